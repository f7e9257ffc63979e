/*
 * Checks the results screen, a past match's scorecard and a past match's commentary. openResults
 * seeds the database and starts the screen, and it sets the two shared fields. sync picks year and
 * team spinner positions and presses sync. openPastMatch chains both, taps a button on a past
 * match's row and returns the intent it starts, which each test hands to start. Tests that rewrite
 * the data folder clear the stubs.data property themselves.
 */
package in.ralsarel.ipl2012;

import static in.ralsarel.ipl2012.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 5 to 7: results, a past scorecard and a past match's commentary. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
	/**
	 * Set by openResults; every helper below reads these two, so openResults must run first.
	 */
	ViewMoreDetailsActivity results;
	ListView list;

	/**
	 * Takes spinner positions, not years or team ids, and returns the list's texts, or "" when an
	 * alert came instead of rows.
	 */
	private String sync(int year, int team) {
		((Spinner) results.findViewById(R.id.spr_year)).setSelection(year);
		((Spinner) results.findViewById(R.id.spr_teamname)).setSelection(team);
		// Lets the spinners' selection listeners run before sync reads them.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Clearing the adapter keeps the wait below from passing on the rows of the previous sync.
		list.setAdapter(null);
		results.findViewById(R.id.sync_btn).performClick();
		waitFor(() -> list.getAdapter() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		return list.getAdapter() == null ? "" : texts(rowsOf(list));
	}

	private void openResults() {
		// The screen needs a season marked current in its database before it starts, here id 12620
		// for 2026.
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertSeasonMaster("12620", "2026", "Indian Premier League", "current");
		db.close();
		results = start(ViewMoreDetailsActivity.class, null);
		list = (ListView) results.findViewById(R.id.list_of_values_post_match);
		waitFor(() -> list.getAdapter() != null);
	}

	/** Taps a button on the second row of a past season's results and returns what it starts. */
	private Intent openPastMatch(int button) {
		openResults();
		sync(1, 0);
		// getChildAt(1) is the second row, which exists only after rowsOf has laid the list out.
		rowsOf(list).getChildAt(1).findViewById(button).performClick();
		return shadowOf(results).getNextStartedActivity();
	}

	@Test
	public void listsCurrentAndPastResultsPerTeam() {
		openResults();
		String current = texts(rowsOf(list));
		// The current season shows four results, including one abandoned match.
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(current, current.contains("Result: Kolkata won by 6 runs"));
		assertTrue(current, current.contains("Result: Match abandoned"));

		// Year position 3 with team position 10 leaves one match, the 2011 Kochi win.
		String kochi2011 = sync(3, 10);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(kochi2011, kochi2011.contains("Result: Kochi won by 13 runs"));

		// Year position 1 with the same team has no match, so sync sees the alert and returns "".
		assertEquals("", sync(1, 10));
		assertEquals("No Results Found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void scorecardShowsResultTossAndInnings() {
		ScoreDetailsActivity card = start(ScoreDetailsActivity.class, openPastMatch(R.id.scorecard));
		TextView toss = (TextView) card.findViewById(R.id.text_toss_result);
		// The toss line is filled when the fetch finishes, so a non-empty toss marks the card as
		// ready.
		waitFor(() -> toss.getText().length() > 0);
		String shown = texts(card.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Mumbai won by 10 wickets\n"));
		assertTrue(shown, shown.contains(" won the toss and elected to "));
		assertTrue(shown, shown.contains("Man of the Match - "));
		assertTrue(shown, shown.contains("Extras"));
		assertTrue(shown, shown.contains("Ing2 MUM : "));
		assertTrue(shown, shown.contains("Ing1 BLR : "));
	}

	@Test
	public void commentaryOpensOnInnings2AndPagesToTheEnd() {
		ViewOldCommentryActivity comm = start(ViewOldCommentryActivity.class, openPastMatch(R.id.commentary));
		ListView overs = (ListView) comm.findViewById(R.id.commentry_list);
		TextView footer = (TextView) comm.findViewById(R.id.footer);
		// Each new adapter brings one more page; pageUntil lays out each one until the footer
		// reports the end.
		pageUntil(overs, () -> "No More Commentry.".equals(footer.getText().toString()));
		// The adapter counts the footer row too, hence the minus one: 31 rows for the innings
		// shown first.
		assertEquals(31, overs.getAdapter().getCount() - 1);
		assertTrue(texts(overs).contains("Over : 5."));

		// Clearing the adapter and footer first keeps the waits below from passing on the other
		// innings' state.
		overs.setAdapter(null);
		footer.setText("");
		// The view with id 1 switches innings; that innings pages out to 50 rows.
		comm.findViewById(1).performClick();
		pageUntil(overs, () -> "No More Commentry.".equals(footer.getText().toString()));
		assertEquals(50, overs.getAdapter().getCount() - 1);
		assertTrue(texts(overs).contains("Over : 7.6"));
	}

	@Test
	public void finishedMatchWithNoWinnerShowsNoResult() throws Exception {
		Path feed = serveCurrentSeasonFromToday().resolve("yql/cricket.series.ongoing.json");
		try {
			String text = new String(Files.readAllBytes(feed), "UTF-8");
			// Turns the first match's runs win for team 1106 into "no result" with no winner. The
			// text must match the feed exactly, or nothing is replaced.
			Files.write(feed, text.replace("\"how\":\"runs\",\"Team\":[{\"id\":\"1106\",\"matchwon\":\"yes\"}",
					"\"how\":\"no result\",\"Team\":[{\"id\":\"1106\",\"matchwon\":\"no\"}").getBytes("UTF-8"));
			openResults();
			String current = texts(rowsOf(list));
			assertTrue(current, current.contains("1st Match Kolkata and Chennai"));
			assertTrue(current, current.contains("Result: Not Available"));
		} finally {
			// Runs even if an assertion fails, so later tests read the default data.
			System.clearProperty("stubs.data");
		}
	}

	@Test
	public void pastCommentaryLoadsOnePageAtATimeAndSwitchesInnings() {
		ViewOldCommentryActivity comm = start(ViewOldCommentryActivity.class, openPastMatch(R.id.commentary));
		ListView overs = (ListView) comm.findViewById(R.id.commentry_list);
		TextView footer = (TextView) comm.findViewById(R.id.footer);
		pageOnceDrawingTheLastRowTwice(overs);
		// Only one page has loaded, so the page limit stands at "5" and the count is still 31
		// rows.
		assertEquals("5", comm.limit);
		assertEquals(31, overs.getAdapter().getCount() - 1);

		comm.findViewById(1).performClick();
		// Right after the switch, the list and its adapter report the same count before paging
		// goes on.
		assertEquals(overs.getAdapter().getCount(), overs.getCount());
		pageUntil(overs, () -> "No More Commentry.".equals(footer.getText().toString()));
		assertEquals(50, overs.getAdapter().getCount() - 1);
	}

	@Test
	public void scorecardReadsUnderADecimalCommaLocale() {
		Locale before = Locale.getDefault();
		// The German locale writes decimals with a comma, to show that the scorecard still reads
		// and prints its numbers.
		Locale.setDefault(Locale.GERMANY);
		try {
			ScoreDetailsActivity card = start(ScoreDetailsActivity.class, openPastMatch(R.id.scorecard));
			TextView toss = (TextView) card.findViewById(R.id.text_toss_result);
			waitFor(() -> toss.getText().length() > 0);
			String shown = texts(card.getWindow().getDecorView());
			assertTrue(shown, shown.contains("Ing1 BLR : "));
			// Some whole line must be digits, a point, then digits, so decimal values still show a
			// point.
			assertTrue(shown, shown.matches("(?s).*\\n\\d+\\.\\d+\\n.*"));
		} finally {
			// Restores the JVM-wide default so other tests keep the locale they started with.
			Locale.setDefault(before);
		}
	}
}
