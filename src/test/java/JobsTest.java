/*
 * Drives the game end to end through the harness. Each test starts from the title screen and calls
 * the same update, paint and event methods the loop and AWT would. It then checks painted text,
 * pixels, sprite counts, camera state, score and life. Painting goes into fresh 400×300 images so
 * single pixels can be compared. The CGI tests point the harness's document base at a local
 * server.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

/** One test a job of shared/JOBS.md, through G3 as the game joins it. */
class JobsTest extends GameTest {

	/**
	 * Masking the alpha leaves 0xRRGGBB; 0 is black, which is what an untouched TYPE_INT_RGB image
	 * holds.
	 */
	static int pixel(BufferedImage img, int x, int y) {
		return img.getRGB(x, y) & 0xffffff;
	}

	@Test
	void j1_titleTypesItselfOverTheDemoEnemiesInTurn() {
		assertEquals(G3.MODE_TITLE, g3.mode);
		for (int i = 0; i < g3.se.length; i++) assertNotNull(g3.se[i]);
		String text = h.screenText();
		assertFalse(text.contains("ZELYFIS"));
		for (String s : new String[] {"Click to start !", "Copyright 1999", "SCORE ", "HI-SCORE ", "Sound:on"})
			assertTrue(text.contains(s), s);
		// The title lines are typed in over time; the test relies on 40 updates finishing them.
		for (int i = 0; i < 40; i++) g3.title.Update();
		text = h.screenText();
		assertTrue(text.contains("ZELYFIS\n") && text.contains("3D POLYGON GUN SHOOTING\n"), text);

		Set<Class<?>> demos = new HashSet<>();
		// Each round paints the current demo enemy, records the classes of enabled sprites, then
		// restarts the title with Stop and Start; three rounds must show exactly these three
		// classes.
		for (int i = 0; i < 3; i++) {
			BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			g3.msm.paint(img.getGraphics(), g3.camera);
			assertNotEquals(0, pixel(img, 200, 150), "the demo enemy is a solid at the centre");
			for (int j = 0; j < g3.msm.msCount; j++) {
				if (g3.msm.ms[j].isEnabled()) demos.add(g3.msm.ms[j].getClass());
			}
			g3.title.Stop();
			g3.title.Start();
		}
		assertEquals(Set.of(Battle7.class, Zako4.class, Battle9.class), demos);
	}

