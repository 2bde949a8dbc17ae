/*
 * A filled polygon face that takes its colour from a gradient according to how much it faces the
 * viewer. It is loaded from a stream as vertex indexes followed by a colour number into gcol, and
 * it then stores the model-space normal length of its first three vertices. setColorKatamuki
 * divides the projected normal's z by that length, maps the result to 0..255 and picks col2 from
 * gcol[gcolNo]. paint fills only front faces with col2, so setColorKatamuki or tenmetsuOn must set
 * col2 first.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

class FilledIndexPolygon extends IndexPolygon
{

	/////////////////
	// ポリゴンメンバ //
	/////////////////

	// グラデーションカラー
	protected	GradColor[]	gcol;
	protected	int	gcolNo;

	// 点滅用
	protected	Color	col2;	// 表示色
	/**
	 * Length of the cross product of the first two edges in model space, used to normalise the
	 * projected normal.
	 */
	protected	double	modelKatamuki;
	protected	int	bakGcolNo;

	////////////////
	// コンストラクタ //
	////////////////
	// 頂点番号から作る（色は使わない）
	public FilledIndexPolygon(int[] posNos, int length, ObjectColor objcol)
	{
		super(posNos, length);

	}

	// ストリームから読み込む
	public FilledIndexPolygon(InputStream is, Array3dPoints ap, GradColor[] gcol)
		throws	IOException
	{
		super(is);

		this.gcol = gcol;

		// モデルの傾きを求める
		setModelKatamuki(ap);
	}

	/////////
	// 絵 //
	/////////

	public void paint(Graphics g, int[] x, int[] y)
	{
		makePolygon(x, y);

		// 表向きのときだけ塗る
		if(getMukiPolygon(poly) > 0)
		{
			g.setColor(col2);
			g.fillPolygon(poly);
		}
	}

	///////////
	// 文字列 //
	///////////

	public String toString()
	{
		String	text = super.toString();
		return text
			+ " "
			+ gcolNo
			+ "\n";
	}

	////////////
	// ロード //
	////////////

	protected void fromString(InputStream is)
		throws	IOException
	{
		super.fromString(is);

		gcolNo = getColFromString(is);

		// 退避
		bakGcolNo = gcolNo;
	}

	protected int getColFromString(InputStream is)
		throws	IOException
	{
		// A new tokenizer reads the next number, skipping text after '#'; the value read is
		// truncated to int.
		StreamTokenizer	st = new StreamTokenizer(is);
		st.commentChar('#');
		st.nextToken();
		return (int)(st.nval);
	}

	///////////
	// 向き計算 //
	///////////

	protected void	setModelKatamuki(Array3dPoints ap)
	{
		// The edges used are vertex 0 to 1 and vertex 1 to 2, taken through indexs.
		modelKatamuki =
			getKatamuki(
				ap.x[indexs[1]] - ap.x[indexs[0]]
				,ap.y[indexs[1]] - ap.y[indexs[0]]
				,ap.z[indexs[1]] - ap.z[indexs[0]]
				,ap.x[indexs[2]] - ap.x[indexs[1]]
				,ap.y[indexs[2]] - ap.y[indexs[1]]
				,ap.z[indexs[2]] - ap.z[indexs[1]]
			);
	}

	/**
	 * Static variant that uses points 0..2 of ap directly instead of going through indexs.
	 */
	public static double	getModelKatamuki(Array3dPoints ap)
	{
		return
			getKatamuki(
				ap.x[1] - ap.x[0]
				,ap.y[1] - ap.y[0]
				,ap.z[1] - ap.z[0]
				,ap.x[2] - ap.x[1]
				,ap.y[2] - ap.y[1]
				,ap.z[2] - ap.z[1]
			);
	}

	private static double	getKatamuki(
		double	vx1,double	vy1,double	vz1,
		double	vx2,double	vy2,double	vz2)
	{
		// 外積で法線ベクトルを求める
		double ox = vy1 * vz2 - vz1 * vy2;
		double oy = vz1 * vx2 - vx1 * vz2;
		double oz = vx1 * vy2 - vy1 * vx2;


		// 法線の長さ
		return Math.sqrt( ox * ox + oy * oy + oz * oz ) ;
	}

	///////////////////
	// 傾きから色を計算 //
	///////////////////

	public void	setColorKatamuki(Array3dPoints ap)
	{
		int katamuki =
			getColorNoKatamuki(
			ap.x[indexs[1]] - ap.x[indexs[0]]
			,ap.y[indexs[1]] - ap.y[indexs[0]]
			,ap.x[indexs[2]] - ap.x[indexs[1]]
			,ap.y[indexs[2]] - ap.y[indexs[1]]
			,modelKatamuki);
		// getColor divides the 0..255 value by 4, so it picks entry 0..63 of the 64-entry
		// gradient.
		col2 = gcol[gcolNo].getColor(katamuki);
	}

	public static int	getColorNoKatamuki(Array3dPoints ap,double modelKatamuki)
	{
		return
			getColorNoKatamuki(
			ap.x[1] - ap.x[0]
			,ap.y[1] - ap.y[0]
			,ap.x[2] - ap.x[1]
			,ap.y[2] - ap.y[1]
			,modelKatamuki);
	}

	private static int	getColorNoKatamuki(
		double	vx1,double	vy1,
		double	vx2,double	vy2,
		double	s)
	{
		// The 2D cross product of the projected edges is the screen-space normal's z. Dividing by
		// the model length s gives about -1..1 when the projection keeps scale.
		double z = (vx1 * vy2 - vy1 * vx2)/s;    // 投影後の法線のz成分

		// z -1 maps to 256 and is clamped to 255, z 0 maps to 128, and z 1 maps to 0.
		int res = (int)(-128 * z + 128);
		if( res < 0 ) res=0;
		else if( res > 0xff ) res = 0xff;

		return res; // [0 ~ 255]
	}


	//////////////////
	// 色変更 //
	//////////////////
	public void	colChangeOn(int colno)
	{
		// Calls must alternate with colChangeOff: a second colChangeOn overwrites the backup, and
		// the first colour number is lost.
		bakGcolNo = gcolNo;
		gcolNo = colno;
	}

	public void	colChangeOff()
	{
		gcolNo = bakGcolNo;
	}

	//////////////
	// 点滅 //
	//////////////

	// 点滅色を設定
	public void	tenmetsuOn(Color col)
	{
		// The flash colour lasts only until the next setColorKatamuki recomputes col2.
		col2 = col;
	}
}
