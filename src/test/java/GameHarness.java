import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import javax.swing.DebugGraphics;

/**
 * A G3 in a Frame, joined as a browser joined it: a stub whose document base is the folder of
 * the game's files, init(), then what run() does before its loop.
 */
@SuppressWarnings("removal")
class GameHarness implements AppletStub {
	URL base;
	final Map<String, String> params = new HashMap<>();
	/** Paints only when a test asks, never from the AWT thread. */
	final G3 g3 = new G3() {
		public void paint(Graphics g) {
			if (!EventQueue.isDispatchThread()) super.paint(g);
		}
	};
	final Frame frame = new Frame();

	GameHarness(String... kv) throws Exception {
		base = new File("target/classes").toURI().toURL();
		for (String p : kv) {
			params.put(p.split("=")[0], p.split("=")[1]);
		}
		g3.setStub(this);
		g3.setPreferredSize(new Dimension(400, 300));
		frame.add(g3);
		frame.pack();
		g3.init();
		g3.loadSound();
		g3.loadedSound = true;
		g3.readPolygon();
		g3.loadedPolygon = true;
		g3.InitSprite();
		g3.startTitle();
		// let the AWT thread finish what showing the peers started before a test paints
		EventQueue.invokeAndWait(() -> { });
	}

	void close() {
		frame.dispose();
	}

	/** One frame of the loop in game mode. */
	void frameOfGame() {
		g3.handleKeyboard();
		if (g3.pause) return;
		g3.stage.update();
		if (g3.stage.checkStageEnd()) g3.endStage();
		g3.starM.Update();
		g3.msm.update();
		g3.gun.update();
		if (g3.life <= 0) g3.endStage();
	}

	/** Presses and releases a key, with the loop's keyboard handling after each. */
	void key(char c) {
		g3.keyDown(new Event(g3, 0, Event.KEY_PRESS, 0, 0, c, 0), c);
		g3.handleKeyboard();
		g3.keyUp(new Event(g3, 0, Event.KEY_RELEASE, 0, 0, c, 0), c);
		g3.handleKeyboard();
	}

	/** The text that the next frame shows. */
	String screenText() {
		StringBuilder text = new StringBuilder();
		Graphics real = g3.offscreen;
		g3.offscreen = new DebugGraphics(real) {
			public void drawString(String s, int x, int y) {
				text.append(s).append('\n');
				super.drawString(s, x, y);
			}
		};
		try {
			g3.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
		}
		finally {
			g3.offscreen = real;
		}
		return text.toString();
	}

	int count(int kind) {
		int n = 0;
		for (int i = 0; i < g3.msm.msCount; i++) {
			if (g3.msm.msKind[i] == kind && g3.msm.ms[i].isEnabled()) n++;
		}
		return n;
	}

	D3Sprite startItem(int kind) {
		D3Sprite s = g3.msm.getStartItem(kind);
		s.init();
		s.start();
		return s;
	}

	NameEntry entry() throws Exception {
		Field f = G3.class.getDeclaredField("entry");
		f.setAccessible(true);
		return (NameEntry)f.get(g3);
	}

	void typeName(String name) {
		for (Component c : g3.getComponents()) {
			if (c instanceof TextField) ((TextField)c).setText(name);
		}
	}

	boolean click(String label) {
		for (Component c : g3.getComponents()) {
			if (c instanceof Button && ((Button)c).getLabel().equals(label))
				return g3.action(new Event(c, Event.ACTION_EVENT, label), label);
		}
		throw new IllegalArgumentException(label);
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String name) { return params.get(name); }
	public void appletResize(int width, int height) { }
	public AppletContext getAppletContext() {
		return (AppletContext)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AppletContext.class},
			(proxy, method, args) -> method.getName().equals("getAudioClip") ? Applet.newAudioClip((URL)args[0]) : null);
	}
}
