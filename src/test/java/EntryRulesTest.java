/*
 * Checks NameEntry's name rules and its result screen against a local score server. The first test
 * pins the length limit: 16 characters pass and 17 fail. It also pins the allowed ASCII set, and
 * that letters from U+0100 up pass only while g3.lang is 0. The second test runs each server
 * answer through endGame, typing a name and clicking OK, then reads the painted text. Error
 * answers leave entry open so a second OK sends again; answers that show a result end it.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Name checks, and what name entry shows for each answer of the score CGI. */
class EntryRulesTest extends GameTest {
	NameEntry entry;

	@BeforeEach
	void start() throws Exception {
		entry = h.entry();
	}

	@Test
	void checkNameRefusesEmptyLongAndDisallowedNames() {
		assertEquals(Entry.NMCHK_ZERO, entry.checkName(""));
		assertEquals(Entry.NMCHK_OVER, entry.checkName("abcdefghijklmnopq"));
		assertEquals(Entry.NMCHK_OK, entry.checkName("abcdefghijklmno-"));
		assertEquals(Entry.NMCHK_OK, entry.checkName("Zz 09-"));
		assertEquals(Entry.NMCHK_ANY, entry.checkName("a_b"));
		assertEquals(Entry.NMCHK_ANY, entry.checkName("caf\u00e9"), "symbols and letters below U+0100");
		assertEquals(Entry.NMCHK_OK, entry.checkName("\u3042\u3044"), "lang 0 allows the rest");
		h.g3.lang = 1;
		assertEquals(Entry.NMCHK_ANY, entry.checkName("\u3042\u3044"));
	}

	@Test
	void eachAnswerShowsItsMessageAndErrorsAllowARetry() throws Exception {
		String[][] cases = {
			{"200", "1", "You are the   1st prize!", "Click to return"},
			{"200", "2", "You are the   2nd prize!", "Click to return"},
			{"200", "100", "You are the 100th prize!", "Click to return"},
			{"200", "101", "Sorry, You didn't win a prize.", "Click to return"},
			{"200", "0", "Sorry, It isn't your best score.", "Click to return"},
			{"200", "-1", "It's time out.", "Please try it one more time."},
			{"200", "none", "Data transmitting error", "Please try it one more time."},
			{"500", "1", "Data transmitting error", "Please try it one more time."},
		};
		try (CgiServer cgi = new CgiServer()) {
			h.base = cgi.base();
			for (String[] c : cases) {
				cgi.status = Integer.parseInt(c[0]);
				cgi.body = c[1];
				h.g3.endGame();
				h.typeName("tester");
				boolean sent = h.click("OK");
				String text = h.screenText();
				assertTrue(text.contains(c[2] + "\n" + c[3] + "\n"), c[1] + ": " + text);
				// The second message line tells the kinds apart: only error cases ask to try
				// again.
				boolean error = c[3].startsWith("Please");
				assertEquals(!error, sent);
				assertEquals(!error, entry.endEntry());
				// Clearing the query first shows whether the second click made a request at all.
				cgi.query = null;
				h.click("OK");
				assertEquals(error, cgi.query != null, "a retry only after an error");
			}
		}
	}
}
