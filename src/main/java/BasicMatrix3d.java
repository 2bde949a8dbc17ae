// 3次元アフィン変換行列。setHenkan...は、それまでの変換の後に行う変換を加える
public class BasicMatrix3d {

	// 行: x', y', z' 列: x, y, z, 定数
	protected double[][] m = new double[3][4];

	/**
	 * Starts as the identity, so a new matrix leaves points unchanged until setHenkan calls add
	 * steps.
	 */
	public BasicMatrix3d() {
		initMatrix();
	}

	// 単位行列
	public void initMatrix() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) m[i][j] = (i == j) ? 1 : 0;
		}
	}

	/**
	 * Whole rows are scaled, the constant column included, so scaling comes after every earlier
	 * step: a move of 3 in x followed by sx = 2 becomes 6.
	 */
	public void setHenkanSize(double sx, double sy, double sz) {
		for (int j = 0; j < 4; j++) {
			m[0][j] *= sx; m[1][j] *= sy; m[2][j] *= sz;
		}
	}

	public void setHenkanAngleX(double a) {
		kaiten(1, 2, a);
	}

	public void setHenkanAngleY(double a) {
		kaiten(2, 0, a);
	}

	/**
	 * Each axis turn mixes only the two rows for the other axes.
	 */
	public void setHenkanAngleZ(double a) {
		kaiten(0, 1, a);
	}

	// 行p, qの軸を回転(p' = p cos a - q sin a, q' = p sin a + q cos a)
	private void kaiten(int p, int q, double a) {
		double c = Math.cos(a), s = Math.sin(a);
		for (int j = 0; j < 4; j++) {
			// Both old values are saved first; writing m[p][j] before reading it for m[q][j] would
			// feed the new value into the second row.
			double mp = m[p][j], mq = m[q][j];
			m[p][j] = mp * c - mq * s;
			m[q][j] = mp * s + mq * c;
		}
	}

	/**
	 * Only the constant column changes, so the move happens after all earlier steps and is not
	 * itself scaled or turned.
	 */
	public void setHenkanPos(double px, double py, double pz) {
		m[0][3] += px; m[1][3] += py; m[2][3] += pz;
	}

	// 点を変換(in と out は同じでもよい)
	public void henkan(Point3d in, Point3d out) {
		// All three arguments are computed from in's untouched fields before out.set writes, which
		// is why in and out may be one object.
		out.set(henkanX(in.x, in.y, in.z), henkanY(in.x, in.y, in.z), henkanZ(in.x, in.y, in.z));
	}

	// in.pointSuu 個の点を変換
	public void henkan(Array3dPoints in, Array3dPoints out) {
		// out must have at least in.pointSuu slots; out.pointSuu is not changed.
		for (int i = 0; i < in.pointSuu; i++) {
			double x = in.x[i], y = in.y[i], z = in.z[i];
			out.x[i] = henkanX(x, y, z);
			out.y[i] = henkanY(x, y, z);
			out.z[i] = henkanZ(x, y, z);
		}
	}

	private double henkanX(double x, double y, double z) {
		return m[0][0]*x + m[0][1]*y + m[0][2]*z + m[0][3];
	}

	private double henkanY(double x, double y, double z) {
		return m[1][0]*x + m[1][1]*y + m[1][2]*z + m[1][3];
	}

	private double henkanZ(double x, double y, double z) {
		return m[2][0]*x + m[2][1]*y + m[2][2]*z + m[2][3];
	}
}
