/*
 * Seeds two season rows, opens LeagueTableActivity, then switches the year spinner through
 * positions 0 to 2 and finally taps sync. Before each switch the table is cleared, and each wait
 * ends only when rows exist and the latest dialog is closed. The test then checks the start of the
 * table text.
 */
package in.ralsarel.ipl2012;

import static in.ralsarel.ipl2012.Screens.*;
import static org.junit.Assert.*;

import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 14: each season's table, from the builder, the local table or the past-season feed. */
@RunWith(RobolectricTestRunner.class)
public class LeagueTableTest {
	@Test
	public void showsEachSeasonsTableAndSyncReloadsIt() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		// The seeded rows are the seasons the year spinner can offer.
		db.insertSeasonMaster("12620", "2026", "Indian Premier League", "current");
		db.insertSeasonMaster("99014", "2014", "Indian Premier League", "post");
		db.close();
		LeagueTableActivity league = start(LeagueTableActivity.class, null);
		LinearLayout table = (LinearLayout) league.findViewById(R.id.tablelayout);
		Spinner years = (Spinner) league.findViewById(R.id.spryear);

		// Waiting for the dialog to close as well as for rows keeps the assertion from running
		// during a load.
		waitFor(() -> table.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(table), texts(table).startsWith("1\nBLR\n"));

		// Clearing the table first means the next wait only passes once the newly chosen season
		// has been drawn.
		table.removeAllViews();
		years.setSelection(1, false);
		waitFor(() -> table.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		// Each expected prefix begins with rank 1 and a team short name, so each season's table is
		// told apart by its leader and later columns.
		assertTrue(texts(table), texts(table).startsWith("1\nKOL\n14\n22\n0.748\n"));

		table.removeAllViews();
		years.setSelection(2, false);
		waitFor(() -> table.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(table), texts(table).startsWith("1\nCHE\n16\n22\n"));

		table.removeAllViews();
		// Sync must rebuild the table for the season still selected, again led by CHE.
		league.findViewById(R.id.sync_pnts_table).performClick();
		waitFor(() -> table.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(table), texts(table).startsWith("1\nCHE\n"));
	}
}
