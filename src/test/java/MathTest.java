/*
 * Unit checks of the vector, angle and matrix code with no game running. They cover limit, and
 * that speedOfAngle of angleToTarget recovers a unit vector along the target. They also cover the
 * order of scale, turns and move in the model matrix, and that the camera's screen-to-world and
 * world-to-screen conversions undo each other.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The 3D math that placing, moving and aiming rest on. */
class MathTest {

	/**
	 * Angle3d declares no constructors, so it only has the no-argument one; this helper sets the
	 * three angles afterwards.
	 */
	static Angle3d angle(double x, double y, double z) {
		Angle3d a = new Angle3d();
		a.set(x, y, z);
		return a;
	}

	@Test
	void limitShortensOnlyLongerVectorsAndKeepsTheirDirection() {
		Point3d p = new Point3d(3, 4, 0);
		p.limit(2.5);
		assertEquals(1.5, p.x, 1e-12);
		assertEquals(2.0, p.y, 1e-12);
		Point3d q = new Point3d(0.3, -0.4, 0);
		q.limit(2.5);
		assertTrue(q.equals(new Point3d(0.3, -0.4, 0)));
	}

	@Test
	void speedOfAngleToTargetPointsAlongTheTarget() {
		for (Point3d v : new Point3d[] {new Point3d(1, 2, -3), new Point3d(-2, 0.5, 4), new Point3d(0, -1, 0)}) {
			Point3d d = D3Sprite.speedOfAngle(D3Sprite.angleToTarget(v), 1);
			// Comparing with v / |v| at speed 1 tests direction apart from length; (0, -1, 0)
			// covers a target straight down.
			assertEquals(v.x / v.size(), d.x, 1e-9);
			assertEquals(v.y / v.size(), d.y, 1e-9);
			assertEquals(v.z / v.size(), d.z, 1e-9);
		}
	}

	@Test
	void modelMatrixScalesThenTurnsXYZThenMoves() {
		Matrix3d m = new Matrix3d();
		m.setMcs2WcsHenkan(new Point3d(10, 0, 0), angle(Math.PI / 2, 0, Math.PI / 2), new Point3d(1, 2, 1));
		Point3d out = new Point3d();
		m.henkan(new Point3d(0, 1, 0), out);
		// (0, 2, 0) turned about x gives (0, 0, 2), about z stays, then moves
		assertEquals(10, out.x, 1e-9);
		assertEquals(0, out.y, 1e-9);
		assertEquals(2, out.z, 1e-9);
	}

	@Test
	void cameraScreenToWorldAndBackRoundTripsWhenTurnedAboutSeveralAxes() {
		Camera c = new Camera(400, 300, Math.PI / 2);
		// Turning about all three axes at once catches a wrong order of rotations in either
		// conversion.
		c.setPosAngle(new Point3d(1, 2, 3), angle(0.3, 0.5, 0.2));
		Point3d w = new Point3d();
		w.set(c.scs2wcs(new Point3d(120, 80, -8)));
		Point2d s = c.wcs2scs(w);
		assertEquals(120, s.x, 1);
		assertEquals(80, s.y, 1);
		// The same screen point at depth 8 instead of -8 lies behind the eye and projects to the
		// -9999 marker.
		w.set(c.scs2wcs(new Point3d(200, 150, 8)));
		assertEquals(-9999, c.wcs2scs(w).x, "behind the eye");
	}
}
