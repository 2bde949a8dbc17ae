// Stand-in for the browser's applet viewer that hosted G3 (not the real host): a window holding
// the applet, an AppletStub with the document base and parameters given on the command line, and
// an AppletContext that loads audio clips and prints status text.
// Usage: java -cp target/classes stubs/AppletViewer.java DOCUMENT_BASE_URL [name=value ...]
//   parameters: wait, debug, score, lang (the applet's), width and height (default 400 x 300)
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
	private final URL base;
	private final Map<String, String> params = new HashMap<>();
	private final Applet applet = new G3();
	private boolean active;

	AppletViewer(String[] args) throws Exception {
		base = new URL(args[0]);
		for (int i = 1; i < args.length; i++) {
			String[] kv = args[i].split("=", 2);
			params.put(kv[0].toLowerCase(), kv.length > 1 ? kv[1] : "");
		}
	}

	public static void main(String[] args) throws Exception {
		new AppletViewer(args).run();
	}

	void run() {
		Frame frame = new Frame("G3");
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(size("width", 400), size("height", 300)));
		frame.add(applet);
		frame.setResizable(false);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				active = false;
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.init();
		active = true;
		applet.start();
	}

	private int size(String name, int def) {
		String v = params.get(name);
		return v == null ? def : Integer.parseInt(v);
	}

	// AppletStub
	public boolean isActive() { return active; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String name) { return params.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { applet.setSize(width, height); }

	// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return applet.getToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
	public void showDocument(URL url) { System.out.println("showDocument: " + url); }
	public void showDocument(URL url, String target) { showDocument(url); }
	public void showStatus(String status) { System.out.println("status: " + status); }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
