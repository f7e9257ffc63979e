/*
 * Walks from the team list to a team's players and on to one player's career, handing each started
 * intent to the next screen. Separately, it checks that the network going away before the career
 * fetch runs ends in the connectivity alert. That test swaps the AsyncTask executor so the fetch
 * is captured instead of run. It then switches the network off and runs the fetch on its own
 * thread.
 */
package in.ralsarel.ipl2012;

import static in.ralsarel.ipl2012.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 13: teams, a team's players, a player's career. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {
	@Test
	public void teamOpensItsPlayersAndPlayerOpensHisCareer() {
		TeamDetailsActivity teams = start(TeamDetailsActivity.class, null);
		ListView teamList = (ListView) teams.findViewById(R.id.team_list);
		// The list is ready once all ten teams are in.
		waitFor(() -> teamList.getAdapter() != null && teamList.getAdapter().getCount() == 10);
		String shown = texts(rowsOf(teamList));
		assertTrue(shown, shown.contains("Team : Bangalore\nCoach : Graham Whitlock\nCaptain : Arjun Velankar\n"));
		// The first row is Bangalore, whose click passes team id 1105.
		teamList.getChildAt(0).performClick();
		Intent players = shadowOf(teams).getNextStartedActivity();
		assertEquals("1105", players.getStringExtra("teamid"));

		PlayerListActivity playerList = start(PlayerListActivity.class, players);
		ListView list = (ListView) playerList.findViewById(R.id.player_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		shown = texts(rowsOf(list));
		assertTrue(shown, shown.contains("Name : Arjun Velankar\nAge : "));
		assertTrue(shown, shown.contains("Role : Batsman\n"));
		ImageView thumb = (ImageView) list.getChildAt(0).findViewById(R.id.player_logo);
		// A drawable not made from a resource reports -1, so this waits for the downloaded
		// thumbnail to replace the placeholder.
		waitFor(() -> shadowOf(thumb.getDrawable()).getCreatedFromResId() == -1);
		list.getChildAt(0).performClick();
		Intent career = shadowOf(playerList).getNextStartedActivity();
		assertEquals("4101", career.getStringExtra("playerid"));

		PlayerDetailsActivity details = start(PlayerDetailsActivity.class, career);
		TextView personal = (TextView) details.findViewById(R.id.text_personal_details);
		waitFor(() -> personal.getText().length() > 0);
		String all = texts(details.getWindow().getDecorView());
		assertTrue(all, all.contains("Last Name : Velankar"));
		assertTrue(all, all.contains("Right-hand bat"));
		assertTrue(all, all.contains("1708"));
		assertTrue(all, all.contains("1108"));
	}

	@Test
	public void networkLostBeforeTheCareerFetchShowsTheAlert() throws Exception {
		Runnable[] fetch = { null };
		// Every task is kept instead of executed, so the career fetch has not started when the
		// activity is created.
		ShadowPausedAsyncTask.overrideExecutor(task -> fetch[0] = task);
		start(PlayerDetailsActivity.class, new Intent().putExtra("playerid", "4101"));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network goes away after the screen's own checks but before its fetch runs.
		shadowOf(cm).setActiveNetworkInfo(null);
		Thread worker = new Thread(fetch[0]);
		worker.start();
		// Joining makes sure the fetch finished and posted its result before the looper is idled
		// for the alert.
		worker.join();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Internet connectivity failure.Try again!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
