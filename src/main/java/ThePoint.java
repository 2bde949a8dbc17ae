/*
 * Draws one world point as a D3Sprite. The model origin is moved into world coordinates by pos and
 * angle only when a change flag is set, then projected by the camera on every paint and plotted.
 */
import java.awt.Color;
import java.awt.Graphics;

/** ３ＤのMcs＋Wcsで指定され、ＳｃｒｅｅｎＣｏｏｒｄｉｎａｔｅで１点の画面に表現される点
*	<P>さらに、Spriteで、消滅機能を持つ
*/
public class ThePoint extends D3Sprite{

	protected static final Point3d pos0 = new Point3d();			/** McsでのPoint(0, 0, 0)*/

	/** この点のWCS
	*	<P>pos0 をWCSに変換したもの
	*/
	protected Point3d wcsPos;

	/**	上のwcs...を、スクリーン座標に変換した点
	*/
	protected Point2d scsPos;

	/** 点の色
	*/
	protected Color col;

	/** コンストラクタ
	*/
	public ThePoint(Color c){
		col = c;
		wcsPos = new Point3d();
		scsPos = new Point2d();
	}

	/** 必要に応じてwcsを更新、画面描画
	*/
	public void paint(Graphics g, Camera camera){

		if(!visible) return;

		if(flgPositioning || flgAngling || flgColoring){

			matrix.setMcs2WcsHenkan(pos, angle);	// 座標変換マトリックスを pos, angle から作成

			matrix.henkan(pos0, wcsPos);	// 点を変換し、WCS化

			flgPositioning = false;					//	wcs反映済み
			flgAngling = false;
			flgColoring = false;
		}

		scsPos = camera.wcs2scs(wcsPos);	// 点に、投影変換し、Screen表示

		//	画面描画

		g.setColor(col);	// 画面描画時の色。Graphicsは、共通引数

		// A line from a point to itself plots a single pixel.
		g.drawLine((int)(scsPos.x), (int)(scsPos.y), (int)(scsPos.x), (int)(scsPos.y));
	}

}
