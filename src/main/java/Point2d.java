// スクリーン上の2次元の点(x == -9999 はカメラの背後の目印)
public class Point2d {

	public double x, y;

	/**
	 * Copies the two values, so later changes to p do not affect this point.
	 */
	public void set(Point2d p) {
		set(p.x, p.y);
	}

	public void set(double x, double y) {
		this.x = x; this.y = y;
	}
}
