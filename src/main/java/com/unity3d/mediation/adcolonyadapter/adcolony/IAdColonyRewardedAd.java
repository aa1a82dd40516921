/*
 * Declares the load and show steps of a rewarded wrapper; unlike the interstitial form, loadAd
 * reads the zone from the request data, which also carries the dialog flags.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener;

public interface IAdColonyRewardedAd
{
    void loadAd(
            @NonNull RewardedAdRequestData requestData,
            @NonNull IMediationRewardedLoadListener loadListener);

    void showAd(@NonNull IMediationRewardedShowListener showListener);
}
