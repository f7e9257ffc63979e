/* Stand-in for the ad SDK (not served by any registry): only the members the app calls. It shows and fetches no ads. */
package com.google.ads;

/** Banner sizes; the app asks only for the smart banner. */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(50);

	private final int height;

	private AdSize(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}
}
