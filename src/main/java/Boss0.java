/*
 * Boss that runs modes 0 to 7 in order. Each mode lasts the time set in modeinf and moves toward a
 * target that initMode turns into a per-tick speed. Along the way it spawns Zako4 and Battle7
 * pairs, bursts a BunretsuD3S, fires pairs of TamaD3S at the camera and orders its Boss1 funnels
 * to shoot, and mode 7 stops it. A hit scored by AtariGun switches to MODE_END, where paint draws
 * a collapsing white oval instead of the model. The funnels follow the boss each tick and stop
 * with it.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class Boss0 extends Enemy
{
	//防御力
	private static final int MAX_DEFENCE=80;
	//移動状態
	protected int mode;
	//各動作毎の継続時間
	private static final int SUU_MODE=8;
	/**
	 * Indexed by mode 0..7. MODE_END is never used as an index.
	 */
	private MovingMode [] modeinf=new MovingMode[SUU_MODE];
	private static final int MODE_END=999;
	//状態の継続時間
	protected int modeTime;
	//移動速度
	private static final double SPEED=0.2;
	//拡大率
	private static final double bai=1;
	//ファンネルの数
	private static final int SUU_BOSS1=8;
	private Boss1 [] boss1=new Boss1[SUU_BOSS1];
	//ザコを作るカウンター
	private int cntMake;
	private static final int MAX_CNT_MAKE=3;
	//狙い撃ちのspeed
	private static final double TO_SOKO=2.;
	private static final double TAMA_Z=5.;
	private static final double TAMA_X=8.;
	//終わりの表現の継続時間
	private static final int MAX_CTREND=30;
	private int ctrEnd;
	//終わりの、表現用
	private int paintx;
	private int painty;
	private int paintWidth;
	private int paintHeight;
	private int x;
	private int y;
	private Point3d wwpos=new Point3d();
	//ザコ
	private Zako4 zako4;
	private Battle7 bat7;
	private TamaD3S tama;
	private BunretsuD3S bun;
	//////////////////////////////////////////////////////
	public Boss0(Tamentai tamentai,Applet applet)
	{
		super(tamentai,applet);
		//各モード毎の継続時間とスピード
		modeinf[0]=new MovingMode(50);
		modeinf[1]=new MovingMode(50);
		modeinf[2]=new MovingMode(80);
		modeinf[3]=new MovingMode(100);
		modeinf[4]=new MovingMode(90,0.2);
		modeinf[5]=new MovingMode(50);
		modeinf[6]=new MovingMode(50);
		modeinf[7]=new MovingMode(200,0.2);
	}
	public void init()
	{
		super.init();
		cntDefence=MAX_DEFENCE;
		zoom.set(bai*1,bai*1,bai*1);
		size=10;
		size2=5;
		mode=0;
		//画面の上部から下に降りてくる
		wpos.set(G3.width>>1,-(G3.height<<2),-2);
		angle.set(0,0,Math.PI);
		setPosAngle(main.camera.scs2wcs(wpos),angle);
		wpos.y=-(G3.height>>4);
		wpos.z=-8;
		//移動先設定
		modeinf[mode].setTargetPos(main.camera.scs2wcs(wpos));
		initMode(mode);
		//自転
		initSpeAng();
		//ファンネルを作る
		Angle3d aa=new Angle3d();
		double offset=Math.PI/4.;
		// aa advances PI/4 on y per slot even when getStartItem returns null, so the 8 slots cover
		// a full turn and a missing funnel leaves a gap. Null slots are skipped everywhere.
		for(int i=0;i<SUU_BOSS1;++i)
		{
			boss1[i]=(Boss1)main.msm.getStartItem(G3.KIND_BOSS1);
			if(boss1[i]!=null)
			{
				boss1[i].init(this,aa);
				boss1[i].start();
			}
			aa.add(0,offset,0);
		}
	}
	private void initSpeAng()
	{
		speAng.y=Math.PI/32;
	}
	private void initMode(int mode)
	{
		// Speed is the vector to the target capped at the mode's speed. With speed 0 it becomes
		// distance/modeTime, so the boss arrives as time runs out: 40 units over 50 ticks gives
		// 0.8 per tick. A target equal to pos yields a zero vector, so the boss holds still.
		modeTime=modeinf[mode].getTime();
		//速度に目標座標を設定
		speed.set(modeinf[mode].getTargetPos());
		speed.sub(pos);
		double tmpSpeed=modeinf[mode].getSpeed();
		if(tmpSpeed==0)
			tmpSpeed=speed.size()/modeTime;
		speed.limit(tmpSpeed);
	}
	public void paint(Graphics g,Camera camera)
	{
		if(mode!=MODE_END)
		{
			super.paint(g,camera);
			return;
		}
		//終わりの絵を表現する
		if(visible)
		{
			g.setColor(Color.white);
			g.fillOval(paintx,painty,paintWidth,paintHeight);
		}
	}
	public void update()
	{
		if(enabled)
		{
			modeTime--;
			switch(mode)
			{
			case 0:
				if(modeTime<0)
				{
					++mode;
					modeinf[mode].setTargetPos(pos);
					initMode(mode);
					// cntMake 0 makes the first spawn happen on the first mode-1 tick. After that,
					// MAX_CNT_MAKE 3 gives one spawn every 4 ticks.
					cntMake=0;
				}
				break;
			case 1:
				if(modeTime<0)
				{
					++mode;
					wpos.set(G3.width>>1,G3.height*3/4,-20);
					modeinf[mode].setTargetPos(main.camera.scs2wcs(wpos));
					initMode(mode);
				}
				cntMake--;
				if(cntMake<0)
				{
					makeZako4();
					cntMake=MAX_CNT_MAKE;
				}
				break;
			case 2://爆発する
				if(modeTime<0)
				{
					++mode;
					modeinf[mode].setTargetPos(pos);
					initMode(mode);
					//爆発する
					wpos.set(pos);
					// Halves y to form the burst's target point.
					wpos.y+=pos.y/-2.;
					makeBunretsu(pos,wpos,0.4,SUU_BOSS1);
				}
				break;
			case 3://スッと移動
				if(modeTime<0)
				{
					++mode;
					// Used directly as a world point, unlike the other targets, which pass through
					// scs2wcs. It is approached at speed 0.2 for the 90 ticks of mode 4.
					wpos.set(0,0,-35);
					modeinf[mode].setTargetPos(wpos);
					initMode(mode);
					cntMake=0;
				}
				break;
			case 4://タマを作る
				if(modeTime<0)
				{
					++mode;
					modeinf[mode].setTargetPos(pos);
					initMode(mode);
				}
				cntMake--;
				if(cntMake<0)
				{
					wpos.set(pos);
					//ちょっと前から
					wpos.z+=TAMA_Z;
					// Two shots are fired, 8 units either side in x and 5 ahead in z, both aimed
					// at the camera position.
					wpos.x-=TAMA_X;
					makeTama(wpos);
					wpos.x+=TAMA_X*2.;
					makeTama(wpos);
					cntMake=MAX_CNT_MAKE;
				}
				break;
			case 5://ファンネル並ぶ
				if(modeTime<0)
				{
					++mode;
					modeinf[mode].setTargetPos(pos);
					initMode(mode);
					//ファンネルによるショット
					shotBoss1();
				}
				break;
			case 6://攻撃
				if(modeTime<0)
				{
					++mode;
					wpos.set(main.camera.getScrX(),G3.height<<2,-3);
					modeinf[mode].setTargetPos(main.camera.scs2wcs(wpos));
					initMode(mode);
					speAng.z=Math.PI/32.;
				}
				// Checked on every mode-6 tick. Once any funnel shot has a target, all enabled
				// funnel shots are stopped and the boss fires the same number itself, 10 lower in
				// y.
				if(shotBoss1Targeted())
				{
					//ファンネルの弾を止め、その数だけ自分で撃つ
					int suu=getSuuShotBoss1();
					stopShotBoss1();
					wwpos.set(pos);
					wwpos.y-=10;
					for(int i=0;i<suu;++i)
						shoot(TO_SOKO,wwpos,8);
				}
				break;
			case 7://休み
				if(modeTime<0)
				{
					stop();
				}
				break;
			case MODE_END://消失
				ctrEnd--;
				//終わりの絵を作る
				if(ctrEnd<0)
					stop();
				else
				{
					// Worked: on a 640x480 screen the oval starts at 320x480. The height halves to
					// 0 in 9 ticks while the width doubles to 1280 in 2 ticks, flattening the oval
					// into a line.
					if(paintHeight>0)
					{
						paintHeight=paintHeight>>1;
						painty=y-(paintHeight>>1);
					}
					if(paintWidth<G3.width*2)
					{
						paintWidth=paintWidth<<1;
						paintx=x-(paintWidth>>1);
					}
				}
				break;
			}
		}
		super.update();
		// Runs after super.update, so each funnel is placed from the boss's new pos and angle,
		// overriding whatever its own update moved.
		if(enabled)
		{
			for(int i=0;i<SUU_BOSS1;++i)
			{
				if(boss1[i]!=null)
				{
					boss1[i].update();
					boss1[i].setPosAngle(pos,angle);
				}
			}
		}
	}
	//ザコ発生
	private void makeZako4()
	{
		wpos.set(pos);
		wpos.y-=2;
		wpos.x+=Math.random()-0.5;
		wpos.z+=Math.random()-0.5;
		wang.set(angle);
		wang.x-=Math.PI/2.;
		zako4=(Zako4)main.msm.getStartItem(G3.KIND_ZAKO4);
		if(zako4!=null)
		{
			zako4.init(wpos,wang);
			zako4.start();
		}
		bat7=(Battle7)main.msm.getStartItem(G3.KIND_BAT7);
		if(bat7!=null)
		{
			bat7.init(wpos,wang);
			bat7.start();
		}
	}
	//タマ発射
	private void makeTama(Point3d pos)
	{
		tama=(TamaD3S)main.msm.getStartItem(G3.KIND_TAMA);
		if(tama!=null)
		{
			tama.init(pos,main.camera.getPos(),0.5);
			tama.start();
		}
	}
	//爆発する
	private void makeBunretsu(Point3d pos,Point3d target,double agi,int suu)
	{
		bun=(BunretsuD3S)main.msm.getStartItem(G3.KIND_BUNRETSU);
		if(bun!=null)
		{
			bun.init(pos,target,agi,target,suu,0);
			bun.start();
		}
	}
	//ファンネルによるショット
	private void shotBoss1()
	{
		wpos.set(pos);
		wpos.y-=10;
		for(int i=0;i<SUU_BOSS1;++i)
		{
			if(boss1[i]!=null)
				boss1[i].shot(wpos);
		}
	}
	//ファンネルのショットが一つでも標的を捉えているか
	private boolean shotBoss1Targeted()
	{
		for(int i=0;i<SUU_BOSS1;++i)
		{
			if(boss1[i]!=null&&boss1[i].shotTargeted())
				return true;
		}
		return false;
	}
	private int getSuuShotBoss1()
	{
		int res=0;
		for(int i=0;i<SUU_BOSS1;++i)
		{
			if(boss1[i]!=null&&boss1[i].shotEnabled())
				++res;
		}
		return res;
	}
	private void stopShotBoss1()
	{
		for(int i=0;i<SUU_BOSS1;++i)
		{
			if(boss1[i]!=null&&boss1[i].shotEnabled())
				boss1[i].shotStop();
		}
	}
	//当たり判定
	public int AtariGun()
	{
		//終了状態なら何もしない
		if(mode==MODE_END)
			return 0;
		// A positive result starts MODE_END: an oval half the screen wide and the full screen
		// tall, centred on the boss, with the model zoomed tenfold.
		int res=super.AtariGun(10000,20,G3.gcol[1],main);
		if(res>0)
		{
			//表現開始
			start();
			mode=MODE_END;
			ctrEnd=MAX_CTREND;
			paintWidth=G3.width>>1;
			paintHeight=G3.height;
			wpos2.set(main.camera.wcs2scs(pos));
			x=(int)wpos2.x;
			y=(int)wpos2.y;
			paintx=x-(paintWidth>>1);
			painty=y-(paintHeight>>1);
			zoom.set(bai*10,bai*10,bai*10);
		}
		return res;
	}
	//停止する直前の処理
	public void stop()
	{
		super.stop();
		for(int i=0;i<SUU_BOSS1;++i)
		{
			if(boss1[i]!=null)
			{
				boss1[i].stop();
			}
		}
	}
}
