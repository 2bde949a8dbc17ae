import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;

// 3次元の点群
public class Array3dPoints {

	public double[] x, y, z;
	public int pointSuu;

	public Array3dPoints(int suu) {
		this(new double[suu], new double[suu], new double[suu], suu);
	}

	public Array3dPoints(double[] x, double[] y, double[] z, int suu) {
		this.x = x; this.y = y; this.z = z;
		pointSuu = suu;
	}

	/**
	 * Reads a count, then x y z for each point. Text after '#' is ignored. The tokenizer is made
	 * here, so several arrays and shapes can be read one after another from one stream.
	 */
	public Array3dPoints(InputStream is) throws IOException {
		StreamTokenizer st = new StreamTokenizer(is);
		st.commentChar('#');
		st.nextToken();
		pointSuu = (int)st.nval;
		x = new double[pointSuu]; y = new double[pointSuu]; z = new double[pointSuu];
		for (int i = 0; i < pointSuu; i++) {
			st.nextToken(); x[i] = st.nval;
			st.nextToken(); y[i] = st.nval;
			st.nextToken(); z[i] = st.nval;
		}
	}
}