	@Test
	void j2_stageTimelinesStartEveryKindAndMoveTheGunWithTheCamera() {
		g3.startGame();
		assertEquals(G3.MODE_GAME, g3.mode);
		assertEquals(3, g3.stage.getSuuStage());
		BufferedImage[] stars = new BufferedImage[2];
		// Two consecutive frames: at least 30 lit pixels and some difference between them show
		// stars are drawn and moving.
		for (int i = 0; i < 2; i++) {
			stars[i] = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
			g3.starM.Paint(stars[i].getGraphics());
			g3.starM.Update();
		}
		int lit = 0, changed = 0;
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 300; y++) {
				if (pixel(stars[0], x, y) != 0) lit++;
				if (pixel(stars[0], x, y) != pixel(stars[1], x, y)) changed++;
			}
		}
		assertTrue(lit >= 30 && changed > 0, "a moving starfield: " + lit + " " + changed);
		Set<Integer> started = new HashSet<>();
		double moved = 0, turned = 0;
		// Each stage replays 700 frames from a freshly started gun with only stage and gun
		// updated; msm.update is never called, so every sprite started stays enabled to be
		// collected afterwards.
		for (int s = 0; s < g3.stage.getSuuStage(); s++) {
			g3.stage.init(s);
			g3.gun.init();
			g3.gun.start();
			for (int f = 0; f < 700; f++) {
				// boss holds the state before this frame, so the camera check runs only on the
				// frame the boss first appears.
				boolean boss = h.count(G3.KIND_BOSS0) > 0;
				g3.stage.update();
				g3.gun.update();
				if (!boss && h.count(G3.KIND_BOSS0) > 0) {
					assertEquals(0, g3.camera.getPos().size(), 1e-9, "the boss comes with the camera at the origin");
					assertEquals(0, g3.camera.getAngle().size(), 1e-9);
				}
				// The camera must sit at the gun's position unless the gun is at rest in both
				// movement and turning.
				assertTrue(g3.camera.getPos().equals(g3.gun.pos) || g3.gun.speed.zero() && g3.gun.speAng.zero());
				moved = Math.max(moved, g3.camera.getPos().size());
				turned = Math.max(turned, g3.camera.getAngle().size());
			}
			for (int i = 0; i < g3.msm.msCount; i++) {
				if (g3.msm.ms[i].isEnabled()) started.add(g3.msm.msKind[i]);
			}
			assertEquals(0, g3.camera.getPos().size(), 1e-9, "each move is taken back");
			assertEquals(0, g3.camera.getAngle().size(), 1e-9, "each turn is taken back");
			// StopItems clears the sprites so the next stage starts with none left over.
			g3.msm.StopItems();
		}
		assertTrue(moved > 2 && turned > 0.5);
		// The set must match exactly, so adding or dropping a kind in any stage timeline fails
		// here.
		assertEquals(Set.of(41, 42, 51, 52, 101, 102, 103, 104, 105, 106, 107), started);
	}

	@Test
	void j3_aShotTowardThePointerDestroysTheEnemyThereAndScores() {
		g3.startGame();
		Zako4 zako = (Zako4)g3.msm.getStartItem(G3.KIND_ZAKO4);
		zako.init(new Point3d(200, 150, 0));
		zako.start();
		// The pointer goes to the centre of the 400×300 view; the sight's corner marks then lie 10
		// pixels off on each diagonal.
		g3.mouseMove(new Event(g3, Event.MOUSE_MOVE, null), 200, 150);
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		g3.gun.paint(img.getGraphics(), g3.camera);
		assertEquals(0xffff00, pixel(img, 190, 140), "the sight's corner mark");
		assertEquals(0xffff00, pixel(img, 210, 160));

		// Two click-and-update rounds must leave exactly one shot in flight.
		for (int f = 0; f < 2; f++) {
			g3.gun.mouseClick();
			g3.gun.update();
		}
		assertEquals(1, h.count(G3.KIND_SHOT));
		img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		g3.msm.paint(img.getGraphics(), g3.camera);
		// A shot line with an end behind the eye would reach the left edge, so the whole x = 0
		// column must stay black.
		for (int y = 0; y < 300; y++) assertEquals(0, pixel(img, 0, y), "no line from behind the eye");
		// Stops early once the enemy is gone; 25 frames at up to 2 units each cover 50 units of
		// travel.
		for (int f = 0; f < 25 && zako.isEnabled(); f++) g3.msm.update();
		assertFalse(zako.isEnabled());
		assertTrue(g3.score >= 50 + 50, "50 and its depth: " + g3.score);
		assertTrue(h.count(G3.KIND_HAHEN) > 0, "fragments");
		assertEquals(0, h.count(G3.KIND_SHOT));
		// One shot and one hit give a hit rate of 100.
		g3.calcHit();
		assertEquals(100, g3.getHit());
	}

	@Test
	void j4_enemiesFlyTheirPatternsAndWhatReachesThePlayerCostsLife() {
		g3.startGame();
		D3Sprite[] enemies = new D3Sprite[7];
		Point3d[] from = new Point3d[7];
		// Start positions are copied, since pos changes in place as each enemy moves.
		for (int k = 0; k < 7; k++) {
			enemies[k] = h.startItem(101 + k);
			from[k] = new Point3d();
			from[k].set(enemies[k].pos);
		}
		h.startItem(G3.KIND_MZAKO4);
		h.startItem(G3.KIND_MBAT7);
		assertEquals(1 + 5, h.count(G3.KIND_BAT7), "Mbattle7 brings five");
		boolean shot = false;
		for (int f = 0; f < 30; f++) {
			g3.msm.update();
			// Life is refilled every frame so nothing reaching the player here ends the game;
			// damage is measured only later.
			g3.life = G3.MAX_LIFE;
			shot |= h.count(G3.KIND_TAMA) > 0;
		}
		for (int k = 0; k < 7; k++) assertFalse(enemies[k].pos.equals(from[k]), "kind " + (101 + k) + " moves");
		assertTrue(h.count(G3.KIND_ZAKO4) >= 5, "Mzako4 brings five in turn");
		assertTrue(shot, "bullets");

		g3.msm.StopItems();
		TamaD3S tama = (TamaD3S)g3.msm.getStartItem(G3.KIND_TAMA);
		// The bullet starts 6 units down -z and aims at the camera at speed 0.5, so it arrives in
		// about 12 of the 20 frames.
		tama.init(new Point3d(0, 0, -6), g3.camera.getPos(), 0.5);
		tama.start();
		for (int f = 0; f < 20 && tama.isEnabled(); f++) {
			g3.msm.update();
			g3.gun.update();
		}
		assertEquals(G3.MAX_LIFE - 5, g3.life);
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		g3.paint(img.getGraphics());
		int red = 0;
		// Sampling every tenth pixel gives 40 × 30 = 1200 points, so more than 1000 red samples
		// means the flash covers most of the screen.
		for (int x = 0; x < 400; x += 10) {
			for (int y = 0; y < 300; y += 10) {
				if (pixel(img, x, y) == 0xff0000) red++;
			}
		}
		assertTrue(red > 1000, "red flash: " + red);

		Zako4 zako = (Zako4)g3.msm.getStartItem(G3.KIND_ZAKO4);
		Angle3d back = new Angle3d();
		back.y = Math.PI;
		// Placed 3 units ahead and turned by π about y, the enemy is expected to crash into the
		// player within 10 frames.
		zako.init(new Point3d(0, 0, -3), back);
		zako.start();
		for (int f = 0; f < 10 && zako.isEnabled(); f++) g3.msm.update();
		// 15 below full: 5 from the bullet plus 10 from the crash.
		assertEquals(G3.MAX_LIFE - 15, g3.life, "a crash costs ten");
	}

	@Test
	void j5_bossDescendsWithFunnelsAttacksAndBurstsAfterEightyDefendedHits() {
		g3.startGame();
		Boss0 boss = (Boss0)h.startItem(G3.KIND_BOSS0);
		assertEquals(8, h.count(G3.KIND_BOSS1));
		boolean spawned = false, split = false, homing = false, bullets = false;
		Point3d center = new Point3d(0, 0, -35);
		double nearest = 1e9;
		// Life is refilled each frame; each flag needs its event seen only once, and nearest
		// tracks the boss's closest approach to (0, 0, -35).
		for (int f = 0; f < 480; f++) {
			g3.msm.update();
			g3.gun.update();
			g3.life = G3.MAX_LIFE;
			spawned |= h.count(G3.KIND_ZAKO4) > 0 && h.count(G3.KIND_BAT7) > 0;
			split |= h.count(G3.KIND_BUNRETSU) > 0;
			homing |= h.count(G3.KIND_HOMING) > 0;
			bullets |= h.count(G3.KIND_TAMA) > 0;
			Point3d d = new Point3d();
			d.set(boss.pos);
			d.sub(center);
			nearest = Math.min(nearest, d.size());
		}
		assertTrue(spawned && split && homing && bullets, spawned + " " + split + " " + homing + " " + bullets);
		assertTrue(nearest < 0.5, "flies to (0, 0, -35): " + nearest);

		// The first 80 hits score 0 and leave the boss running; the 81st must score at least
		// 10000.
		for (int i = 0; i < 80; i++) assertEquals(0, boss.AtariGun());
		assertTrue(boss.isEnabled());
		int score = boss.AtariGun();
		assertTrue(score >= 10000, "" + score);
		// Forty more frames let the burst finish, after which the boss and all its BOSS1 sprites
		// are gone.
		for (int f = 0; f < 40; f++) g3.msm.update();
		assertFalse(boss.isEnabled());
		assertEquals(0, h.count(G3.KIND_BOSS1));
	}

	@Test
	void j6_stageEndsWithHitRateBonusOrGameOver() throws Exception {
		g3.startGame();
		// 4 shots and 3 hits give 75 %, which the ending shows with a bonus of 7500.
		for (int i = 0; i < 4; i++) g3.addShot();
		for (int i = 0; i < 3; i++) g3.addHit();
		for (int f = 1; f <= 600; f++) {
			g3.stage.update();
			// Stopping all sprites after each stage update leaves checkStageEnd to the timeline
			// alone; the first stage's last event fires at frame 580.
			g3.msm.StopItems();
			assertEquals(f >= 580, g3.stage.checkStageEnd(), "frame " + f);
		}
		g3.endStage();
		assertEquals(G3.MODE_ENDING, g3.mode);
		for (int f = 0; f < 20; f++) g3.ending.update();
		String text = h.screenText();
		for (String s : new String[] {"STAGE CLEAR !", "HIT RATE --- 75 %", "BONUS --- 7500"})
			assertTrue(text.contains(s + "\n"), text);
		for (int f = 0; f < 200 && g3.ending.isEnabled(); f++) g3.ending.update();
		assertFalse(g3.ending.isEnabled());
		// With no other scoring, the score after the ending is exactly the bonus.
		assertEquals(7500, g3.score);

		g3.ending.start2();
		g3.ending.susumu();
		assertEquals(7500 + G3.MAX_LIFE * 100, g3.score, "a click adds the life bonus at once");
		g3.ending.susumu();
		g3.ending.update();
		assertFalse(g3.ending.isEnabled(), "a second click ends it");

		// Life 0 turns the next ending into GAME OVER; after 100 updates it has stopped, and
		// endGame then opens name entry for a score of 7500 + MAX_LIFE × 100.
		g3.life = 0;
		g3.endStage();
		for (int f = 0; f < 20; f++) g3.ending.update();
		assertTrue(h.screenText().contains("GAME OVER\n"));
		for (int f = 0; f < 80; f++) g3.ending.update();
		assertFalse(g3.ending.isEnabled());
		g3.endGame();
		assertTrue(h.entry().isEnabled(), "name entry");
	}

	@Test
	void j7_nameIsCheckedSentAndRankedThenTheTitleKeepsTheHiScore() throws Exception {
		try (CgiServer cgi = new CgiServer()) {
			h.base = cgi.base();
			g3.score = 1234;
			g3.endGame();
			assertEquals(G3.MODE_ENDING, g3.mode);
			// Each refused name shows its own message and never reaches the server, so query stays
			// null.
			h.typeName("");
			h.click("OK");
			assertTrue(h.screenText().contains("Please input your name.\n"));
			h.typeName("abcdefghijklmnopq");
			h.click("OK");
			assertTrue(h.screenText().contains("Make it less than 16 characters.\n"));
			h.typeName("bad!");
			h.click("OK");
			assertTrue(h.screenText().contains("a-z or A-Z or 0-9 or blank or hyphen.\n"));
			assertNull(cgi.query);

			cgi.body = "3";
			// Outer blanks are trimmed and the inner blank is sent as '+'; the body 3 becomes the
			// 3rd prize line.
			h.typeName(" good name ");
			assertTrue(h.click("OK"));
			assertEquals("mode=jani0328&score=1234&stage=1&lang=&name=good+name", cgi.query);
			String text = h.screenText();
			assertTrue(text.contains("You are the   3rd prize!\n") && text.contains("Click to return\n"), text);
			assertTrue(h.entry().endEntry());
			h.entry().stop();
			g3.startTitle();
			assertEquals(1234, g3.hi_score);

			g3.endGame();
			// Cancel on a fresh entry is recorded for checkCancel.
			h.click("Cancel");
			assertTrue(h.entry().checkCancel());
		}
	}

	@Test
	void j8_pPausesAndResumesAndEWhilePausedGoesToTheTitle() {
		g3.startGame();
		h.key('p');
		assertTrue(g3.pause);
		assertTrue(h.screenText().contains("PAUSE\n"));
		h.key('p');
		assertFalse(g3.pause);
		// E acts only while paused, and then it both clears the pause and returns to the title.
		h.key('e');
		assertEquals(G3.MODE_GAME, g3.mode, "E without pause does nothing");
		h.key('p');
		h.key('e');
		assertFalse(g3.pause);
		assertEquals(G3.MODE_TITLE, g3.mode);
	}

	@Test
	void j9_sTogglesSoundAndShowsIt() {
		g3.startGame();
		assertFalse(h.screenText().contains("Sound:"));
		// Both s and S toggle sound; the state text is padded to the same width, "off " and "on
		// ".
		h.key('s');
		assertFalse(g3.soundOn);
		assertTrue(h.screenText().contains("Sound:off \n"));
		h.key('S');
		assertTrue(g3.soundOn);
		assertTrue(h.screenText().contains("Sound:on  \n"));
	}

	@Test
	void j10_parametersSetWaitDebugEntryScoreAndLanguage() throws Exception {
		assertEquals(50, g3.WAIT_TIME);
		assertFalse(g3.debug);
		// A second harness built with parameters; the finally closes it, since GameTest closes
		// only h.
		GameHarness p = new GameHarness("wait=30", "debug=1", "score=1000", "lang=1");
		try (CgiServer cgi = new CgiServer()) {
			assertEquals(30, p.g3.WAIT_TIME);
			p.g3.startGame();
			String text = p.screenText();
			assertTrue(text.contains(" min:") && text.contains("key:...................."), text);
			// score=1000 is the least score that opens name entry: 999 goes straight to the title.
			p.g3.score = 999;
			p.g3.endGame();
			assertEquals(G3.MODE_TITLE, p.g3.mode, "below the entry score");
			p.g3.score = 1000;
			p.g3.endGame();
			assertEquals(G3.MODE_ENDING, p.g3.mode);
			p.typeName("\u3042");
			p.click("OK");
			assertTrue(p.screenText().contains("a-z or A-Z"), "lang 1 allows ASCII names only");
			p.base = cgi.base();
			p.typeName("abc");
			p.click("OK");
			// lang=1 is sent to the server as lang=e.
			assertTrue(cgi.query.contains("&lang=e&"), cgi.query);
		}
		finally {
			p.close();
		}
	}
}
