// カメラクラス（座標変換を行う）
public class Camera {

	// 3次元空間の点を2次元スクリーン空間に変換
	// 変換結果格納用作業領域
	protected static Array2dPoints wk2d = new Array2dPoints(new int[100], new int[100], 100);
	// 2次元点用作業領域
	private Point2d w2d = new Point2d();
	
	// 3次元空間の点群の視点座標系への変換結果格納用作業領域
	protected static Array3dPoints wk3d = new Array3dPoints(new double[100], new double[100], new double[100], 100);
	// 3次元点用作業領域
	private Point3d w3d = new Point3d(), w3d2 = new Point3d();
	
	protected double scrKyori;
	protected int scrX, scrY;
	protected double viewAngle;
	
	// 変換行列と行列計算フラグ
	private Matrix3d wkMatrix3d, wkMatrix3d2;
	private boolean flgMatrixing;

	// カメラの視点位置
	private Point3d wcsPos;
	// カメラの視線角度
	private Angle3d wcsAngle;
	
	public Camera(int sx, int sy, double vas) {
		viewAngle = vas;
		scrX = sx>>1;
		scrY = sy>>1;
		// Distance from eye to screen plane so that half the view angle spans half the width:
		// width 640 and angle π/2 give scrX 320 and scrKyori 320.
		scrKyori = scrX / Math.tan(viewAngle/2);

		wkMatrix3d = new Matrix3d();
		wkMatrix3d2 = new Matrix3d();
		wcsPos = new Point3d();
		wcsAngle = new Angle3d();
		flgMatrixing = true;
	}

	// 位置と視線角度の設定
	public void setPosAngle(Point3d p, Angle3d a) {
		// 位置または角度に変化が無ければ行列変換がいらない
		if (!wcsPos.equals(p)) {
			// Changes only mark the matrices stale; they are rebuilt lazily on the next conversion
			// call.
			wcsPos.set(p);
			flgMatrixing = true;
		}
		if (!wcsAngle.equals(a)) {
			wcsAngle.set(a);
			flgMatrixing = true;
		}
	}
	
	// ３次元空間の点群を２次元スクリーン座標系に変換
	public Array2dPoints wcs2scs(Array3dPoints vpos) {
		updateMatrix();
		
		// 引数vposを行列変換して結果をwk3dに返す
		wkMatrix3d.henkan(vpos, wk3d);

		// 射影変換※奥行きz<-1のみ
		for(int i=0; i<vpos.pointSuu; i++) {
			double d = wk3d.z[i];
			// Any point with view depth above -1 aborts the whole shape, so callers get the reset
			// shared buffer instead of a partial projection.
			if (d > -1) {wk2d.init(); return wk2d;} // 画面奥以外のときは中止
			// Perspective divide by the negative depth: scrKyori 320, x 1, z -2 gives -(-160) +
			// 320 = 480.
			wk2d.x[i] = -(int)(scrKyori * wk3d.x[i] / d) + scrX;
			wk2d.y[i] = (int)(scrKyori * wk3d.y[i] / d) + scrY;
		}
		return wk2d;
	}

	// ３次元空間の点を２次元スクリーン座標系に変換
	public Point2d wcs2scs(Point3d vpos) {
		return wcs2scs(vpos, 0.0);
	}

	// ３次元空間の点を２次元スクリーン座標系に変換(画面外チェック用)
	// margin : 画面外と認める手前のマージン
	public Point2d wcs2scs(Point3d vpos, double margin) {
		updateMatrix();
		
		// 引数vposを行列変換して結果をw3dに返す
		wkMatrix3d.henkan(vpos, w3d);

		// 射影変換※奥行きz<-1のみ
		double d = w3d.z;
		// The margin pushes the cut-off deeper; the -9999 x is the sentinel that checkFrameOut
		// tests for.
		if (d > -1-margin) {w2d.set(-9999,0); return w2d;} // 画面奥以外のときは目印-9999
		w2d.x = -(int)(scrKyori * w3d.x / d) + scrX;
		w2d.y = (int)(scrKyori * w3d.y / d) + scrY;
		return w2d;
	}
		
	// ２次元スクリーン座標系(奥行きp.z)を3次元空間の点に変換
	public Point3d scs2wcs(Point3d p) {
		// 射影逆変換
		w3d.x = -(p.x - scrX) / scrKyori * p.z;
		w3d.y = (p.y - scrY) / scrKyori * p.z;
		w3d.z = p.z;

		updateMatrix();
		
		// w3dを行列変換して結果をw3d2に返す
		wkMatrix3d2.henkan(w3d, w3d2);
		return w3d2;
	}
	
	// 行列の更新(フラグ有)
	private void updateMatrix() {
		if (flgMatrixing) {
			wkMatrix3d.setWcs2VcsHenkan(wcsPos, wcsAngle);
			wkMatrix3d2.setVcs2WcsHenkan(wcsPos, wcsAngle);
			flgMatrixing = false;
		}
	}
	
	public double getScrKyori() {return scrKyori;}
	public int getScrX() {return scrX;}
	public int getScrY() {return scrY;}
	public Point3d getPos() {return wcsPos;}
	public Angle3d getAngle() {return wcsAngle;}
}
