/*
 * Draws a starfield of suu stars that fly toward the viewer. A star's screen point is the centre
 * plus x·cx/z, so it drifts outward as z shrinks. Update moves every star closer and restarts it
 * at depth 1 once it passes the viewer or leaves the screen. Paint draws 2-pixel squares whose
 * shade rises as z falls.
 */
import java.awt.Graphics;

// 画面中央から流れ出る星
public class StarManager {

	private static final double SPEED = 0.03;		// 1フレームに近づく量
	private GradColor gcol;
	private int cx, cy;
	private int suu;
	private double[] x, y, z;						// z: 1(遠い)〜0(目の前)

	public StarManager(GradColor gcol, int width, int height, int suu) {
		this.gcol = gcol;
		cx = width >> 1;
		cy = height >> 1;
		this.suu = suu;
		x = new double[suu]; y = new double[suu]; z = new double[suu];
		for (int i = 0; i < suu; i++) initStar(i, Math.random());
	}

	// 奥行きz0で画面内のどこかに置く
	private void initStar(int i, double z0) {
		// Scaling by z0 keeps x/z within -1..1, so a new star always starts on screen.
		x[i] = (Math.random() * 2 - 1) * z0;
		y[i] = (Math.random() * 2 - 1) * z0;
		z[i] = z0;
	}

	private int getX(int i) {
		return cx + (int)(x[i] * cx / z[i]);
	}

	private int getY(int i) {
		return cy + (int)(y[i] * cy / z[i]);
	}

	public void Update() {
		for (int i = 0; i < suu; i++) {
			z[i] -= SPEED;
			// 画面から出たら中央の奥から出直す
			if (z[i] <= 0 || getX(i) < 0 || getX(i) > cx << 1 || getY(i) < 0 || getY(i) > cy << 1)
				initStar(i, 1);
		}
	}

	public void Paint(Graphics g) {
		for (int i = 0; i < suu; i++) {
			// 近いほど明るい
			g.setColor(gcol.getColor((int)((1 - z[i]) * 255)));
			g.fillRect(getX(i), getY(i), 2, 2);
		}
	}
}
