/*
 * Moves and draws a polyhedron model as a sprite. paint transforms all model vertices to world
 * coordinates with pos, angle and zoom only after a change flag is set, and recolours the faces by
 * tilt unless flgCol is set. It then projects the cached world vertices and hands them to the
 * model's own paint.
 */
import java.awt.Color;
import java.awt.Graphics;

/** 多面体モデルを動かすSprite。多面体のオペレーションと、画面描画を定義
*/
public class TheTamentai extends D3Sprite{

	protected Tamentai tamentai;								/** 多面体モデル*/

	protected Array3dPoints wcsPoints;				/** 頂点群のWCS*/

	/** コンストラクタ
	*/
	public TheTamentai(Tamentai tamentai){

		this.tamentai = tamentai;
		wcsPoints = new Array3dPoints(tamentai.getPoints().pointSuu);	// 頂点数分用意
	}

	/** 必要に応じてwcsを更新、画面描画
	*/
	public void paint(Graphics g, Camera camera){

		if(!visible) return;		// 非表示なら描画しない

		if(flgPositioning || flgAngling || flgColoring){

			matrix.setMcs2WcsHenkan(pos, angle, zoom);								// matrix更新
			matrix.henkan(tamentai.getPoints(), wcsPoints);											// WCS化

			if(!flgCol) tamentai.setColorKatamuki(wcsPoints);

			flgPositioning = false;
			flgAngling = false;
			flgColoring = false;
		}
		tamentai.paint(g, camera.wcs2scs(wcsPoints));		// 画面描画
	}

	/**
	 * Each colour-changing method here sets flgColoring, so the next paint reruns the transform
	 * and the tilt colouring.
	 */
	public void changePolyColorOn(int polyNo, int colorNo){
		tamentai.changePolyColorOn(polyNo, colorNo);
		flgColoring = true;
	}

	public void changePolyColorOff(int polyNo){
		tamentai.changePolyColorOff(polyNo);
		flgColoring = true;
	}

	public void changePolyColorOnAll(int colorNo){
		for(int n = 0; n < tamentai.polySuu; n++){
			tamentai.changePolyColorOn(n, colorNo);
		}
		flgColoring = true;
	}

	public void changePolyColorOffAll(){
		for(int n = 0; n < tamentai.polySuu; n++){
			tamentai.changePolyColorOff(n);
		}
		flgColoring = true;
	}

	/**
	 * Unlike the other colour calls, this one sets no flag.
	 */
	public void tenmetsuOn(Color col){
		tamentai.tenmetsuOn(col);
	}

	/** 次回描画時に色を再計算させる
	*/
	public void tenmetsuOff(){
		flgColoring = true;
	}

	/** 多面体の一つの面をリバース
	*/
	public void reversePoly(int i){
		tamentai.reversePoly(i);
		flgColoring = true;
	}

	public String toString(){
		return tamentai.toString();
	}

}
