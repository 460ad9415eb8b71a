/*
 * Callback with a single notification that an interstitial ad was closed.
 */
package com.prilaNor.adListeners;

public interface InterstitialAdListener {
    void adClosed();
}
