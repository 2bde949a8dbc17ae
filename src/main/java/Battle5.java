/*
 * Enemy that appears near the screen and flies halfway toward the camera. Once modeTime 15 runs
 * out in MVMD_GO, it switches to MVMD_STOP, where it brakes while circling, and later to
 * MVMD_RETURN. setSpeedAngle turns targetSpeed and targetAngle into a heading and speed on every
 * stop tick. A -1 from checkFrameOut calls AtariGun and skips super.update.
 */
import java.applet.Applet;

public class Battle5 extends Enemy
{
	//移動状態
	protected int movingMode;
	//状態の継続時間
	protected int modeTime;
	//移動状態の定数
	private static final int MVMD_GO=1;
	private static final int MVMD_STOP=0;
	private static final int MVMD_RETURN=-1;
	//移動速度
	private static final double SPEED=0.3;
	//停止する
	private int cntStop;
	private Point3d targetSpeed=new Point3d();
	private double targetAngle;
	private static final double BREAK=0.1;
	private static final double KAITEN=Math.PI/20.;
	private static final double MAX_SPEED=10.;
	private BasicMatrix3d mat=new BasicMatrix3d();
	///////////////////////////////////////////////////////////////////////
	Battle5(Tamentai tamentai,Applet applet)
	{
		super(tamentai,applet);
	}
	public void init()
	{
		super.init();
		size=1.5;
		size2=0.5;
		wpos.set(getStartSCS());
		wpos.z=-28;
		pos.set(main.camera.scs2wcs(wpos));
		//自機と自分との半分の距離をcameraから見て平行に移動する
		wpos.set(main.camera.getPos());
		// wpos is scratch here: the aim point takes the camera's x and y but only half of pos.z.
		wpos.z=pos.z/2.;
		wpos.sub(pos);
		angle.set(D3Sprite.angleToTarget(wpos));
		//速度
		speed.set(wpos);
		speed.limit(SPEED*2);
		setPosAngle(pos,angle);
		movingMode=MVMD_GO;
		modeTime=15;
		//出現した時はｚ軸方向に向けて進み、後に自分に向かって進むようにする
		//後に自分に向かって進むための準備
		//ある程度進行したら10のスピードで前進
		//自分に向かって進む
		targetSpeed.set(0,MAX_SPEED,0);
		wpos.set(main.camera.getPos());
		wpos.sub(pos);
		wpos.z=0;
		angle.set(D3Sprite.angleToTarget(wpos));
		// Half a turn from the camera direction, flattened to z=0. STOP then advances this by
		// KAITEN, PI/20 per tick, which is a full turn every 40 ticks.
		targetAngle=angle.z+Math.PI;
		setSpeedAngle();
	}
	public void update()
	{
		if(enabled)
		{
			switch(checkFrameOut(main.camera))
			{
			default:
				modeTime--;
				switch(movingMode)
				{
				case MVMD_STOP:
					// Starting from MAX_SPEED 10, y falls 0.1 per tick and reaches 0 after about
					// 100 ticks, matching modeTime, while z keeps growing.
					targetSpeed.y-=BREAK;
					targetSpeed.z+=BREAK;
					if(targetSpeed.y<0)
						targetSpeed.y=0;
					//回転しながら停止
					targetAngle=(targetAngle+KAITEN)%(Math.PI*2);
					setSpeedAngle();
					//元に戻ったら、退却する
					if(modeTime<0)
					{
						modeTime=0;
						// modeTime stays pinned at 0 until speed.z turns positive.
						if(speed.z>0)
						{
							movingMode=MVMD_RETURN;
							speAng.init();
						}
					}
					break;
				case MVMD_GO:
					if(modeTime<0)
					{
						movingMode=MVMD_STOP;
						modeTime=100;
						initStop();
					}
					break;
				}
				break;
			case -1:
				AtariGun();
				main.gun.atari();
				return;
			}
		}
		super.update();
	}
	private void setSpeedAngle()
	{
		mat.initMatrix();
		mat.setHenkanAngleZ(targetAngle);
		mat.henkan(targetSpeed,wpos);
		wpos.sub(pos);
		angle.set(D3Sprite.angleToTarget(wpos));
		speed.set(D3Sprite.speedOfAngle(angle,SPEED));
	}
	protected void initStop()
	{
		// cntStop is 30 to 39, and each speAng axis is randomly either 0 or PI/20.
		cntStop=30+(int)(Math.random()*10);
		speAng.x=(int)(Math.random()*2)*Math.PI/20.;
		speAng.y=(int)(Math.random()*2)*Math.PI/20.;
		speAng.z=(int)(Math.random()*2)*Math.PI/20.;
	}
	//当たり判定
	public int AtariGun()
	{
		main.msm.makeHahen(pos,1.,G3.gcol[1],5);
		stop();
		return super.AtariGun()+50;
	}
}
