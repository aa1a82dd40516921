package com.unity3d.mediation.mediationadapter.ad.rewarded;

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

/**
 * Hears whether a rewarded ad loaded.
 */
public interface IMediationRewardedLoadListener {
    void onLoaded();

    void onFailed(AdapterLoadError error, String msg);
}
