/*
 * Enemy that sweeps sideways across the screen, slowing to zero, flipping to the other side,
 * firing at each turn, and tilting its z angle in step with its speed. After TIME_GO ticks it
 * enters MVMD_STOP, flying along its heading while spinning on x. After TIME_STOP ticks it enters
 * MVMD_RETURN, where leaving the frame stops it. speedTani, speedBreak and left carry the sweep
 * state between ticks. demoInit and demoUpdate replace all this with a rocking and flipping pose.
 */
import java.applet.Applet;

public class Battle9 extends Enemy
{
	//防御力
	private static final int MAX_DEFENCE=4;
	//移動状態
	protected int movingMode;
	//状態の継続時間
	private static final int TIME_GO=26;
	private static final int TIME_STOP=30;
	private static final int TIME_RETURN=50;
	protected int modeTime;
	//移動状態の定数
	private static final int MVMD_GO=1;
	private static final int MVMD_STOP=0;
	private static final int MVMD_RETURN=-1;
	//移動速度
	private static final double SPEED=0.6;
	//加速度
	private static final double BREAK=0.03;
	//現在の速度
	private double speedTani;
	//加速度
	private double speedBreak;
	//目標速度
	private Point3d speedR=new Point3d();
	private Point3d speedL=new Point3d();
	//左にいるかのフラグ
	private boolean left;
	//傾き
	private double speAngZ;
	private double speAngR;
	private double speAngL;
	//デモ画面
	private boolean demo;
	///////////////////////////////////////////////////////////////////////
	Battle9(Tamentai tamentai,Applet applet)
	{
		super(tamentai,applet);
	}
	public void init()
	{
		super.init();
		cntDefence=MAX_DEFENCE;
		size=1.5;
		size2=0.5;
		movingMode=MVMD_GO;
		modeTime=TIME_GO;
		// Starting on the left uses ICHI_LEFT, otherwise ICHI_RIGHT. The offset is random in 0..49.
		left=Math.random()<0.5;
		int edge=ICHI_RIGHT;
		if(left)
			edge=ICHI_LEFT;
		wpos.set(getStartSCS(edge,(int)(Math.random()*50),G3.width,G3.height));
		// Shifted a quarter screen height in y from the edge point, at z=-5.
		wpos.y+=G3.height>>2;
		wpos.z=-5;
		pos.set(main.camera.scs2wcs(wpos));
		setPosAngle(pos,angle);
		// speedR and speedL become the vectors from pos to screen points one screen width right
		// and left of the start.
		wpos.x+=G3.width;
		speedR.set(main.camera.scs2wcs(wpos));
		speedR.sub(pos);
		wpos.x-=G3.width<<1;
		speedL.set(main.camera.scs2wcs(wpos));
		speedL.sub(pos);
		speedTani=SPEED;
		speedBreak=BREAK;
		speAngL=Math.PI*5./6.;
		speAngR=-Math.PI*5./6.;
		if(left)
		{
			speed.set(speedR);
			speAngZ=speAngR;
		}
		else
		{
			speed.set(speedL);
			speAngZ=speAngL;
		}
		speed.limit(speedTani);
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
			int res=checkFrameOut(main.camera);
			if(res==-1)
			{
				// cntDefence is zeroed before AtariGun, and the tick then continues instead of
				// returning.
				cntDefence=0;
				AtariGun();
				main.gun.atari();
			}
			modeTime--;
			switch(movingMode)
			{
			case MVMD_STOP:
				// Leaving the frame (res 1) stops the enemy only in MVMD_STOP and MVMD_RETURN, not
				// while sweeping.
				if(res==1)
					stop();
				if(modeTime<0)
				{
					movingMode=MVMD_RETURN;
					speAng.x=0;
					// break skips the speed update, so the last speed carries into MVMD_RETURN
					// unchanged.
					break;
				}
				speed.set(D3Sprite.speedOfAngle(angle,speedTani));
				speedTani-=speedBreak;
				break;
			case MVMD_RETURN:
				if(res==1)
					stop();
				break;
			case MVMD_GO:
				// Worked: from 0.6, losing 0.03 per tick, speedTani reaches 0 after about 20 ticks
				// and the side flips.
				speedTani-=speedBreak;
				//方向転換
				if(speedTani<=0)
				{
					if(left)
					{
						left=false;
						speed.set(speedL);
						speAngZ=speAngL;
					}
					else
					{
						left=true;
						speed.set(speedR);
						speAngZ=speAngR;
					}
					// Negating speedBreak makes speedTani grow by 0.03 per tick after the turn
					// instead of shrinking.
					speedBreak=-speedBreak;
					speedTani=-speedBreak;
					shoot(0.2);
				}
				speed.limit(speedTani);
				// Tilt scales with speed: at speedTani 0.6 with speAngR, angle.z = PI - 0.5PI =
				// PI/2.
				angle.z=Math.PI+speAngZ*speedTani;
				if(modeTime<0)
				{
					movingMode=MVMD_STOP;
					modeTime=TIME_STOP;
					speAng.x=Math.PI/10.;
					speedTani=-speedBreak;
				}
				break;
			}
		}
		super.update();
	}
	//当たり判定
	public int AtariGun()
	{
		return super.AtariGun(200,5,G3.gcol[1],main);
	}
	public void demoInit()
	{
		super.init();
		pos.z=-2;
		//起き上がり姿勢
		angle.z=Math.PI;
		angle.y=Math.PI+Math.PI/10.;
		setPosAngle(pos,angle);
		speAng.z=-Math.PI*0.03;
		movingMode=MVMD_GO;
		demo=true;
	}
	public void demoUpdate()
	{
		if(enabled)
		{
			switch(movingMode)
			{
			case MVMD_GO:
				// Rocks angle.z between 2PI/3 and 4PI/3. Past either bound it spins on x until
				// angle.x reaches 2PI, then rocks back the other way.
				if(angle.z>Math.PI*4./3.||angle.z<Math.PI*2./3.)
				{
					movingMode=MVMD_STOP;
					speAng.z=0;
					speAng.x=Math.PI*0.06;
				}
				break;
			case MVMD_STOP:
				if(angle.x>=Math.PI*2.)
				{
					movingMode=MVMD_GO;
					if(angle.z>Math.PI*4./3.)
						speAng.z=-Math.PI*0.03;
					else
						speAng.z=Math.PI*0.03;
					angle.x=0;
					speAng.x=0;
					setPosAngle(pos,angle);
				}
				break;
			}
		}
		super.update();
	}
}
