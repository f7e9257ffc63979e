/*
 * Robolectric tests of the fixture list, its reminders and sharing. Before each test the current
 * season's data is served from today and FixtureActivity is opened; after it the stubs.data
 * property is cleared so other tests read their default data. rowsAfter clears the adapter, runs
 * an action and waits for a new adapter, so each filter's rows are told apart from the previous
 * ones.
 */
package in.ralsarel.ipl2012;

import static in.ralsarel.ipl2012.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8 to 10: fixtures, their reminders and sharing a fixture. */
@RunWith(RobolectricTestRunner.class)
public class FixtureTest {
	FixtureActivity fixture;
	ListView list;

	@Before
	public void openFixtures() throws Exception {
		serveCurrentSeasonFromToday();
		fixture = start(FixtureActivity.class, null);
		list = (ListView) fixture.findViewById(R.id.match_list);
	}

	@After
	public void restoreData() {
		System.clearProperty("stubs.data");
	}

	/**
	 * Setting the adapter to null first lets waitFor detect the next adapter even when it has the
	 * same rows.
	 */
	private String rowsAfter(Runnable action) {
		list.setAdapter(null);
		action.run();
		waitFor(() -> list.getAdapter() != null);
		return texts(rowsOf(list));
	}

	@Test
	public void listsComingMatchesByTeamAndWeekAndRecordsTheSeason() {
		String all = rowsAfter(() -> {});
		// Six coming matches unfiltered, and loading them records season 12620 as current in the
		// database.
		assertEquals(6, list.getAdapter().getCount());
		assertTrue(all, all.contains("Pune and Delhi"));
		DBAdapter db = new DBAdapter(fixture).open();
		Cursor season = db.getSeasonBySeriesId("12620");
		assertTrue(season.moveToFirst());
		assertEquals("current", season.getString(season.getColumnIndex("status")));
		db.close();

		Spinner teams = (Spinner) fixture.findViewById(R.id.teams_combo);
		// Spinner position 8 is Pune with two matches; passing false sets the selection without
		// animation.
		rowsAfter(() -> teams.setSelection(8, false));
		assertEquals("Pune", teams.getSelectedItem());
		assertEquals(2, list.getAdapter().getCount());

		// The seven-day button leaves four rows.
		rowsAfter(() -> fixture.findViewById(R.id.recentsevendays).performClick());
		assertEquals(4, list.getAdapter().getCount());

		// Position 10 is Kochi: no rows, and an alert says no fixture is available.
		rowsAfter(() -> teams.setSelection(10, false));
		assertEquals("Kochi", teams.getSelectedItem());
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("Fixture Not Available!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void teamFilterLeavesTheShownRowsUntilItsOwnAreSet() {
		rowsAfter(() -> {});
		ListAdapter shown = list.getAdapter();
		((Spinner) fixture.findViewById(R.id.teams_combo)).setSelection(8, false);
		waitFor(() -> list.getAdapter() != shown);
		assertEquals(6, shown.getCount());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void reminderIsScheduledStoredShownRestoredAtBootAndDeleted() {
		rowsAfter(() -> {});
		Context app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		android.widget.ImageView icon = (android.widget.ImageView) list.getChildAt(0).findViewById(R.id.alarm);
		// The alarm icon's background resource tells the state: alam_noti with no reminder,
		// alarm_set once one exists.
		assertEquals(R.drawable.alam_noti, shadowOf(icon.getBackground()).getCreatedFromResId());

		icon.performClick();
		Dialog reminders = ShadowDialog.getLatestDialog();
		// Adding a reminder goes through two dialogs: the reminder list, then the add form with a
		// time choice and message.
		reminders.findViewById(R.id.add_btn).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((Spinner) add.findViewById(R.id.spr_time1)).setSelection(2);
		((android.widget.EditText) add.findViewById(R.id.c_txt)).setText("Toss soon");
		add.findViewById(R.id.btn_ok).performClick();

		assertEquals(R.drawable.alarm_set, shadowOf(icon.getBackground()).getCreatedFromResId());
		ScheduledAlarm scheduled = shadowOf(alarms).getNextScheduledAlarm();
		DBAdapter db = new DBAdapter(app).open();
		Cursor row = db.fetchAllAlarmInfo();
		assertEquals(1, row.getCount());
		row.moveToFirst();
		String matchid = row.getString(row.getColumnIndex("matchid"));
		long start = new java.util.Date(row.getString(row.getColumnIndex("alarm"))).getTime();
		db.close();
		// The scheduled trigger time must equal the stored alarm column parsed back into a Date.
		assertEquals(start, scheduled.getTriggerAtMs());

		Intent fired = shadowOf(scheduled.operation).getSavedIntent();
		// The scheduled intent is fired into Alarm.onReceive directly, and the notification must
		// carry the typed message.
		new Alarm().onReceive(app, fired);
		Notification shown = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Toss soon", shadowOf(shown).getContentText());

		alarms.cancel(scheduled.operation);
		// After the alarm is cancelled, a boot broadcast to AutoStart must reschedule it from the
		// database at the same time.
		new AutoStart().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(start, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());

		ListView stored = (ListView) reminders.findViewById(R.id.alarm_list);
		// The row's delete button must cancel the alarm and remove the stored reminder.
		rowsOf(stored).getChildAt(0).findViewById(R.id.btn_alarm).performClick();
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
		db.open();
		assertEquals(0, db.getAlarmInfo(matchid).getCount());
		db.close();
	}

	@Test
	public void shareSendsTheMatchText() {
		rowsAfter(() -> {});
		// Sharing the first row starts a chooser whose inner SEND intent carries the match text.
		list.getChildAt(0).findViewById(R.id.share).performClick();
		Intent send = shadowOf(fixture).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Match between "));
	}
}
