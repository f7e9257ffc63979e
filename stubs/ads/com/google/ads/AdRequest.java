/* Stand-in for the ad SDK (not served by any registry): only the members the app calls. It shows and fetches no ads. */
package com.google.ads;

/** A request for an ad; a test device changes nothing here. */
public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	public AdRequest addTestDevice(String deviceId) {
		return this;
	}
}
