import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** A fresh game for each test. */
abstract class GameTest {
	GameHarness h;
	G3 g3;

	@BeforeEach
	void startHarness() throws Exception {
		h = new GameHarness();
		g3 = h.g3;
	}

	@AfterEach
	void closeHarness() {
		h.close();
	}
}
