/*
 * Starts the splash activity, lets its delayed handover run, and checks that it finishes after
 * starting the dashboard. On the dashboard it checks the header and all seven labels, the ad
 * banner included. It also checks that back from the dashboard starts the splash again.
 */
package in.ralsarel.ipl2012;

import static in.ralsarel.ipl2012.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher hands over to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashOpensDashboardAndBackReturnsToSplash() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class)
				.setup().get();
		// The handover is posted with a delay, so the looper is idled two seconds forward.
		idleFor(2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		WelcomeActivity welcome = start(WelcomeActivity.class, next);
		assertEquals("I.P.L Twenty 20",
				((TextView) welcome.findViewById(R.id.header_txt)).getText().toString());
		String shown = texts(welcome.getWindow().getDecorView());
		for (String label : new String[] { "Results", "Fixtures", "Live Scores", "Teams",
				"League Table", "News", "Ad" })
			assertTrue(label, shown.contains(label + "\n"));

		welcome.onBackPressed();
		assertEquals(SplashScreenActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}
}
