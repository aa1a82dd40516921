/*
 * Declares the operations the adapters use on the AdColony SDK: setup through initialize or
 * ensureInitialization, zone validation, and creation of interstitial, rewarded and banner
 * wrappers. The adapters hold their AdColonyAds through this type.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

public interface IAdColonyAds
{
    void initialize(
            @NonNull Context context,
            @NonNull RequestData requestData,
            @Nullable IMediationInitializationListener initializationListener);

    void ensureInitialization(
            @NonNull Context context,
            @NonNull RequestData requestData,
            @Nullable IMediationInitializationListener initializationListener);

    boolean isInvalidZoneId(String zoneId);

    IAdColonyInterstitialAd createInterstitial();

    IAdColonyRewardedAd createRewarded();

    IAdColonyBannerAd createBanner();
}
