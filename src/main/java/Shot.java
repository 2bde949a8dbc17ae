/*
 * Moves a yellow line sprite from the turret along toward, capped at SPEED per frame. Each update
 * adds the distance travelled and asks the sprite manager for a hit; on a hit it adds that enemy's
 * points and counts a hit, otherwise it stops once past SHATEI.
 */
import java.applet.Applet;

// 自機のショット(線で描く)
public class Shot extends TheLine {

	private static final double SPEED = 2.0;		// 1フレームの移動量(当たり判定の届く範囲より短く)
	private static final double SHATEI = 40.0;		// 射程
	private double kyori;							// 進んだ距離
	private G3 main;

	public Shot(Applet applet) {
		super(G3.col_yellow);
		main = (G3)applet;
	}

	// 砲塔位置pから、向きa、ベクトルtowardの方へ
	public void init(Point3d p, Angle3d a, Point3d toward) {
		super.init();
		speed.set(toward);
		// limit only ever shortens, so a toward vector shorter than SPEED keeps its own slower
		// speed.
		speed.limit(SPEED);
		setPosAngle(p, a);
		kyori = 0;
		// Each shot fired is counted on the game object; with addHit in update this pair gives the
		// hit rate.
		main.addShot();
	}

	public static double getShatei() {
		return SHATEI;
	}

	public void update() {
		super.update();
		if (!enabled) return;
		kyori += speed.size();
		D3Sprite teki = main.msm.atariCheck(this);
		if (teki != null) {
			main.score += teki.AtariGun();
			main.addHit();
			stop();
		}
		else if (kyori > SHATEI) stop();
	}
}
