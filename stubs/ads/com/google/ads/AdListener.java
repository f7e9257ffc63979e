/* Stand-in for the ad SDK (not served by any registry): only the members the app calls. It shows and fetches no ads. */
package com.google.ads;

/** The callbacks an ad reports to. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
