// 3次元の点・ベクトル
public class Point3d {

	public double x, y, z;

	public Point3d() {
	}

	public Point3d(double x, double y, double z) {
		set(x, y, z);
	}

	public void set(Point3d p) {
		set(p.x, p.y, p.z);
	}

	public void set(double x, double y, double z) {
		this.x = x; this.y = y; this.z = z;
	}

	// 全て0
	public void init() {
		set(0, 0, 0);
	}

	public void add(Point3d p) {
		add(p.x, p.y, p.z);
	}

	public void add(double dx, double dy, double dz) {
		x += dx; y += dy; z += dz;
	}

	public void sub(Point3d p) {
		sub(p.x, p.y, p.z);
	}

	public void sub(double dx, double dy, double dz) {
		x -= dx; y -= dy; z -= dz;
	}

	// 軸ごとの積
	public void mul(Point3d p) {
		x *= p.x; y *= p.y; z *= p.z;
	}

	// 長さ
	public double size() {
		return Math.sqrt(size2());
	}

	// 長さの2乗
	public double size2() {
		return x*x + y*y + z*z;
	}

	// 向きはそのままで長さをmaxまでに縮める
	public void limit(double max) {
		// Each axis is multiplied by max / s only when longer than max: (3, 4, 0) with max 2.5 has
		// s = 5 and becomes (1.5, 2, 0). A zero vector is skipped while max is not negative.
		double s = size();
		if (s > max) {
			x = x * max / s; y = y * max / s; z = z * max / s;
		}
	}

	public boolean zero() {
		return x == 0 && y == 0 && z == 0;
	}

	/**
	 * Exact floating-point comparison; this overloads Object.equals rather than overriding it, so
	 * collections do not use it.
	 */
	public boolean equals(Point3d p) {
		return x == p.x && y == p.y && z == p.z;
	}
}
