/*
 * Enemy with three starts. init flies it from near the screen halfway toward the camera, the
 * two-argument init launches it in MVMD_BOSS from a given pose, and demoInit only spins it. In
 * play, MVMD_GO or MVMD_BOSS hands over to MVMD_STOP, which moves at SPEED along a randomly
 * spinning heading until it moves in +z after modeTime expires. checkFrameOut returning 1 or -1
 * ends the tick without super.update.
 */
import java.applet.Applet;

public class Battle7 extends Enemy
{
	//移動状態
	protected int movingMode;
	//状態の継続時間
	protected int modeTime;
	//移動状態の定数
	private static final int MVMD_BOSS=2;
	private static final int MVMD_GO=1;
	private static final int MVMD_STOP=0;
	private static final int MVMD_RETURN=-1;
	//移動速度
	private static final double SPEED=0.2;
	//停止する
	private int cntStop;
	//デモかどうかフラグ
	private boolean demo;
	///////////////////////////////////////////////////////////////////////
	Battle7(Tamentai tamentai,Applet applet)
	{
		super(tamentai,applet);
	}
	public void init()
	{
		init(getStartSCS());
	}
	public void init(Point3d startSCS)
	{
		super.init();
		size=1.5;
		size2=0.5;
		// The passed point is changed and then reused as scratch, so callers get it back altered.
		startSCS.z=-8;
		pos.set(main.camera.scs2wcs(startSCS));
		//自機と自分との半分の距離をcameraから見て平行に移動する
		startSCS.set(main.camera.getPos());
		startSCS.z=pos.z/2.;
		startSCS.sub(pos);
		angle.set(D3Sprite.angleToTarget(startSCS));
		speed.set(startSCS);
		speed.limit(SPEED*2.5);
		setPosAngle(pos,angle);
		movingMode=MVMD_GO;
		modeTime=15;
		demo=false;
	}
	public void init(Point3d pos,Angle3d angle)
	{
		super.init();
		size=1.5;
		size2=0.5;
		movingMode=MVMD_BOSS;
		modeTime=15;
		// Speed is built at SPEED*5 (1.0) along angle and then capped at 0.4, and the sprite is
		// aimed along that speed.
		speed.set(D3Sprite.speedOfAngle(angle,SPEED*5.));
		speed.limit(SPEED*2.);
		setPosAngle(pos,D3Sprite.angleToTarget(speed));
		demo=false;
	}
	public void update()
	{
		if(demo)
		{
			demoUpdate();
			return;
		}
		if(enabled)
		{
			switch(checkFrameOut(main.camera))
			{
			default:
				modeTime--;
				switch(movingMode)
				{
				case MVMD_STOP:
					// Without +z motion after modeTime expires, the else branch keeps running and
					// the enemy keeps wandering.
					if(modeTime<0&&speed.z>0)
					{
						movingMode=MVMD_RETURN;
						speAng.init();
						speAng.z=Math.PI/30.;
					}
					else
					{
						cntStop--;
						if(cntStop<0)
							initStop();
						speed.set(D3Sprite.speedOfAngle(angle,SPEED));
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
				case MVMD_BOSS:
					if(modeTime<0)
					{
						movingMode=MVMD_STOP;
						modeTime=15;
						cntStop=100;
						//回転
						speAng.y=-Math.PI/30.;
						// The x spin is random in [-PI/60, PI/60).
						speAng.x=Math.PI/30.*Math.random()-Math.PI/60.;
					}
					break;
				}
				break;
			case 1:
				stop();
				return;
			case -1:
				AtariGun();
				main.gun.atari();
				return;
			}
		}
		super.update();
	}
	protected void initStop()
	{
		cntStop=30+(int)(Math.random()*10);
		speAng.x=Math.random()*Math.PI/10.;
		speAng.y=Math.random()*Math.PI/10.;
		speAng.z=Math.random()*Math.PI/10.;
	}
	//当たり判定
	public int AtariGun()
	{
		main.msm.makeHahen(pos,1.,G3.gcol[1],5);
		main.soundPlay(1);
		return super.AtariGun()+50;
	}
	public void demoInit()
	{
		super.init();
		pos.z=-2;
		// cntStop 0 makes the first demoUpdate tick go negative, so a spin is picked at once.
		cntStop=0;
		demo=true;
	}
	public void demoUpdate()
	{
		if(enabled)
		{
			cntStop--;
			if(cntStop<0)
				initStop();
		}
		super.update();
	}
}
