/*
 * Debris fragment that spins at a random rate and shrinks by 0.1 on each zoom axis per update,
 * stopping once zoom.x reaches 0. It toggles flgCol on each painted frame so that it flickers, and
 * it never collides.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class HahenD3S extends ThePolygon {
    private static final double SPEED_ZOOM = 0.1;
    private G3 main;

    HahenD3S(Array3dPoints arr, GradColor gcol, GradColor gcol2, Applet applet) {
	super(arr, gcol, gcol2);
	main = (G3)applet;
    }
    public void init(Point3d pos0, Point3d spe, GradColor gcol2) {
	super.init();
	speed.set(spe);
	this.gcol2 = gcol2;
	// Each axis spins at between PI/30 and PI/30+PI/10 radians per update, and the same vector
	// also sets the starting angle.
	speAng.set(Math.PI/30+Math.PI/10*Math.random(),
		   Math.PI/30+Math.PI/10*Math.random(),
		   Math.PI/30+Math.PI/10*Math.random());
	setPosAngle(pos0, speAng);
    }
    public void update() {
	if (enabled) {
	    zoom.sub(SPEED_ZOOM, SPEED_ZOOM, SPEED_ZOOM);
	    if (zoom.x <= 0) {
		stop();
	    }
	}

	super.update();
    }
    public void paint(Graphics g, Camera cam) {
	if (visible) {
	    if (flgCol) {
		flgCol = false;
	    }
	    else {
		flgCol = true;
	    }
	}
	super.paint(g, cam);
    }
    public boolean AtariHantei(D3Sprite p) {
	return false;
    }
    public int AtariGun() {
	return 0;
    }
}
