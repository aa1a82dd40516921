/*
 * Same shape as the interstitial ad, but its show listener also hears the user's reward.
 */
package com.unity3d.mediation.mediationadapter.ad.rewarded;

import android.content.Context;

/**
 * One rewarded ad: loaded, then shown.
 */
public interface IMediationRewardedAd {
    void load(IMediationRewardedLoadListener listener);

    void show(Context context, IMediationRewardedShowListener listener);

    String getAdSourceInstance();
}
