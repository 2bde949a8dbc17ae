/*
 * An enemy bullet. init aims it from a start point at a target with the given speed. Each update
 * while enabled asks checkFrameOut against the camera. A result of -1 means it reached the player:
 * it bursts into three fragments, plays a sound and takes damage from the gun. A result of 1 only
 * stops it.
 */
import java.applet.Applet;

// 敵弾
public class TamaD3S extends ThePolygon {

	private static final int DAMAGE = 5;
	private static final int SUU_HAHEN = 3;

	protected G3 main;
	protected Point3d wpos = new Point3d();		// 作業用
	protected int damage;						// 自機に当たったときに減るライフ
	protected int frameOut;						// 最後のcheckFrameOutの結果

	TamaD3S(Array3dPoints arr, GradColor gcol, GradColor gcol2, Applet applet) {
		super(arr, gcol, gcol2);
		main = (G3)applet;
	}

	// fromから目標点targetへ、速さspeで
	public void init(Point3d from, Point3d target, double spe) {
		super.init();
		damage = DAMAGE;
		frameOut = 0;
		// The direction is target minus from; it is turned into angles and back into a speed
		// vector of length spe.
		wpos.set(target);
		wpos.sub(from);
		angle.set(angleToTarget(wpos));
		speed.set(speedOfAngle(angle, spe));
		setPosAngle(from, angle);
	}

	public void update() {
		if (enabled) {
			frameOut = checkFrameOut(main.camera);
			if (frameOut == -1) {
				// 自機に届いた
				AtariGun();
				main.gun.atari(damage);
			}
			else if (frameOut == 1) stop();
		}
		super.update();
	}

	public int AtariGun() {
		return atariGunSub(SUU_HAHEN);
	}

	// 破片suu個を出して消える
	public int atariGunSub(int suu) {
		// The fragments take the bullet's current position, size and second colour; the score
		// comes from the inherited AtariGun.
		main.msm.makeHahen(pos, size, gcol2, suu);
		main.soundPlay(1);
		return super.AtariGun();
	}
}
