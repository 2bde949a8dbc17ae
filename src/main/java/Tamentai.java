/*
 * A polyhedron model: a vertex set plus polygons that refer to those vertices by index. The stream
 * constructor reads the vertex block first, then the polygon count, then each polygon, all from
 * one stream. Each reader makes its own tokenizer, so the blocks must follow one another in that
 * order. The colouring methods cast every polygon to FilledIndexPolygon, so a model built from
 * given polygons must hold only that type for them to work.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

/** 多面体モデル。頂点群とそれを指すポリゴン群
*/
public abstract class Tamentai{

	protected Array3dPoints points;								/** 頂点群(Mcs)*/

	protected IndexPolygon[] polys;								/** ポリゴン群*/

	protected int polySuu;											/** ポリゴン数*/

	/**	 初期Pointsでの生成
	*/
	public Tamentai(Array3dPoints initPts, IndexPolygon[] initPolys, int initPolysuu){
		points = initPts;
		polys = initPolys;
		polySuu = initPolysuu;
	}

	/** ストリームから読み込み(頂点群、ポリゴン数、各ポリゴン)
	*/
	public Tamentai(InputStream is, GradColor[] polyColor) throws IOException{
		// Array3dPoints consumes the count and coordinates itself, leaving the stream at the
		// polygon count.
		points = new Array3dPoints(is);
		StreamTokenizer st = new StreamTokenizer(is);
		st.commentChar('#');
		st.nextToken();
		polySuu = (int)st.nval;
		polys = new IndexPolygon[polySuu];
		for(int i = 0; i < polySuu; i++){
			polys[i] = new FilledIndexPolygon(is, points, polyColor);
		}
	}

	public Array3dPoints getPoints(){
		return points;
	}

	/** 画面描画
	*/
	public abstract void paint(Graphics g, Array2dPoints scsPts);

	/** WCSの頂点群から各面の色を計算
	*/
	public void setColorKatamuki(Array3dPoints wcsPts){
		// wcsPts must be the vertices already moved into world coordinates, in the same order as
		// points, since polygons index into them.
		for(int i = 0; i < polySuu; i++){
			((FilledIndexPolygon)polys[i]).setColorKatamuki(wcsPts);
		}
	}

	public void changePolyColorOn(int polyNo, int colorNo){
		((FilledIndexPolygon)polys[polyNo]).colChangeOn(colorNo);
	}

	public void changePolyColorOff(int polyNo){
		((FilledIndexPolygon)polys[polyNo]).colChangeOff();
	}

	/** 全ての面を一色に
	*/
	public void tenmetsuOn(Color col){
		for(int i = 0; i < polySuu; i++){
			((FilledIndexPolygon)polys[i]).tenmetsuOn(col);
		}
	}

	public void reversePoly(int i){
		polys[i].reverse();
	}
}
