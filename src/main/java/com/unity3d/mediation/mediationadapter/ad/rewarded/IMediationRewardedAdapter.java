package com.unity3d.mediation.mediationadapter.ad.rewarded;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * Creates the rewarded ads of one ad network.
 */
public interface IMediationRewardedAdapter {
    IMediationRewardedAd createAd(Context context, MediationAdapterConfiguration parameters);
}
