/*
 * Checks rules the screens rest on: feed times turned into display text, scorecard result lines
 * built from intent extras, feeds answering with one innings or one match, and the alerts shown
 * when no network is active. scorecard builds the intent ScoreDetailsActivity reads, a details map
 * plus a team id map. The tests start screens with the shared Screens helpers and wait for their
 * real background fetches. One test rewrites the live feed in a copied data folder, so @After
 * clears stubs.data.
 */
package in.ralsarel.ipl2012;

import static in.ralsarel.ipl2012.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the jobs rest on: date texts, result texts, one-object answers, offline alerts. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * Clears the folder set by serveCurrentSeasonFromToday even when an assertion fails.
	 */
	@After
	public void restoreData() {
		System.clearProperty("stubs.data");
	}

	/**
	 * Kolkata (1106) meets Delhi (1109); winner, by and how fill the result line, and matchid
	 * picks the scorecard to fetch.
	 */
	private static Intent scorecard(String matchid, String winner, String by, String how) {
		HashMap<String, String> details = new HashMap<String, String>();
		details.put("matchid", matchid);
		details.put("matchno", "1st Match");
		details.put("venue", "Ground");
		details.put("teamname1", "Kolkata");
		details.put("teamname2", "Delhi");
		details.put("name_of_winning_team", winner);
		details.put("result_by", by);
		details.put("result_how", how);
		HashMap<String, String> teams = new HashMap<String, String>();
		teams.put("1106", "Kolkata");
		teams.put("1109", "Delhi");
		return new Intent(RuntimeEnvironment.getApplication(), ScoreDetailsActivity.class)
				.putExtra("details", details).putExtra("teamarr", teams);
	}

	@Test
	public void feedTimesBecomeDisplayTexts() throws Exception {
		// The +05:30 offset is shown as IST, and in the fixture format 20:00 becomes 08:00 PM with
		// the day first.
		assertEquals("Apr 4 , 2012 , 20:00:00 IST",
				new GetDateTime().getFormattedDateTime("2012-04-04T20:00:00+05:30"));
		assertEquals("04-04-2012 08:00 PM", FixtureActivity.convertDate("2012-04-04T20:00:00+05:30"));
	}

	@Test
	public void scorecardResultTexts() {
		// Winner Delhi, by "5" and how "innings" give "Delhi won by innings and 5 runs".
		assertEquals("Delhi won by innings and 5 runs",
				text(start(ScoreDetailsActivity.class, scorecard("", "Delhi", "5", "innings")), R.id.text_result));
		// "abandoned" with no winner prints its own line, and all fields empty give "No Result
		// Available."
		assertEquals("Match abandoned",
				text(start(ScoreDetailsActivity.class, scorecard("", "", "", "abandoned")), R.id.text_result));
		assertEquals("No Result Available.",
				text(start(ScoreDetailsActivity.class, scorecard("", "", "", "")), R.id.text_result));
	}

	@Test
	public void oneInningsAndOneMatchAnswersAreReadAsSingleObjects() throws Exception {
		// Match 112512's scorecard has a single innings, which must still show its toss and Ing1
		// line.
		ScoreDetailsActivity card = start(ScoreDetailsActivity.class, scorecard("112512", "", "", "abandoned"));
		waitFor(() -> text(card, R.id.text_toss_result).length() > 0);
		assertEquals("Kolkata won the toss and elected to bat first.", text(card, R.id.text_toss_result));
		assertTrue(texts(card.findViewById(R.id.scard)).contains("Ing1 KOL : 142/5 (16.2)"));

		java.nio.file.Path live = serveCurrentSeasonFromToday().resolve("yql/cricket.scorecard.live.json");
		String both = new String(Files.readAllBytes(live), "UTF-8");
		// Keeps only the first live match, so the feed lists one match.
		Files.write(live, ("[" + new org.json.JSONArray(both).getJSONObject(0) + "]").getBytes("UTF-8"));
		ShowNoOfLiveMatchActivity list = start(ShowNoOfLiveMatchActivity.class, null);
		ListView rows = (ListView) list.findViewById(R.id.live_list);
		waitFor(() -> rows.getAdapter() != null);
		// One live match gives exactly one row.
		assertEquals(1, rows.getAdapter().getCount());

		LiveScoreView score = start(LiveScoreView.class,
				new Intent().putExtra("live_match_id", "126205"));
		waitFor(() -> text(score, R.id.ing1).length() > 0);
		assertEquals("Ing 1 CHE : 54/2 (5.1)", text(score, R.id.ing1));
		assertEquals(View.GONE, score.findViewById(R.id.ing2).getVisibility());
		// That match has one innings, so the second innings line is hidden and the static counter
		// reads 1.
		assertEquals(1, LiveScoreView.no_of_ins);
	}

	@Test
	public void offlineScreensAlertAndCloseOrStay() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the screens see being offline.
		shadowOf(cm).setActiveNetworkInfo(null);

		start(NewsActivity.class, null);
		assertEquals("Internet connectivity failure.Try again!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		LiveScoreView score = start(LiveScoreView.class, new Intent().putExtra("live_match_id", "126205"));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please check your internet Connection.Try Again!", shadowOf(alert).getMessage());
		// The positive button closes the live score screen; the finish can land later, so the test
		// waits for it.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(score::isFinishing);
	}
}
