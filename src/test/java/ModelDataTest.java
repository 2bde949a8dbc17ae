/*
 * Checks that the model readers share one stream, each stopping right after its own data so that
 * the next reader can carry on. It also checks that a flat colour ramp stays in range. Finally,
 * every shipped shape must draw as front-facing exactly the faces that look at the eye. The centre
 * and normal helpers decide this separately from world coordinates, and the test compares their
 * answer with the sign of each face's screen winding.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import org.junit.jupiter.api.Test;

/** Shapes and point arrays, and the shipped model files. */
class ModelDataTest {
	static final GradColor[] GCOL = new GradColor[7];

	@Test
	void arraysAndShapesAreReadOneAfterAnotherFromOneStream() throws IOException {
		// A 2-point array with '#' comments, then a shape of 4 points and 4 faces, then a 1-point
		// array; each face line is kept as written, as the toString check shows.
		String data = "# points\n2\n1 2 3\n-4 5.5 6 # tail\n"
			+ "4\n0 0 0\n1 0 0\n0 1 0\n0 0 1\n4\n3 0 2 1 0\n3 0 1 3 1\n3 0 3 2 2 # face\n3 1 2 3 6\n"
			+ "1 7 8 9\n";
		InputStream in = new ByteArrayInputStream(data.getBytes());
		Array3dPoints a = new Array3dPoints(in);
		TotsuTamentai t = new TotsuTamentai(in, GCOL);
		// Reading b only works if the shape reader stopped right after its last face, leaving "1 7
		// 8 9" for b.
		Array3dPoints b = new Array3dPoints(in);
		assertEquals(2, a.pointSuu);
		assertEquals(5.5, a.y[1]);
		assertEquals(4, t.getPoints().pointSuu);
		assertEquals(4, t.polySuu);
		// Face 3 comes after a line ending in "# face", so comments inside the face list are
		// skipped too.
		assertEquals("3 1 2 3 6\n", t.polys[3].toString());
		assertEquals(1, b.pointSuu);
		assertEquals(9, b.z[0]);
	}

	@Test
	void aFlatRampAtFullStrengthStaysWithinTheColourRange() {
		GradColor red = new GradColor(true, false, false);
		red.setCols(0, 100);
		// Index 0 and index 255 both give pure red, so the ramp neither overshoots nor wraps at
		// either end.
		assertEquals(new Color(255, 0, 0), red.getColor(0));
		assertEquals(new Color(255, 0, 0), red.getColor(255));
	}

	@Test
	void shippedShapesShowExactlyTheFacesThatFaceTheEye() throws IOException {
		Camera cam = new Camera(400, 300, Math.PI / 2);
		Matrix3d m = new Matrix3d();
		try (InputStream in = new FileInputStream("target/classes/test.f3d")) {
			for (int s = 0; s < 9; s++) {
				TotsuTamentai t = new TotsuTamentai(in, GCOL);
				Array3dPoints wcs = new Array3dPoints(t.getPoints().pointSuu);
				// Each shape gets nine poses: a runs 0, 0.7, ... 5.6, the angles are a, 2a and
				// a/2, and the shape is moved 8 units down negative z.
				for (double a = 0; a < 6; a += 0.7) {
					Angle3d ang = new Angle3d();
					ang.set(a, 2 * a, 0.5 * a);
					m.setMcs2WcsHenkan(new Point3d(0, 0, -8), ang);
					m.henkan(t.getPoints(), wcs);
					Point3d c = centre(wcs, null);
					Array2dPoints scs = cam.wcs2scs(wcs);
					for (int f = 0; f < t.polySuu; f++) {
						FilledIndexPolygon p = (FilledIndexPolygon)t.polys[f];
						// getMukiPolygon reads the static IndexPolygon.poly, so makePolygon must
						// run for this face before the assertion.
						p.makePolygon(scs.x, scs.y);
						Point3d n = normal(wcs, p.indexs);
						Point3d out = centre(wcs, p.indexs);
						out.sub(c);
						// On a convex shape the face centre lies outward from the shape centre, so
						// a normal pointing the other way is flipped.
						if (n.x * out.x + n.y * out.y + n.z * out.z < 0) n.set(-n.x, -n.y, -n.z);
						Point3d eye = centre(wcs, p.indexs);
						// Cosine between the outward normal and the direction from the face centre
						// to the eye at the origin; a face at (0,0,-7) with normal (0,0,1) gives
						// 7/7 = 1.
						double facing = -(n.x * eye.x + n.y * eye.y + n.z * eye.z) / n.size() / eye.size();
						if (Math.abs(facing) > 0.05)
							assertEquals(facing > 0, IndexPolygon.getMukiPolygon(IndexPolygon.poly) > 0, "shape " + s + " face " + f);
					}
				}
			}
			StreamTokenizer rest = new StreamTokenizer(in);
			rest.commentChar('#');
			assertEquals(StreamTokenizer.TT_EOF, rest.nextToken(), "nine shapes");
		}
		try (InputStream in = new FileInputStream("target/classes/polygon.txt")) {
			assertEquals(3, new Array3dPoints(in).pointSuu);
			assertEquals(4, new Array3dPoints(in).pointSuu);
		}
	}

	// the centre of the points (all when idx is null), as a new vector
	static Point3d centre(Array3dPoints p, int[] idx) {
		int n = idx == null ? p.pointSuu : idx.length;
		Point3d c = new Point3d();
		for (int i = 0; i < n; i++) {
			int j = idx == null ? i : idx[i];
			// Dividing as it adds gives the mean: (0,0,0), (3,0,0) and (0,3,0) give (1,1,0).
			c.add(p.x[j] / n, p.y[j] / n, p.z[j] / n);
		}
		return c;
	}

	// the normal of the first corners (inward when they run clockwise as seen from outside)
	static Point3d normal(Array3dPoints p, int[] i) {
		double ax = p.x[i[1]] - p.x[i[0]], ay = p.y[i[1]] - p.y[i[0]], az = p.z[i[1]] - p.z[i[0]];
		double bx = p.x[i[2]] - p.x[i[1]], by = p.y[i[2]] - p.y[i[1]], bz = p.z[i[2]] - p.z[i[1]];
		// Cross product of edges 0->1 and 1->2: corners (0,0,0), (1,0,0), (1,1,0) give (0,0,1).
		return new Point3d(ay * bz - az * by, az * bx - ax * bz, ax * by - ay * bx);
	}
}
