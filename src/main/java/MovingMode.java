/**
 * Holds one movement step: a duration, a speed and a target position. When a constructor is not
 * given a speed it leaves it at 0, and when not given a target it clears it with init.
 * getTargetPos returns the held Point3d itself.
 */
class MovingMode {
    private int time;
    private Point3d targetPos = new Point3d();
    private double speed;

    public MovingMode(int t) {
	time = t;
	speed = 0;
	targetPos.init();
    }
    public MovingMode(int t, double s) {
	time = t;
	speed = s;
	targetPos.init();
    }
    public MovingMode(int t, double s, Point3d t2) {
	time = t;
	speed = s;
	targetPos.set(t2);
    }
    public void setTime(int t) {
	time = t;
    }
    public void setSpeed(double s) {
	speed = s;
    }
    public void setTargetPos(Point3d t) {
	targetPos.set(t);
    }
    public int getTime() {
	return(time);
    }
    public double getSpeed() {
	return(speed);
    }
    public Point3d getTargetPos() {
	return(targetPos);
    }
}
