/*
 * Drives the shared game object g3, and the helper h that counts and starts sprites, through the
 * rules play depends on, with startGame run before every test. The rules covered are stage scripts
 * firing by update count, distance-based hits, depth-based points, defence, splitting bullets,
 * shot range, life clamping and the ending tally.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules that play rests on: the stage file, hits, defence, bullets, life and the ending. */
class PlayRulesTest extends GameTest {

	@BeforeEach
	void start() throws Exception {
		g3.startGame();
	}

	/**
	 * A started white point sprite with a chosen centre and size, for hit and point checks.
	 */
	ThePoint at(double x, double y, double z, double size) {
		ThePoint p = new ThePoint(Color.white);
		p.init();
		p.pos.set(x, y, z);
		p.size = size;
		p.start();
		return p;
	}

	@Test
	void stageFiresEachEventOnItsFrameAndEndsWhenAllAreDone() throws Exception {
		// Two stages of events; each event fires on the update count it starts with, so frame 1
		// starts a sprite and frame 3 changes the gun speed, which the second update must not yet
		// show.
		g3.stage.read(new ByteArrayInputStream((
			"2 # stages\n2\n1 102 0 0\n3 11 50 2\n"
			+ "1\n2 999 0 0\n").getBytes()));
		assertEquals(2, g3.stage.getSuuStage());
		g3.camera.setPosAngle(new Point3d(1, 2, 3), MathTest.angle(1, 0, 0));
		// init resets the camera to zero position and angle, whatever was set before.
		g3.stage.init(0);
		assertTrue(g3.camera.getPos().zero() && g3.camera.getAngle().zero());
		g3.stage.update();
		assertEquals(1, h.count(G3.KIND_ZAKO4));
		g3.stage.update();
		assertTrue(g3.gun.speed.zero());
		g3.stage.update();
		assertEquals(0.5, g3.gun.speed.x);
		// The stage is not over while a started sprite is still active; stopping all items ends
		// it.
		assertFalse(g3.stage.checkStageEnd(), "a sprite still flies");
		g3.msm.StopItems();
		assertTrue(g3.stage.checkStageEnd());
		g3.stage.init(0);
		assertFalse(g3.stage.checkStageEnd(), "rewound");

		// Stage 1's only event names kind 999, which has no pool, so it is skipped and the stage
		// ends after its frame.
		g3.stage.init(1);
		g3.stage.update();
		assertFalse(g3.stage.checkStageEnd());
		g3.stage.update();
		assertTrue(g3.stage.checkStageEnd(), "a kind with no pool is skipped");
	}

	@Test
	void hitsNeedTheCentresCloserThanTheSumOfSizes() {
		// Sizes sum to 4.5: distance 3 hits, sqrt(14.75) = 3.84 hits, sqrt(21.25) = 4.61 misses.
		ThePoint a = at(0, 0, -10, 3);
		assertTrue(a.AtariHantei(at(3, 0, -10, 1.5)));
		assertTrue(a.AtariHantei(at(2.5, 2.5, -11.5, 1.5)));
		assertFalse(a.AtariHantei(at(3, 3.5, -10, 1.5)));
		// Centres 0.9 apart with sizes summing to 0.2 miss.
		assertFalse(at(0, 0, -10, 0.1).AtariHantei(at(0.9, 0, -10, 0.1)), "no axis is cut to whole units");
		ThePoint stopped = at(0, 0, -10, 1.5);
		stopped.stop();
		assertFalse(a.AtariHantei(stopped));
	}

	@Test
	void pointsGrowWithDepthUpToTheShotsRange() {
		// Ten points per unit of depth (20 gives 200), capped at the shot's range, and nothing
		// behind the eye.
		assertEquals(200, at(0, 0, -20, 1).AtariGun());
		assertEquals((int)Shot.getShatei() * 10, at(0, 0, -Shot.getShatei() - 5, 1).AtariGun());
		assertEquals(0, at(0, 0, 1, 1).AtariGun());
	}

