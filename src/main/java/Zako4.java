/*
 * Gun target that flies forward, pauses, then heads back toward the player while spinning. update
 * counts modeTime down each tick and switches mode when it drops below zero. In demo mode all of
 * this is skipped and only the parent update runs.
 */
import java.applet.Applet;

/** Gunで撃つ雑魚敵
*	<P>前進、停止、Playerへの帰還の順に動き、自転する
*/
public class Zako4 extends Enemy{

	protected int movingMode;							/** 移動モード*/
	private static final int TIME_GO = 30;
	private static final int TIME_STOP = 10;
	private static final int TIME_RETURN = 50;
	protected int modeTime;								/** 現移動モードの残りカウント*/
	private static final int MVMD_GO = 1;				/** 移動モード:前進*/
	private static final int MVMD_STOP = 0;				/** 静止*/
	private static final int MVMD_RETURN = -1;			/** 復帰*/
	private static final double SPEED = 0.4;			/** 標準スピード*/

	private boolean demo;

	/** コンストラクタ
	*/
	Zako4(Tamentai tamentai, Applet gamen){
		super(tamentai, gamen);
	}

	/** 開始位置を決めて初期化
	*/
	public void init(){
		init(this.getStartSCS());
	}

	/** スクリーン座標で指定した位置から初期化
	*/
	public void init(Point3d scsPos){

		super.init();

		size = 1.5;
		size2 = 0.5;
		movingMode = MVMD_GO;
		modeTime = TIME_GO;

		// The screen position is pinned to depth -5 before scs2wcs turns it into the world start
		// position.
		wpos.set(scsPos);
		wpos.z = -5;
		setPosAngle(main.camera.scs2wcs(wpos), angle);

		speed.set(speedOfAngle(main.camera.getAngle(), 1.0));			// Cameraの向きに進む
		speed.limit(SPEED);

		initSpeAng();
		demo = false;
	}

	/** 位置と向きを指定して初期化
	*/
	public void init(Point3d initPos, Angle3d muki){

		super.init();

		size = 1.5;
		size2 = 0.5;
		movingMode = MVMD_GO;
		modeTime = TIME_GO;

		setPosAngle(initPos, angle);

		speed.set(speedOfAngle(muki, 1.0));			// mukiの向きに進む
		speed.limit(SPEED);

		initSpeAng();
		demo = false;
	}

	/** 自転のspeAng初期セット
	*/
	private void initSpeAng(){
		speAng.x = Math.random() * Math.PI / 12;		// x軸周り回転 0〜π/12
		speAng.y = Math.random() * Math.PI / 12;		// y軸周り回転 0〜π/12
		speAng.z = Math.random() * Math.PI / 12;		// z軸周り回転 0〜π/12
	}

	/** update
	*/
	public void update(){

		if(demo) demoUpdate();		// ＤＥＭＯ時は別動作
		else{
			if(enabled){
				int result = checkFrameOut(main.camera);

				// A result of -1 from checkFrameOut counts as a hit: this enemy's hit handling
				// runs and the gun is notified.
				if(result == -1){

					AtariGun();

					main.gun.atari();
				}

				// Decrementing before the switch means GO, starting at 30, changes mode after 31
				// updates, when modeTime reaches -1.
				modeTime--;
				switch(movingMode){
					case MVMD_STOP:
						if(modeTime < 0){
							// modeTime is not reset for RETURN, which ends only when checkFrameOut
							// returns 1.
							movingMode = MVMD_RETURN;
							speed.set(getToPlayer(pos));
							speed.limit(2 * SPEED);
						}
						break;

					case MVMD_RETURN:
						if(result == 1) this.stop(); // 画面外に出たら停止
						break;

					case MVMD_GO:
						if(modeTime < 0){
							movingMode = MVMD_STOP;
							modeTime = TIME_STOP;
							speed.set(speedOfAngle(angle, SPEED));
						}
						break;
				}
			}
			super.update();
		}

	}


	/** このclassでの、Spriteが撃たれたときの処理
	*/
	public int AtariGun(){

		main.msm.makeHahen(pos, 1.0, G3.gcol[1], 5);			// 破片を出す

		main.soundPlay(1);
		// Adds 50 to the parent's return value.
		return 50 + super.AtariGun();
	}

	/** Demo用init
	*/
	public void demoInit(){
		super.init();

		// Demo enemies start at z = -2 with a fresh random spin; no speed is set here.
		pos.z = -2;

		initSpeAng();

		demo = true;
	}

	public void demoUpdate(){
		super.update();
	}

}
