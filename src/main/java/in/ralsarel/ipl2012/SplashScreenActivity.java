/*
 * Shows the splash layout, then after SPLASH_TIME a main-thread Handler starts WelcomeActivity and
 * finishes this activity, so back from the dashboard does not return here.
 */
package in.ralsarel.ipl2012;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * The launcher: shows the splash image, then opens the dashboard and closes itself.
 */
public class SplashScreenActivity extends Activity {

	/**
	 * Milliseconds for postDelayed: two seconds.
	 */
	private static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(SplashScreenActivity.this,
						WelcomeActivity.class));
				finish();
			}
		}, SPLASH_TIME);
	}
}
