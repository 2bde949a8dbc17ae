/*
 * Enemy that dives toward the camera's x and y, stops to spin and fire, then keeps its last
 * velocity with spin cleared until it leaves the screen.
 */
import java.applet.Applet;

// 止まりながら撃ってくる弾幕

public class Danmaku7 extends Enemy {

	protected int movingMode;
	protected int modeTime;
	private static final int MVMD_GO = 1; // 移動中
	private static final int MVMD_STOP = 0; // 停止中
	private static final int MVMD_RETURN = -1; // 復帰中

	private static final double SPEED = 0.2;
	private static final int MAX_CNT_SHOT = 3;
	private int cntShot;
	
	
	Danmaku7(Tamentai base, Applet a) {
		super(base, a);
	}

	public void init() {
		super.init();
		size = 1.5; size2 = 0.5;
		
		wpos.set(getStartSCS());
		wpos.z = -5.0;
		pos.set(main.camera.scs2wcs(wpos));

		// カメラ位置を目印に向かう
		wpos.set(main.camera.getPos());
		// Target depth is randomly 1 to 2 times the start depth; the sprite faces that point and
		// its speed is capped at 0.6.
		wpos.z = pos.z * (1 + Math.random());

		wpos.sub(pos); // pos→wposは相対位置
		angle.set(angleToTarget(wpos));

		speed.set(wpos);
		speed.limit(SPEED * 3);

		setPosAngle(pos, angle);

		movingMode = MVMD_GO;
		modeTime = 10;
		cntShot = MAX_CNT_SHOT;
	}

	public void update() {
		if (enabled) {
			// Reaching the camera hits the gun and leaving the screen just stops; both skip the
			// movement update.
			switch (checkFrameOut(main.camera)) {
			case -1:
				// 手前まで届いたら自機に当たる
				AtariGun(); main.gun.atari();
				return;

			case 1:
				stop();
				return;
			}
			
			// 時間測定に用いる(フレーム単位で)
			modeTime--;
			
			switch (movingMode) {
			// GOモード中
			case MVMD_GO:
				if (modeTime < 0) {
					// 次は停止
					initStop();
				}
				break;
				
			// STOP中
			case MVMD_STOP:
				// Fires every fourth stopped frame while the velocity follows the spinning angle.
				cntShot--;
				if (cntShot < 0) {
					shoot(SPEED);
					cntShot = MAX_CNT_SHOT;
				}
				speed.set(speedOfAngle(angle, SPEED));
	
				if (modeTime < 0) {
					// 次は復帰(回転を止める)
					movingMode = MVMD_RETURN;
					speAng.init();
				}
			}
		}
		super.update();
	}
	
	protected void initStop() {
		movingMode = MVMD_STOP;
		// The stop phase lasts 28 to 32 frames with a random spin of up to π/10 per axis.
		modeTime = 28 + (int)(Math.random()*5);
		
		// 停止中の回転角速度
		speAng.x = Math.random()*Math.PI/10;
		speAng.y = Math.random()*Math.PI/10;
		speAng.z = Math.random()*Math.PI/10;
	}

	public int AtariGun() {
		main.msm.makeHahen(pos, 1.0, G3.gcol[1], 5);
		main.soundPlay(1);
		return super.AtariGun() + 150; // ボーナス150点
	}
	
}
