/*
 * Draws one filled polygon as its own sprite. When a change flag is set, its model vertices are
 * moved into world coordinates with pos, angle and zoom, and front and back colours are picked
 * from the face tilt. Every paint then projects the vertices, and the screen winding chooses which
 * of the two colours fills the polygon.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/** １ポリゴン＝１Sprite。動くインデックスＰｏｌｙｇｏｎ
*/
public class ThePolygon extends D3Sprite{

	protected Array3dPoints model;					//	モデル座標の頂点群。paintでWCSに変換する

	protected Array3dPoints wcsPts;				/** このThePolygonを構成する頂点群のWCS*/

	protected Array2dPoints scsPts;				/** wcsPtsを、スクリーン座標に変換した点*/

	protected GradColor gcol2;									/** 表のGradColor*/
	protected GradColor gcol3;									/** 裏のGradColor*/

	protected Color col2;											/** 頂点群の、WCS座標を計算した上の、現在の表の色*/
	protected Color col3;											/** 現在の裏の色*/

	protected double modelKatamuki;						/** Modelの面傾き*/

	private Polygon poly;											// 単に作業用に定義

	protected boolean flgCol;									/** trueなら白一色で描画*/

	/**	コンストラクタ
	*/
	public ThePolygon(Array3dPoints pts, GradColor g2, GradColor g3){
		model = pts;
		gcol2 = g2;
		gcol3 = g3;
		modelKatamuki = FilledIndexPolygon.getModelKatamuki(pts);						// Modelの面傾き
		wcsPts = new Array3dPoints(pts.pointSuu);

		scsPts = new Array2dPoints(pts.pointSuu);

		// Reused on every paint so filling needs no new Polygon; makePolygon loads the projected
		// points into it.
		poly = new Polygon(new int[pts.pointSuu], new int[pts.pointSuu], pts.pointSuu);	//	Polygonを一つ用意
	}

	/**	必要に応じてwcsを更新、画面描画
	*/
	public void paint(Graphics g, Camera camera){

		if(!visible) return;

		if(flgPositioning || flgAngling || flgColoring){

			matrix.setMcs2WcsHenkan(pos, angle, zoom);							// 座標変換マトリックスを pos, angle, zoom から作成

			matrix.henkan(model, wcsPts);										// point群すべてをまず変換

			if(flgCol) col2 = col3 = Color.white;									// 白一色化
			else{
				int colorNo = FilledIndexPolygon.getColorNoKatamuki(wcsPts, modelKatamuki);		// 色のＮ。傾き検出
				col2 = gcol2.getColor(colorNo);										// GradColorから色を取り出す
				// The back uses the mirrored index, so colorNo 200 gives front shade 200 and back
				// shade 55.
				col3 = gcol3.getColor(255 - colorNo);								//	裏を逆番号の色で
			}
			flgPositioning = false;								//	wcs反映済み
			flgAngling = false;
			flgColoring = false;
		}

		scsPts.set(camera.wcs2scs(wcsPts));										// 頂点すべてに、投影変換し、Screen表示

		//	画面描画
		if(scsPts.x[0] != 0 || scsPts.y[0] != 0){									// Cameraの背後は投影変換で(0, 0)になるので、判定可

			scsPts.makePolygon(poly);												// Scs座標をPolygonに変換

			// A positive winding from getMukiPolygon selects the front colour; zero or negative
			// selects the back.
			if(IndexPolygon.getMukiPolygon(poly) > 0) g.setColor(col2);				// 表の色
			else g.setColor(col3);															// 裏の色
			g.fillPolygon(poly);
		}
	}

}
