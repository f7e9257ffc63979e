/* Stand-in for the ad SDK (not served by any registry): only the members the app calls. It shows and fetches no ads. */
package com.google.ads;

/** Anything that carries an ad: a banner or an interstitial. */
public interface Ad {
}
