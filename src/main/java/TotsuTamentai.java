/*
 * A Tamentai whose paint draws every polygon in index order with no depth sorting, each reading
 * the shared projected x and y arrays.
 */
import java.awt.Graphics;
import java.io.IOException;
import java.io.InputStream;

/** 凸多面体。全ポリゴンを順に描画する
*/
public class TotsuTamentai extends Tamentai{

	/**	 初期Pointsでの生成
	*/
	public TotsuTamentai(Array3dPoints initPts, IndexPolygon[] initPolys, int initPolysuu){
		super(initPts, initPolys, initPolysuu);
	}

	/** ストリームから読み込み
	*/
	public TotsuTamentai(InputStream is, GradColor[] polyColor) throws IOException{
		super(is, polyColor);
	}

	/** 全ポリゴンを画面描画
	*/
	public void paint(Graphics g, Array2dPoints scsPts){

		for(int i = 0; i < polySuu; i++){
			polys[i].paint(g, scsPts.x, scsPts.y);
		}
	}

}
