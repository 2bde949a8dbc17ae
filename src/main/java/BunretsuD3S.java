/*
 * Implements a pooled shot that, when hit with a count above 1, parks itself and launches two
 * half-count children from its current position, moving perpendicular to its own split direction.
 */
import java.applet.Applet;

// 撃たれると分裂する弾
public class BunretsuD3S extends HomingD3S {

	private int suu, ichi;
	private static final int DAMAGE = 2;
	private BunretsuD3S d3s;
	
	BunretsuD3S(Array3dPoints vpos, GradColor vcol, GradColor tcol, Applet a) {
		super(vpos, vcol, tcol, a);
	}
	
	// 初期化 (位置,現在位置,速度,目標位置,炸裂数,炸裂場所)
	//  炸裂場所:下に向かうのが0で反時計回りインクリメント→0,1,2,3
	public void init(Point3d p0, Point3d w0, double s0, Point3d mm0, int n, int i) {
		super.init(p0, w0, s0, mm0, n);
		suu = n; ichi = i;
		// Damage scales with the count, so a count of 4 deals 8.
		damage = suu * DAMAGE;
	}

	public int AtariGun() {
		if (frameOut == -1 || suu <= 1) return atariGunSub(suu); // 分裂しない
		if (checkTarget()==false) {
			// 目標からはずれているので炸裂なし
			main.soundPlay(2);
			return 0;
		}
		// Children go perpendicular to the parent's own direction, so successive splits alternate
		// between horizontal and vertical pairs.
		switch(ichi) {
		case 0:
		case 2:
			makeD3S(3); // 左へ
			makeD3S(1); // 右へ
			break;
		case 1:
		case 3:
			makeD3S(0); // 下へ
			makeD3S(2); // 上へ
			break;
		}
		// 親弾は停止する
		main.soundPlay(1);
		stop();
		return 0;
	}
	
	private void makeD3S(int dir) {
		d3s = (BunretsuD3S)main.msm.getStartItem(G3.KIND_BUNRETSU);
		if (d3s == null) return;

		// 比較的近い位置に向かって進む
		wpos.set(pos);
		// The target sits count × 0.5 units away, e.g. 2 units for a count of 4, whose children
		// then carry 2.
		double yu = suu * 0.5; // 遊び
		switch(dir) {
		case 0: wpos.y += yu; break; // 下(y+)
		case 1: wpos.x += yu; break; // 右(x+)
		case 2: wpos.y -= yu; break; // 上(y-)
		case 3: wpos.x -= yu; break; // 左(x-)
		}
		d3s.init(pos, wpos, speed1, wpos, suu >> 1, dir);
		d3s.start();
	}
}
