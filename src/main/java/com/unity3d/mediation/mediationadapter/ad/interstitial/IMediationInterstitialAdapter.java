package com.unity3d.mediation.mediationadapter.ad.interstitial;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * Creates the interstitial ads of one ad network.
 */
public interface IMediationInterstitialAdapter {
    IMediationInterstitialAd createAd(Context context, MediationAdapterConfiguration parameters);
}
