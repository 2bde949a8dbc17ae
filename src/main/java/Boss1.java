/*
 * Funnel carried by a Boss0. Each tick the parent places it through setPosAngle at the parent's
 * angle plus offAng, offset by OFF_POS turned along that angle. The parent also drives its homing
 * shots and queries them, and hits on the funnel are passed to the parent.
 */
import java.applet.Applet;

//ファンネル
public class Boss1 extends Enemy
{
	//オフセット位置
	private Angle3d offAng=new Angle3d();
	//拡大率
	private static final double bai=1;
	private static final Point3d OFF_POS=new Point3d(0,0.5,-5);
	//親の位置を取得
	private static Boss0 oya;
	//////////////////////////////////////////////////////
	Boss1(Tamentai tamentai,Applet applet)
	{
		super(tamentai,applet);
	}
	public void init()
	{
		super.init();
	}
	public void init(Boss0 boss,Angle3d off)
	{
		super.init();
		zoom.set(bai*1,bai*1,bai*1);
		size=1.5;
		size2=0.5;
		oya=boss;
		offAng.set(off);
	}
	//位置を設定
	public void setPosAngle(Point3d p,Angle3d a)
	{
		pos.set(p);
		angle.set(a);
		angle.add(offAng);
		pos.add(D3Sprite.speedOfAngle(angle,OFF_POS));
		super.setPosAngle(pos,angle);
	}
	public void update()
	{
		super.update();
	}
	//オヤによるショット
	public void shot(Point3d to)
	{
		shootHoming(0.3,angle,5.5,to,5);
	}
	//オヤによるショットの存否
	public boolean shotTargeted()
	{
		//標的が、一つでもいた場合
		if(hds!=null&&hds.checkTarget())
			return true;
		return false;
	}
	//オヤによるショットの存否
	public boolean shotEnabled()
	{
		if(hds!=null&&hds.isEnabled())
			return true;
		return false;
	}
	public void shotStop()
	{
		if(hds!=null)
			hds.stop();
	}
	//当たり判定
	public int AtariGun()
	{
		return oya.AtariGun();
	}
}
