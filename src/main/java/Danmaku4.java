/*
 * Enemy that spawns 3 units deep, drifts in z and alternates short vertical and horizontal legs,
 * shooting at each turn; once the legs are used up it stops drifting and keeps its last lateral
 * speed until it leaves the screen.
 */
import java.applet.Applet;

// 上下左右の移動を繰り返しながら撃ってくる弾幕

public class Danmaku4 extends Enemy {

	protected int movingMode;
	private static final int TIME_GO = 6;
	protected int modeTime;
	private static final int MVMD_GO = 1;
	private static final int MVMD_RETURN = -1;
	private static final double SPEED = 0.3;
	private boolean flgX;
	private static int MIN_Y;
	private static int MAX_Y;
	private static int MIN_X;
	private static int MAX_X;
	private static final int MAX_CNT_GO = 5; // GOの繰り返し数
	private int cntGo;
	
	Danmaku4(Tamentai base, Applet a) {
		super(base, a);
		// Static bounds marking the middle third of the screen, rewritten by every constructor.
		MIN_Y = G3.height / 3;
		MIN_X = G3.width / 3;
		MAX_Y = G3.height * 2 / 3;
		MAX_X = G3.width * 2 / 3;
	}

	public void init() {
		super.init();
		size = 1.5; size2 = 0.5;
		
		movingMode = MVMD_GO;
		modeTime = TIME_GO;
		cntGo = MAX_CNT_GO;

		wpos.set(getStartSCS());
		wpos.z = -3.0;
		angle.y = Math.PI;
		setPosAngle(main.camera.scs2wcs(wpos), angle);
		
		// 上下左右はランダム
		if (Math.random() < 0.5) {
			flgX = false; // 上下
		}
		else {
			flgX = true; // 左右
		}
		initSpeed();
		
		speed.z = -0.15;

		initSpeAng();
	}

	private void initSpeAng() {
		speAng.x = Math.PI/7; // 回転
		speAng.y = 0.125*Math.PI;
		speAng.z = Math.PI/9;
	}

	private void initSpeed() {
		// Flips axis each call: flgX true yields a vertical leg, false a horizontal one; outside
		// the middle third the sign pushes back toward it, inside it is random.
		wpos2.set(main.camera.wcs2scs(pos));
		
		// 上下左右は位置に従う
		if (flgX) {
			speed.x = 0;
			if (wpos2.y < MIN_Y) speed.y = -SPEED; // 上へ
			else if (wpos2.y > MAX_Y) speed.y = SPEED; // 下へ
			else if (Math.random() < 0.5) speed.y = -SPEED; // 上へ
			else {
				speed.y = SPEED; // 下へ
			}
			flgX = false; // 上下
		}
		else {
			speed.y = 0;
			if (wpos2.x < MIN_X) speed.x = SPEED; // 右へ
			else if (wpos2.x > MAX_X) speed.x = -SPEED; // 左へ
			else if (Math.random() < 0.5) speed.x = -SPEED; // 左へ
			else {
				speed.x = SPEED; // 右へ
			}
			flgX = true; // 左右
		}
	}
	
	public void update() {
		if (enabled) {
			int frameOut = checkFrameOut(main.camera);
			if (frameOut == -1) {
				// 手前まで届いたら自機に当たる
				AtariGun(); main.gun.atari();
			}
				
			// 時間測定に用いる(フレーム単位で)
			modeTime--;
			switch (movingMode) {
			// RETURN中(画面外に出たら停止)
			case MVMD_RETURN:
				if (frameOut == 1) stop();
				break;

			// GOモード中
			case MVMD_GO:
				// modeTime counts 6 down to -1, so each leg lasts 7 frames; cntGo 5 gives five
				// turns before return mode.
				if (modeTime < 0) {
					cntGo--;
					if (cntGo < 0) { // GO繰り返しが終了すればreturn
						movingMode = MVMD_RETURN;
						speed.z = 0;
					}
					else {
						modeTime = TIME_GO;
						initSpeed();
						
						// 移動方向が変わったときに撃つ
						shootStraight(0.4 * 0.5);
					}
				}
				break;
			}
		}
		super.update();
	}

	public int AtariGun() {
		main.msm.makeHahen(pos, 1.0, G3.gcol[1], 5);
		main.soundPlay(1);
		// Fragments and sound come first, then the base kill score plus 200.
		return super.AtariGun() + 200; // ボーナス200点
	}
}
