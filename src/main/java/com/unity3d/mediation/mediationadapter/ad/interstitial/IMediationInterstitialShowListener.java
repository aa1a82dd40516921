package com.unity3d.mediation.mediationadapter.ad.interstitial;

import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

/**
 * Hears what happens while an interstitial ad is shown.
 */
public interface IMediationInterstitialShowListener {
    void onShown();

    void onImpression();

    void onClicked();

    void onClosed();

    void onFailed(AdapterShowError error, String msg);
}
