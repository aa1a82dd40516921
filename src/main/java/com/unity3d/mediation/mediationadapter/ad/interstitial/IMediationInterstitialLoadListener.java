package com.unity3d.mediation.mediationadapter.ad.interstitial;

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

/**
 * Hears whether an interstitial ad loaded.
 */
public interface IMediationInterstitialLoadListener {
    void onLoaded();

    void onFailed(AdapterLoadError error, String msg);
}
