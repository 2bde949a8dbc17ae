/*
 * Base for pooled 3D sprites: holds position, angle, per-axis size and velocities, advances them
 * each enabled frame and flags them changed, tests sphere overlap with another sprite, classifies
 * screen status through the Camera and scores a kill by depth. Static helpers turn an angle into a
 * world velocity and a direction into an angle, returning shared buffers.
 */
import java.awt.Graphics;

// 3次元空間を進むスプライトクラス
public abstract class D3Sprite extends Sprite {
	
	protected Matrix3d matrix; // 自身回転用
	
	protected Point3d pos; // 位置(3次元)
	protected Angle3d angle; // 角度
	protected double size; // 大きさ
	protected double size2; // 画面外チェック用の奥行きマージン
	protected Point3d zoom; // 次元別の大きさ
	protected Point3d speed; // 速度(3次元)
	protected Angle3d speAng; // 回転角速度

	// 値の更新フラグ
	protected boolean flgPositioning; // 位置
	protected boolean flgAngling; // 角度
	protected boolean flgColoring; // 色
	protected boolean flgCol;

	protected int cntDefence; // 防御回数		
	
	D3Sprite() {
		matrix = new Matrix3d();
		pos = new Point3d();
		angle = new Angle3d();
		zoom = new Point3d();
		speed = new Point3d();
		speAng = new Angle3d();
	}

	// 位置と角度のセット(フラグ対策)
	public void setPosAngle(Point3d p, Angle3d a) {
		if (!pos.equals(p)) {
			pos.set(p);
			flgPositioning = true;
		}
		if (!angle.equals(a)) {
			angle.set(a);
			flgAngling = true;
		}
	}
	
	public abstract void paint(Graphics g, Camera cam);
	
	// 共通初期化
	public void init() {
		pos.init();
		angle.init();
		// Defaults: collision radius 3 and off-screen depth margin 1.
		size2 = 1; size = 3;
		zoom.set(1,1,1);
		speed.init();
		speAng.init();
		flgPositioning = true; flgAngling = true; flgColoring = true;
	}
	
	// 共通移動(対応して角度移動)
	public void update() {
		if (enabled) {
			pos.add(speed);
			angle.add(speAng);
			flgPositioning = true; flgAngling = true;
		}
	}
	
	// 相手スプライトとの当たり判定(距離の2乗と大きさの和の2乗を比較)
	public boolean AtariHantei(D3Sprite data2) {
		if (!enabled || !data2.enabled) return false;
		double dx = data2.pos.x - pos.x;
		double dy = data2.pos.y - pos.y;
		double dz = data2.pos.z - pos.z;
		// Centres closer than the sum of sizes hit: sizes 1.5 and 3 hit within 4.5 units.
		if (dx*dx + dy*dy + dz*dz < (size + data2.size) * (size + data2.size)) return true;
		return false;
	}

	private Point2d wpos2 = new Point2d();
	
	// 画面外チェック(-1:届かず・0:画面内・1:画面外)
	public int checkFrameOut(Camera cam) {
		// A -9999 x means the point is not deep enough past the margin and gives -1; otherwise
		// being out by more than size on any side gives 1, e.g. x 645 with scrX 320 and size 3
		// exceeds 643.
		wpos2.set(cam.wcs2scs(pos, size2));
		if (wpos2.x == -9999) return -1;
		else if (wpos2.x<-size || wpos2.y<-size ||
			wpos2.x>(cam.getScrX()<<1)+size || wpos2.y>(cam.getScrY()<<1)+size)
			return 1;
		else return 0;
	}
	
	// 自身がやられる
	public int AtariGun() {
		stop();
		return getShateiPoint();
	}

	// 自身がやられる(ボーナス点・破片数・色の指定付き)
	public int AtariGun(int point, int suuHahen, GradColor gcol, G3 main) {
		// Each defence charge absorbs one hit for 0 points and raises flgCol.
		if (cntDefence > 0) {cntDefence--; flgCol = true; main.soundPlay(2); return 0;} // 防御回数があるときは被弾せず
		main.msm.makeHahen(pos, size, gcol, suuHahen, zoom);
		main.soundPlay(1);
		stop();
		return getShateiPoint() + point;
	}
	
	// 画面からの距離に応じた得点
	// 近距離だと0・射程を超えると射程の10倍
	private int getShateiPoint() {
		int n;
		// Depth -7.9 scores (int)-7.9 × -10 = 70; depth beyond the range is capped at range × 10,
		// and positive depth scores 0.
		if (pos.z < -Shot.getShatei()) n = (int)Shot.getShatei() * 10;
		else if (pos.z > 0) n = 0;
		else n = (int)pos.z * -10;
		return n;
	}
	
	// MCS→WCSの速度ベクトル返す(角度の傾きをつけて進む値を返す)[クラス単位]
	private static Point3d ret = new Point3d();
	private static Matrix3d bm = new Matrix3d();
	private static Point3d zoubun = new Point3d();
	private static final Point3d POS0 = new Point3d();
	public static Point3d speedOfAngle(Angle3d angle, double mae) {
		// Forward is -z in model space; the result is a shared static vector overwritten by the
		// next call.
		zoubun.set(0,0, mae*-1);
		bm.setMcs2WcsHenkan(POS0, angle);
		bm.henkan(zoubun, ret);
		return ret;
	}
	public static Point3d speedOfAngle(Angle3d angle, Point3d zoubun) {
		bm.setMcs2WcsHenkan(POS0, angle);
		bm.henkan(zoubun, ret);
		return ret;
	}
	
	// 自分から目標方向への角度の算出[クラス単位]
	public static double angleToTarget(double v1x, double v1y, double t1x, double t1y) {
		return Math.atan2(t1x-v1x, t1y-v1y);
	}
	
	// 方向ベクトルvへ向く角度の算出
	private static Angle3d a2t = new Angle3d();
	public static Angle3d angleToTarget(Point3d v) {
		double anY = Math.atan2(-v.y, v.x);
		// anY is the heading in the x-y plane and anP the tilt off -z; a vector straight along -z
		// gives both 0, so the set values are 0, 2π, 2π.
		double anP = Math.atan2(Math.sqrt(v.x*v.x + v.y*v.y), -v.z);
		a2t.set(0, 2*Math.PI - anP, 2*Math.PI - anY);
		return a2t;
	}
}