	@Test
	void defenceAbsorbsHitsWithAWhiteFlashThenTheEnemyBreaks() {
		Battle9 b = (Battle9)h.startItem(G3.KIND_BAT9);
		b.pos.set(0, 0, -5);
		b.flgPositioning = true;
		// The first four hits score 0 and paint the screen centre white; the fifth breaks the
		// enemy for 250 points (200 + 50, where 50 is ten per unit at depth 5) and leaves five
		// fragments.
		for (int i = 0; i < 4; i++) {
			assertEquals(0, b.AtariGun());
			BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			b.paint(img.getGraphics(), g3.camera);
			assertEquals(0xffffff, img.getRGB(200, 150) & 0xffffff, "white flash");
		}
		assertEquals(0, h.count(G3.KIND_HAHEN));
		assertTrue(b.isEnabled());
		assertEquals(200 + 50, b.AtariGun());
		assertFalse(b.isEnabled());
		assertEquals(5, h.count(G3.KIND_HAHEN));
	}

	@Test
	void splittingBulletSplitsInTwoOnlyAfterReachingItsTarget() {
		BunretsuD3S bun = (BunretsuD3S)g3.msm.getStartItem(G3.KIND_BUNRETSU);
		Point3d from = new Point3d(0, 0, -10);
		Point3d target = new Point3d(0, -2, -10);
		bun.init(from, target, 0.4, target, 4, 0);
		bun.start();
		assertEquals(8, bun.damage);
		assertEquals(0, bun.AtariGun());
		assertTrue(bun.isEnabled(), "not there yet: the hit glances off");
		// Ten updates are enough for checkTarget to report arrival; before that a hit glances off,
		// after it a hit ends the bullet and two splitting bullets are counted.
		for (int f = 0; f < 10; f++) bun.update();
		assertTrue(bun.checkTarget());
		assertEquals(0, bun.AtariGun());
		assertFalse(bun.isEnabled());
		assertEquals(2, h.count(G3.KIND_BUNRETSU));
	}

	@Test
	void aShotThatMeetsNothingStopsAtItsRange() {
		g3.gun.shot(200, 150);
		int frames = 0;
		// The 100-frame cap makes a shot that never stops fail instead of looping.
		while (h.count(G3.KIND_SHOT) > 0 && frames < 100) {
			g3.msm.update();
			frames++;
		}
		assertEquals(Shot.getShatei() / 2, frames, 1, "two units a frame");
		g3.calcHit();
		assertEquals(0, g3.getHit());
	}

	@Test
	void anEnemysHeadingIsItsOwn() {
		Battle5 b = (Battle5)h.startItem(G3.KIND_BAT5);
		Angle3d heading = new Angle3d();
		heading.set(b.angle);
		// angleToTarget is static and must leave every sprite's heading as it was.
		D3Sprite.angleToTarget(new Point3d(1, 0, 0));
		assertTrue(b.angle.equals(heading));
	}

	@Test
	void lifeStopsAtZeroAndStopsTheGun() {
		g3.gun.atari(G3.MAX_LIFE - 1);
		assertTrue(g3.gun.isEnabled());
		// Life 1 minus 5 clamps to 0 instead of going to -4, and further damage keeps it at 0.
		g3.gun.atari(5);
		assertEquals(0, g3.life);
		assertFalse(g3.gun.isEnabled());
		g3.gun.atari(5);
		assertEquals(0, g3.life);
	}

	@Test
	void noShotsGiveNoHitRateBonus() {
		g3.endStage();
		for (int f = 0; f < 20; f++) g3.ending.update();
		assertTrue(h.screenText().contains("HIT RATE --- 0 %\nBONUS --- 0\n"));
		// After 81 updates in all, the ending has closed and the score stays 0.
		for (int f = 0; f < 61; f++) g3.ending.update();
		assertFalse(g3.ending.isEnabled());
		assertEquals(0, g3.score);
	}
}
