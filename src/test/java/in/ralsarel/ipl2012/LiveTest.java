/*
 * Robolectric tests of the live list, a live score and its paged commentary. Tests start screens
 * through Screens helpers and wait on background fetches or advance the clock. Several tests edit
 * the served JSON files, so the stubs.data property is cleared after each test.
 */
package in.ralsarel.ipl2012;

import static in.ralsarel.ipl2012.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 11 and 12: the live matches, a live score and its full commentary. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
	@After
	public void restoreData() {
		System.clearProperty("stubs.data");
	}

	@Test
	public void liveListReloadsAndOpensScoreThenCommentary() {
		ShowNoOfLiveMatchActivity live = start(ShowNoOfLiveMatchActivity.class, null);
		ListView list = (ListView) live.findViewById(R.id.live_list);
		waitFor(() -> list.getAdapter() != null);
		String shown = texts(rowsOf(list));
		assertTrue(shown, shown.contains("CHE 54/2 in 5.1 Ovr"));
		assertTrue(shown, shown.contains("Kolkata needs 20 more runs in 3.3 ovrs"));
		Object first = list.getAdapter();
		// Thirty seconds of clock time must trigger a reload that installs a new adapter.
		idleFor(30000);
		waitFor(() -> list.getAdapter() != first);

		rowsOf(list).getChildAt(1).performClick();
		Intent open = shadowOf(live).getNextStartedActivity();
		// The second row carries match 126206, and that intent is used to start LiveScoreView.
		assertEquals("126206", open.getStringExtra("live_match_id"));
		LiveScoreView score = start(LiveScoreView.class, open);
		waitFor(() -> text(score, R.id.team_naame).length() > 0);
		// Innings read oldest first, and the two batsmen show runs with balls in brackets.
		assertEquals("Ing 1 BLR : 77/3 (10.0)", text(score, R.id.ing1));
		assertEquals("Ing 2 KOL : 58/2 (6.3)", text(score, R.id.ing2));
		assertEquals("17 (18)", text(score, R.id.score1));
		assertEquals("18 (9)", text(score, R.id.score2));
		assertEquals("Kolkata need 20 runs from 21 balls", text(score, R.id.text_result));

		score.findViewById(R.id.commentary).performClick();
		PastCommentryActivity comm = start(PastCommentryActivity.class,
				shadowOf(score).getNextStartedActivity());
		// The button layout holds one more child than the innings buttons, so subtracting one
		// leaves the two innings.
		assertEquals(2, ((LinearLayout) comm.findViewById(R.id.addBtnLayout)).getChildCount() - 1);
		ListView overs = (ListView) comm.findViewById(R.id.commentry_list);
		TextView footer = (TextView) comm.findViewById(R.id.footer);
		// The commentary list is paged until the footer reports the end; the adapter count
		// includes one extra row, hence the minus one.
		pageUntil(overs, () -> "No More Commentry.".equals(footer.getText().toString()));
		assertEquals(41, overs.getAdapter().getCount() - 1);

		comm.onBackPressed();
		Intent back = shadowOf(comm).getNextStartedActivity();
		assertEquals(LiveScoreView.class.getName(), back.getComponent().getClassName());
		assertEquals("126206", back.getStringExtra("live_match_id"));
	}

	@Test
	public void noLiveMatchReturnsToDashboard() throws Exception {
		// An empty live feed must bring up the no-match alert, whose Ok returns to the dashboard.
		Files.write(serveCurrentSeasonFromToday().resolve("yql/cricket.scorecard.live.json"), "[]".getBytes());
		ShowNoOfLiveMatchActivity live = start(ShowNoOfLiveMatchActivity.class, null);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Live Match Is Running!", shadowOf(alert).getMessage());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(live).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reloadReplacesTheShownListOnlyOnTheUiThread() throws Exception {
		Path live = serveCurrentSeasonFromToday().resolve("yql/cricket.scorecard.live.json");
		ShowNoOfLiveMatchActivity screen = start(ShowNoOfLiveMatchActivity.class, null);
		ListView list = (ListView) screen.findViewById(R.id.live_list);
		waitFor(() -> list.getAdapter() != null);
		Object first = list.getAdapter();
		JSONArray matches = new JSONArray(new String(Files.readAllBytes(live), "UTF-8"));
		matches.remove(0);
		Files.write(live, matches.toString().getBytes("UTF-8"));
		screen.updateListView();
		afterFetches();
		// Right after the fetch the old adapter still shows two rows; only once the posted update
		// runs does a new one-row adapter replace it.
		assertEquals(2, rowsOf(list).getAdapter().getCount());
		waitFor(() -> list.getAdapter() != first);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void adRefreshAfterOpeningOfflineShowsABanner() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ShowNoOfLiveMatchActivity screen = start(ShowNoOfLiveMatchActivity.class, null);
		shadowOf(cm).setActiveNetworkInfo(online);
		screen.refreshAd();
		assertEquals(1, ((LinearLayout) screen.findViewById(R.id.adsDisplay)).getChildCount());
	}

	private PastCommentryActivity openCommentary() {
		// Sets the innings count the live score task would otherwise have set before commentary
		// opens.
		LiveScoreView.no_of_ins = 2;
		return start(PastCommentryActivity.class, new Intent().putExtra("matchid", "126206"));
	}

	@Test
	public void commentaryLoadsOnePageAtATimeBehindTheShownList() {
		PastCommentryActivity comm = openCommentary();
		ListView overs = (ListView) comm.findViewById(R.id.commentry_list);
		// Drawing the last row twice must not fetch two pages: limit then reads "5", and all 41
		// rows are present.
		pageOnceDrawingTheLastRowTwice(overs);
		assertEquals("5", comm.limit);
		assertEquals(41, overs.getAdapter().getCount() - 1);
	}

	@Test
	public void commentaryPageThatFailsIsAskedAgain() throws Exception {
		Path table = serveCurrentSeasonFromToday().resolve("yql/cricket.commentary.json");
		byte[] commentary = Files.readAllBytes(table);
		PastCommentryActivity comm = openCommentary();
		ListView overs = (ListView) comm.findViewById(R.id.commentry_list);
		TextView footer = (TextView) comm.findViewById(R.id.footer);
		waitFor(() -> overs.getAdapter() != null);
		// An unparsable page makes the next fetch fail; the footer must not then claim the end,
		// and once the file is restored, drawing the last row asks for that page again.
		Files.write(table, "{".getBytes());
		rowsOf(overs);
		afterFetches();
		idleFor(0);
		rowsOf(overs);
		assertNotEquals("No More Commentry.", footer.getText().toString());
		Files.write(table, commentary);
		drawLastRow(overs);
		pageUntil(overs, () -> "No More Commentry.".equals(footer.getText().toString()));
		assertEquals(41, overs.getAdapter().getCount() - 1);
	}
}
