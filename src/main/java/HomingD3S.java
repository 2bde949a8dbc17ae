/*
 * Homing bullet that steers toward a fixed target point on each update and reports through
 * checkTarget once it has arrived.
 */
import java.applet.Applet;

public class HomingD3S extends TamaD3S {
    private static final double LIMIT_ANGLE = Math.PI / 30;

    private Point3d targetPos = new Point3d();
    protected double speed1;

    HomingD3S(Array3dPoints arr, GradColor gcol, GradColor gcol2, Applet applet) {
	super(arr, gcol, gcol2, applet);
    }
    
    public void init(Point3d pos0, Point3d target, double speed1,
		     Point3d targetPos, double bai) {
	super.init(pos0, target, speed1);
	this.speed1 = speed1;
	this.targetPos.set(targetPos);
	zoom.set(bai, bai, bai);
    }
    public void update() {
	if (enabled) {
	    //wpos=追尾角度
	    wpos.set(targetPos);
	    wpos.sub(pos);
	    if (wpos.size() < speed1) {
		targetPos.init();
	    }
	    else {
		// The new velocity is the vector toward targetPos capped at speed1, because subtracting
		// speed and then adding it back cancels out. Within one step of the target, targetPos is
		// cleared instead and the bullet keeps its last velocity.
		wpos.limit(speed1);
		wpos.sub(speed);
		speed.add(wpos);
		speed.limit(speed1);
	    }
	}
	super.update();
    }
    public boolean checkTarget() {
	//ターゲットがなくなったならtrue
	return (targetPos.zero());
    }
}
