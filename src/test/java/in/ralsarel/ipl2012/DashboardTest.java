/*
 * Robolectric tests of the dashboard and the more-apps screen. Each test starts an activity
 * through Screens helpers, waits for background loads or advances the clock, then inspects views
 * and the intents the activity started through shadows. menuItem opens the dashboard popup and
 * returns one row, so positions 0, 1 and 2 reach share, rate and more apps.
 */
package in.ralsarel.ipl2012;

import static in.ralsarel.ipl2012.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 to 4: the dashboard's menu, its cross-promotion ad and the more-apps catalog. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	/**
	 * The popup is opened again on each call because tapping an item dismisses it; the latest
	 * popup is taken from the application's shadow.
	 */
	private static View menuItem(WelcomeActivity welcome, int pos) {
		welcome.findViewById(R.id.more_apps_btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(pos);
	}

	@Test
	public void menuSharesRatesAndOpensMoreApps() {
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		View share = menuItem(welcome, 0);
		assertEquals("Share", ((TextView) share.findViewById(R.id.tv_title)).getText());
		share.performClick();
		// getNextStartedActivity consumes the intent, so each later check sees only starts after
		// it.
		Intent chooser = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("market://details?id=in.ralsarel.ipl2012"));

		menuItem(welcome, 1).performClick();
		Intent rate = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=in.ralsarel.ipl2012", rate.getDataString());

		menuItem(welcome, 2).performClick();
		assertEquals(MoreAppsActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// Opening more apps also finishes the dashboard.
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void showsAnActiveAdAndOpensItsStoreLink() {
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		// The ad layout stays gone after the single ad is loaded, and shows only once the clock
		// moves ten seconds ahead.
		waitFor(() -> welcome.adList.size() == 1);
		View adLayout = welcome.findViewById(R.id.ad_layout);
		assertEquals(View.GONE, adLayout.getVisibility());
		idleFor(10000);
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		assertEquals("Cricket Quiz Challenge",
				((TextView) welcome.findViewById(R.id.text_ad)).getText().toString());
		// Tapping the ad opens the store page of that ad's app.
		adLayout.performClick();
		assertEquals("market://details?id=com.example.cricketquiz",
				shadowOf(welcome).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreAppsListsStoreAppsAndOpensTheTappedOne() {
		MoreAppsActivity apps = start(MoreAppsActivity.class, null);
		ListView list = (ListView) apps.findViewById(R.id.list_of_app);
		waitFor(() -> list.getAdapter() != null);
		String shown = texts(rowsOf(list));
		assertTrue(shown.contains("Cricket Quiz Challenge"));
		assertTrue(shown.contains("Score Keeper"));
		// Only some served apps are listed: the list must show two store apps and leave out
		// Stadium Guide.
		assertFalse(shown.contains("Stadium Guide"));
		// Position 1 is Score Keeper, so the tap must open that app's store page.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("market://details?id=com.example.scorekeeper",
				shadowOf(apps).getNextStartedActivity().getDataString());

		// Back starts WelcomeActivity explicitly instead of only closing.
		apps.onBackPressed();
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(apps).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingMoreAppsWhileLoadingClosesItsDialog() {
		// setup runs create, start and resume, so the loading dialog is showing before the
		// lifecycle is ended.
		ActivityController<MoreAppsActivity> apps = Robolectric.buildActivity(MoreAppsActivity.class).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Destroying the screen mid-load must close the dialog, and the load finishing afterwards
		// must still set the adapter without failing.
		apps.pause().stop().destroy();
		assertFalse(loading.isShowing());
		ListView list = (ListView) apps.get().findViewById(R.id.list_of_app);
		waitFor(() -> list.getAdapter() != null);
	}
}
