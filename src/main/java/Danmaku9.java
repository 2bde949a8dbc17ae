/*
 * Enemy that enters from a random side and moves across at falling speed while firing, turns once
 * when the speed reaches zero, then speeds up the other way without firing, tilting with speed
 * until off screen.
 */
import java.applet.Applet;

// くの字型の経路で撃ってくる弾幕

public class Danmaku9 extends Enemy {

	private static final int MAX_DEFENCE = 2;
	private static final double SPEED = 0.6;
	private static final double BREAK = 0.03;
	private double speedTani, speedBreak;
	private Point3d speedR = new Point3d(), speedL = new Point3d();
	private boolean left;
	private double speAngZ, speAngR, speAngL;

	private static final int MAX_CNT_SHOT = 2;
	private int cntShot;
	
	Danmaku9(Tamentai base, Applet a) {
		super(base, a);
	}

	public void init() {
		super.init();
		cntDefence = MAX_DEFENCE; // 防御力
		size = 1.5; size2 = 0.5;
		
		// 出現する側はランダム
		if (Math.random() < 0.5) {
			left = true;
		}
		else {
			left = false;
		}
		wpos.set(getStartSCS(left?ICHI_LEFT:ICHI_RIGHT, (int)(Math.random()*50), G3.width, G3.height));
		wpos.y += (G3.height >> 2);
		wpos.z = -5.0;
		pos.set(main.camera.scs2wcs(wpos));
		setPosAngle(pos, angle);

		// 左右の移動ベクトル(画面幅の1.0倍)
		wpos.x += G3.width; // 右
		speedR.set(main.camera.scs2wcs(wpos));
		speedR.sub(pos);
		wpos.x -= G3.width << 1; // 左
		speedL.set(main.camera.scs2wcs(wpos));
		speedL.sub(pos);
	
		// 速度と減速量
		speedTani = SPEED; speedBreak = BREAK;

		// 傾きの係数(150度)
		speAngL = Math.PI * 5 / 6;
		speAngR = -speAngL;
		if (left) {
			speed.set(speedR); speAngZ = speAngR;
		}
		else {
			speed.set(speedL); speAngZ = speAngL;
		}
		speed.limit(speedTani);
		
		// 射撃間隔
		cntShot = MAX_CNT_SHOT;
	}

	public void update() {
		if (enabled) {
			int frameOut = checkFrameOut(main.camera);
			// Defence is cleared so contact with the camera always destroys it.
			if (frameOut == -1) {
				// 手前まで届いたら自機に当たる
				cntDefence = 0; AtariGun(); main.gun.atari();
			}

			// 射撃
			cntShot--;
			if (cntShot < 0) {
				shootStraight(0.2);
				cntShot = MAX_CNT_SHOT;
			}
			
			// 速度が0になったら折り返し
			speedTani -= speedBreak; // 折り返し点で0(速度)
			if (speedTani <= 0) { // ０通過時に処理
				if (left) {
					left = false; speed.set(speedL); speAngZ = speAngL;
				}
				else {
					left = true; speed.set(speedR); speAngZ = speAngR;
				}
				speedBreak = -speedBreak;
				speedTani = -speedBreak;
				// 折り返し後は射撃しない
				cntShot = 999;
			}
			// Speed magnitude and z tilt both follow speedTani: at 0.6 the tilt adds 0.6 × 5π/6 =
			// π/2 to π.
			speed.limit(speedTani);
			// 速度に応じて傾ける
			angle.z = Math.PI + speAngZ * speedTani;

			// 画面外に出たら停止
			if (frameOut == 1) {
				stop();
			}
		}
		super.update();
	}
	
	public int AtariGun() {
		return super.AtariGun(300, 5, G3.gcol[1], main); // ボーナス300点・破片5個
	}

}
