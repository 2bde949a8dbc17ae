/*
 * Holds a fixed pool of up to 200 sprites tagged by kind; callers fetch disabled ones with
 * getStartItem and start them, while the manager updates all each frame, paints visible ones
 * farthest first, tests hits against non-shot sprites and scatters explosion fragments from the
 * pool.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class D3SManager {

	protected static final int fnlMSSuu = 200;
	
	/**
	 * Parallel arrays indexed by slot: sprite, kind, paint order (slot indices after sorting, -1
	 * for skipped) and squared camera distance.
	 */
	protected D3Sprite[] ms = new D3Sprite[fnlMSSuu];
	protected int[] msKind = new int[fnlMSSuu];
	protected int[] msJun = new int[fnlMSSuu];
	protected double[] msZ = new double[fnlMSSuu];
	protected int msCount;
	private G3 main;

	public D3SManager(Applet a) {
		main = (G3)a;
		msCount = 0;
		for (int i=0; i<fnlMSSuu; i++) msJun[i] = -1;
	}

	// Spriteの追加
	public void addItem(D3Sprite[] ids, int kind) {
		// Items beyond the 200-slot capacity are dropped without notice.
		for (int i=0; i<ids.length && msCount<fnlMSSuu; i++) {
			ms[msCount] = ids[i];
			msKind[msCount] = kind;
			msCount++;
		}
	}
	
	public void addItem(D3Sprite id, int kind) {
		if (msCount<fnlMSSuu) {
			ms[msCount] = id;
			msKind[msCount] = kind;
			msCount++;
		}
	}

	// 全てのSpriteの停止
	public void StopItems() {
		for (int i=0; i<msCount; i++) {
			if (ms[i].isEnabled() == true) {
				ms[i].stop();
			}
		}
	}

	// 指定された種類の未使用Spriteを返す
	public D3Sprite getStartItem(int kind) {
		for (int i=0; i<msCount; i++) {
			// Returns the first disabled sprite of the kind in insertion order, or null when that
			// kind is exhausted.
			if (msKind[i]==kind && ms[i].isEnabled()==false) {
				return ms[i];
			}
		}
		return null;
	}

	// 全てのSpriteを画面に出力
	public void paint(Graphics g, Camera cam) {
		// Camera位置からの距離でソート
		zSort(cam.getPos());
		
		D3Sprite m;
		for (int i=0; i<msCount; i++) {
			if (msJun[i] == -1) continue; // 表示不要Spriteは除外
			
			m = ms[msJun[i]];
			m.paint(g, cam);
		}
	}
	
	// 全てのSpriteの位置の更新
	public void update() {
		for (int i=0; i<msCount; i++) {
			ms[i].update();
		}
	}
	
	private Point3d wpos = new Point3d();
	
	// Camera位置からの距離でスプライトをソートする
	// 表示しないスプライトには目印-1を入れる
	public void zSort(Point3d camPos) {
		// 順位をセットする
		for(int i=0; i<msCount; i++) {
			if (!ms[i].isVisible()) {
				msZ[i] = 0; msJun[i] = -1; continue; // 非表示スプライトはずし
			}
			// camPosからの距離を算出
			wpos.set(camPos);
			wpos.sub(ms[i].pos);
			msZ[i] = wpos.size2();
			msJun[i] = i;
		}
		
		// バブルソートする
		for (int i=msCount-1; i>0; i--) {
			for (int j=1; j<=i; j++) {
				// Descending by squared distance so far sprites paint first and near ones overlap
				// them; hidden entries carry 0 and sink to the end.
				if (msZ[j-1] < msZ[j]) {
					// ソート対象自身(Z)
					double s = msZ[j];
					msZ[j] = msZ[j-1];
					msZ[j-1] = s;
					// ソート従属物(スプライトの添字)
					int idx = msJun[j];
					msJun[j] = msJun[j-1];
					msJun[j-1] = idx;
				}
			}
		}
	}

	// 入力された相手スプライトとの当たり判定
	public D3Sprite atariCheck(D3Sprite tama) {
		// Scans from the newest slot backwards and returns only the first sprite hit, skipping
		// every Shot.
		for (int i=msCount-1; i>=0; i--) {
			if (ms[i] instanceof Shot) continue; // ショット同士の当たり判定はやらない
			if (ms[i].AtariHantei(tama)) {
				return ms[i];
			}
		}
		return null;
	}

	// スプライトが爆発する
	private static Point3d wpos1 = new Point3d(), wpos2 = new Point3d();
	private static HahenD3S hahen;
	private static final Point3d ZOOM1 = new Point3d(1.0, 1.0, 1.0);
	// 引数(点、爆発サイズ(対象サイズにあわせる)、色、個数)
	public void makeHahen(Point3d pos, double size, GradColor gcol, int suu) {
		makeHahen(pos, size, gcol, suu, ZOOM1);
	}
	public void makeHahen(Point3d pos, double size, GradColor gcol, int suu, Point3d zoom) {
		for (int i=0; i<suu; i++) {
			// Each fragment gets a random per-axis offset in -0.5..0.5, stretched by zoom and
			// passed through limit with a quarter of the size; the same vector also seeds the
			// fragment's init, and a fragment is skipped when none is free.
			wpos1.x = Math.random()-0.5; // -0.5〜0.5
			wpos1.y = Math.random()-0.5;
			wpos1.z = Math.random()-0.5;
			wpos1.mul(zoom);
			wpos1.limit(size / 4.);
			wpos2.set(pos);
			wpos2.add(wpos1);
			hahen = (HahenD3S)getStartItem(G3.KIND_HAHEN);
			if (hahen != null) {
				hahen.init(wpos2, wpos1, gcol);
				hahen.start();
			}
		}
	}
}
