/*
 * Base class for enemies. It supplies spawn points on or just outside the screen edges, a
 * one-paint white flash when hit, a vector toward the camera's screen point, and several ways to
 * fire bullets and homing shots taken from main.msm. Every shoot method does nothing when its
 * shootable call returns null, and that call returns null whenever main.gun is not visible. wpos
 * is scratch space shared by getStartSCS, getToPlayer and the shoot methods, so a Point3d returned
 * by one call is overwritten by the next. wspos is static and is shared by all enemies.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class Enemy extends TheTamentai
{
   /**
    * Wall codes for getStartSCS and getStartSCS2; the random overloads pick one of these four
    * values with Math.random() * 4.
    */
   public static final int ICHI_UP = 0;
   public static final int ICHI_RIGHT = 1;
   public static final int ICHI_DOWN = 2;
   public static final int ICHI_LEFT = 3;

   ///////////
   // ベクトル //
   ///////////

   // スタート地点決定時使用3次元位置ベクトル
   protected Point3d wpos = new Point3d();
   // スクリーン座標保存用２次元
   protected Point2d wpos2 = new Point2d();
   // 角度ベクトル
   protected Angle3d wang = new Angle3d();

   ///////////////
   // システム系 //
   ///////////////

   protected	G3 main;

   ////////////////
   // コンストラクタ //
   ////////////////

   public Enemy(Tamentai tamentai,Applet main)
   {
      super(tamentai);
      this.main = (G3)main;
   }

   // getStartSCS
   protected Point3d getStartSCS()
   {
      // Picks a random wall from 0 to 3 and a position from 0 to 100 percent along it, both ends
      // included.
      return getStartSCS(
            (int)(Math.random() * 4)
            ,(int)(Math.random() * 101)
            ,G3.width
            ,G3.height);
   }

   // 画面のすぐ外の位置決定関数
    protected Point3d getStartSCS(
        int	wall,
        int	p,
        int	width,
        int	height)
    {
        // The point lies half of size2 beyond the chosen edge, so a body of that size starts just
        // out of view. For example, width 400 on the top wall with p 25 gives x 100 and y
        // -size2/2.
        double	x, y;

        switch (wall)
        {
            case ICHI_UP:	// 上
                x = p * width / 100.0;
                y = -(size2 / 2.0);
                break;

            case ICHI_RIGHT:	// 右
                x = width + (size2 / 2.0);
                y = p * height / 100.0;
                break;

            case ICHI_DOWN:	// 下
                x = p * width / 100.0;
                y = height + (size2/2.0);
                break;

            case ICHI_LEFT:	// 左
                x = -(size2 / 2.0);
                y = p * height / 100.0;
                break;

            // Reached only for a wall code outside 0..3; it gives the origin.
            default:
                x = y = 0;
                break;
        }

        // z is 0. The returned object is the shared wpos, so callers must copy it before the next
        // use of wpos.
        wpos.set(x, y, 0.0);

        return wpos;
    }

    /////////
    // 位置 //
    /////////

    // スクリーン座標決定用
    private	static Point3d	wspos = new Point3d();

    // 画面端のランダム位置決定関数
    protected static Point3d	getStartSCS2(
        int	width,
        int	height)
    {
        return getStartSCS2(
            (int)(Math.random() * 4),
            (int)(Math.random() * 101),
            width,
            height);
    }

    /**
     * Like getStartSCS, but the point lies exactly on the edge with no size2 offset, so it can be
     * static.
     */
    public static Point3d	getStartSCS2(
        int	wall,
        int	p,
        int	width,
        int	height)
    {
        double	x, y;

        switch (wall)
        {
            case ICHI_UP:	// 上
                x = p * width/100.0;
                y = 0;
                break;

            case ICHI_RIGHT:	// 右
                x = width;
                y = p * height / 100.0;
                break;

            case ICHI_DOWN:	// 下
                x = p * width / 100.0;
                y = height;
                break;

            case ICHI_LEFT:	// 左
                x = 0;
                y = p * height / 100.0;
                break;

            default:
                x = y = 0;
                break;
        }

        // wspos is shared by every caller of both getStartSCS2 overloads.
        wspos.set(x, y, 0.0);

        return wspos;
    }

   /////////
   // 弾 //
   /////////

   private TamaD3S	tpms;
   protected HomingD3S	hds;

	public void	paint(
		Graphics	g,
		Camera		camera)
	{
		// When flgCol is set, this draws one frame in white, then restores the colours and clears
		// the flag, so each hit flashes for a single paint.
		if (visible && flgCol)
        {
            tenmetsuOn(G3.col_white);
        }
		super.paint(g, camera);
		if (visible && flgCol)
        {
			tenmetsuOff();
			flgCol = false;
		}
	}

	// 引数の位置からプレイヤーへのベクトルを返す（クラス内変数wposを使う）
	public Point3d getToPlayer(Point3d m) {
		// Takes the camera's screen point at depth -1, converts it to world coordinates, and
		// subtracts m. The result is the vector from m to that point, held in the shared wpos.
		wpos.set(main.camera.getScrX(), main.camera.getScrY(), -1);
		wpos.set(main.camera.scs2wcs(wpos));
		wpos.sub(m);
		return wpos;
	}

	///////////
	// 発射可能か //
	///////////

	// nullじゃないならできるよ
	protected TamaD3S	shootable() {
		// shootable and shootableNoLimit currently have identical bodies.
		if (!main.gun.isVisible()) return null;

		return (TamaD3S)main.msm.getStartItem(G3.KIND_TAMA);
	}

	// 制限なし
	protected TamaD3S	shootableNoLimit() {
		if (!main.gun.isVisible()) return null;

		return (TamaD3S)main.msm.getStartItem(G3.KIND_TAMA);
	}

	//////////////
	// 敵弾発射 //
	//////////////

	// ランダムな目標へ
	protected void	shoot(double speed)
	{
		shoot(speed, pos, 1.0);
	}

	// ランダムな目標へ（発射位置指定）
	protected void	shoot(double speed, Point3d from)
	{
		shoot(speed, from, 1.0);
	}

	// ランダムな目標へ（発射位置・拡大率指定）
	protected void	shoot(double speed, Point3d from, double zoom)
	{
		tpms = shootable();
		if (tpms != null)
        {
			// どこか適当に
			wpos.x = G3.width * Math.random();
			// The target is a random screen point at depth -1, converted to world space so the
			// bullet heads into the visible area.
			wpos.y = G3.height * Math.random();
			wpos.z = -1;
			tpms.init(from, main.camera.scs2wcs(wpos), speed);
			tpms.zoom.set(zoom, zoom, zoom);
			tpms.start();
		}
	}

	// 角度指定
	protected void	shoot(double speed, Angle3d ang)
	{
		tpms = shootable();
		if (tpms != null)
        {
			// The aim point is pos plus the direction from speedOfAngle with factor 1.0; init then
			// builds the bullet's motion from pos toward that point.
			wpos.set(D3Sprite.speedOfAngle(ang, 1.0));
			wpos.add(pos);
			tpms.init(pos, wpos, speed);
			tpms.start();
		}
	}

	// 角度指定、指定距離だけ前進させてから表示する
	protected void	shoot(double speed, Angle3d ang, double pixelZenshin)
	{
		tpms = shootable();
		if (tpms != null)
        {
			wpos.set(D3Sprite.speedOfAngle(ang, 1.0));
			wpos.add(pos);
			tpms.init(pos, wpos, speed);
			tpms.start();

			// 前進させる！
			int	nx = (int)(pixelZenshin / speed);	// 一応整数でがんばってみる
			for(int i=0; i<nx; i++)
            {
				tpms.pos.add(tpms.speed);
			}
		}
	}

	// スクリーン上でまっすぐ奥へ進む弾
	protected void	shootStraight(double speed)
	{
		tpms = shootable();
		if (tpms != null)
        {
			// スクリーン座標系で行く
			// まず、自分がいるWCSをSCSに変える
			wpos2.set(main.camera.wcs2scs(pos));
			// Turns the enemy's world position into screen x,y and projects it back at depth -1,
			// so the bullet keeps its screen position and moves straight into the depth.
			wpos.set(wpos2.x, wpos2.y, -1.0);
			tpms.init(pos, main.camera.scs2wcs(wpos), speed);
			tpms.start();
		}
	}


	/////////////
	// 誘導弾 //
	/////////////

	// nullじゃないならできるよ
	protected HomingD3S	shootableHoming() {
		if (!main.gun.isVisible()) return null;

		return (HomingD3S)main.msm.getStartItem(G3.KIND_HOMING);
	}

	// 角度指定、指定距離だけ前進させてから表示する
	protected void	shootHoming(double speed, Angle3d ang, double pixelZenshin,Point3d target, double bai)
	{
		// Same as the angle-and-advance shoot, but the target and bai are passed to the homing
		// bullet's init.
		hds = shootableHoming();
		if (hds != null)
        {
			wpos.set(D3Sprite.speedOfAngle(ang, 1.0));
			wpos.add(pos);
			hds.init(pos, wpos, speed, target, bai);
			hds.start();

			// 前進させる！
			int	nx = (int)(pixelZenshin / speed);	// 一応整数でがんばってみる
			for(int i=0; i<nx; i++)
            {
				hds.pos.add(hds.speed);
			}
		}
	}
}
