// 3次元アフィン変換行列。setHenkan...は、それまでの変換の後に行う変換を加える
public class BasicMatrix3d {

	// 行: x', y', z' 列: x, y, z, 定数
	protected double[][] m = new double[3][4];
	private double[][] w = new double[3][4];

	public BasicMatrix3d() {
		initMatrix();
	}

	// 単位行列
	public void initMatrix() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) m[i][j] = (i == j) ? 1 : 0;
		}
	}

	// 行列aをこれまでの変換の後に掛ける
	private void kakeru(double[][] a) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				w[i][j] = a[i][0]*m[0][j] + a[i][1]*m[1][j] + a[i][2]*m[2][j] + (j == 3 ? a[i][3] : 0);
			}
		}
		double[][] t = m; m = w; w = t;
	}

	public void setHenkanSize(double sx, double sy, double sz) {
		kakeru(new double[][] {{sx, 0, 0, 0}, {0, sy, 0, 0}, {0, 0, sz, 0}});
	}

	public void setHenkanAngleX(double a) {
		double c = Math.cos(a), s = Math.sin(a);
		kakeru(new double[][] {{1, 0, 0, 0}, {0, c, -s, 0}, {0, s, c, 0}});
	}

	public void setHenkanAngleY(double a) {
		double c = Math.cos(a), s = Math.sin(a);
		kakeru(new double[][] {{c, 0, s, 0}, {0, 1, 0, 0}, {-s, 0, c, 0}});
	}

	public void setHenkanAngleZ(double a) {
		double c = Math.cos(a), s = Math.sin(a);
		kakeru(new double[][] {{c, -s, 0, 0}, {s, c, 0, 0}, {0, 0, 1, 0}});
	}

	public void setHenkanPos(double px, double py, double pz) {
		kakeru(new double[][] {{1, 0, 0, px}, {0, 1, 0, py}, {0, 0, 1, pz}});
	}

	// 点を変換(in と out は同じでもよい)
	public void henkan(Point3d in, Point3d out) {
		out.set(henkanX(in.x, in.y, in.z), henkanY(in.x, in.y, in.z), henkanZ(in.x, in.y, in.z));
	}

	// in.pointSuu 個の点を変換
	public void henkan(Array3dPoints in, Array3dPoints out) {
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
