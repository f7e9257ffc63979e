/* Stand-in for the ad SDK (not served by any registry): only the members the app calls. It shows and fetches no ads. */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: a plain grey strip with the word "Ad". */
public class AdView extends TextView implements Ad {
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setHeight((int) (size.getHeight() * activity.getResources().getDisplayMetrics().density));
	}

	public void loadAd(AdRequest request) {
	}
}
