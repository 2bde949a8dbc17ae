/*
 * Draws a one-unit line segment as a D3Sprite. The model points (0,0,0) and (0,0,-1) are moved
 * into world coordinates by pos and angle only when a change flag is set. The camera then projects
 * both points on every paint, and the line is drawn in one colour.
 */
import java.awt.Color;
import java.awt.Graphics;

/** ３ＤのMcs＋Wcsで指定され、ＳｃｒｅｅｎＣｏｏｒｄｉｎａｔｅの線分
*	<P>さらに、Spriteで、消滅機能を持つ
*/
public class TheLine extends D3Sprite{

	protected static final Point3d pos0 = new Point3d();					/** McsでのPoint(0, 0, 0)*/

	protected static final Point3d pos1 = new Point3d(0, 0, -1);			/** Mcsでの(0, 0, -1)*/

	/** この線の、WCS での 0番め、1番めの点。
	*	pos0, pos1 をWCSに変換したもの
	*/
	protected Point3d[] wcsPos = new Point3d[2];

	/**	上のwcs...を、スクリーン座標に変換した点
	*/
	protected Point2d[] scsPos = new Point2d[2];

	/** 線の色
	*/
	protected Color col;

	/** コンストラクタ
	*/
	public TheLine(Color c){
		this.col = c;
		for(int i = 0; i < 2; i++){
			wcsPos[i] = new Point3d();
			scsPos[i] = new Point2d();
		}
	}

	/** 必要に応じてwcsを更新、画面描画
	*/
	public void paint(Graphics g, Camera camera){

		if(!visible) return;

		if(flgPositioning || flgAngling || flgColoring){

			matrix.setMcs2WcsHenkan(pos, angle);	// 座標変換マトリックスを pos, angle から作成

			matrix.henkan(pos0, wcsPos[0]);	// 二つの点を変換し、WCS化
			matrix.henkan(pos1, wcsPos[1]);

			flgPositioning = false;					//	wcs反映済み
			flgAngling = false;
			flgColoring = false;
		}

		// Projection runs on every paint even when wcsPos is cached, because the camera can move
		// while the sprite stays still.
		for(int i = 0; i < 2; i++){
			scsPos[i].set(camera.wcs2scs(wcsPos[i]));	// 二つの点すべてに、投影変換し、Screen表示
		}


		//	画面描画

		if(scsPos[0].x != -9999 && scsPos[1].x != -9999){		// x == -9999 はCameraの背後なので描画しない

			g.setColor(col);	// 画面描画時の色。Graphicsは、共通引数
			g.drawLine((int)(scsPos[0].x), (int)(scsPos[0].y), (int)(scsPos[1].x), (int)(scsPos[1].y));
		}
	}

}
