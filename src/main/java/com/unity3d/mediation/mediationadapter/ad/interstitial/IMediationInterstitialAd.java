/*
 * Load and show results come back through separate listeners, and show receives the Context to
 * present with.
 */
package com.unity3d.mediation.mediationadapter.ad.interstitial;

import android.content.Context;

/**
 * One interstitial ad: loaded, then shown.
 */
public interface IMediationInterstitialAd {
    void load(IMediationInterstitialLoadListener listener);

    void show(Context context, IMediationInterstitialShowListener listener);

    String getAdSourceInstance();
}
