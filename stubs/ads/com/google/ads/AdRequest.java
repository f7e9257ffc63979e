/* Stand-in for the ad SDK (not served by any registry): only the members the app calls. It shows and fetches no ads. */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/** A request for an ad; test devices are only recorded. */
public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	private final Set<String> testDevices = new HashSet<String>();

	public AdRequest addTestDevice(String deviceId) {
		testDevices.add(deviceId);
		return this;
	}
}
