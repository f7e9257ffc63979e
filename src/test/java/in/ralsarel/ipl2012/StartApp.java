/*
 * Starts the app the way the launcher would and saves a picture of the dashboard. launch reads an
 * intent's component class name and builds that activity, so it starts both the launcher activity
 * named by the package manager and the one it hands over to. The test idles through the handover,
 * then waits for the dashboard's ad list and idles further. It renders the window at 480 by 800
 * into target/dashboard.png and prints every shown text.
 */
package in.ralsarel.ipl2012;

import static in.ralsarel.ipl2012.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): launches the manifest's launcher
 * activity as Android would, lets it hand over, prints the dashboard's texts and saves
 * target/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * The class name comes from the intent at run time, so the cast to Class<Activity> is
	 * unchecked.
	 */
	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws Exception {
		return Robolectric.buildActivity((Class<Activity>) Class.forName(
				intent.getComponent().getClassName()), intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Activity launcher = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Two seconds of looper time let the launcher's delayed handover post its next activity.
		idleFor(2000);
		WelcomeActivity dashboard = (WelcomeActivity) launch(shadowOf(launcher).getNextStartedActivity());
		// A filled ad list plus ten more seconds let delayed work run before the screen is drawn.
		waitFor(() -> !dashboard.adList.isEmpty());
		idleFor(10000);

		View root = dashboard.getWindow().getDecorView();
		// Measuring and laying out the root first gives the views real sizes; without that, draw
		// paints nothing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The target folder must already exist, or the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.print(texts(root));
		System.out.println("saved target/dashboard.png");
	}
}
