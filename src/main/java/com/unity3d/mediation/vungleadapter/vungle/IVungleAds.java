package com.unity3d.mediation.vungleadapter.vungle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/**
 * Interface for Vungle entry point to create an interstitial ad, rewarded ad or banner ad
 */
public interface IVungleAds {
    /**
     * Initializes the SDK and set privacy settings (if available)
     *
     * @param initializationRequestData Initialization parameters implemented in {@link InitializationRequestData}
     * @param initListener              Callback to be executed on successful/failed initialization.
     */
    void initialize(@NonNull Context context,
                    @NonNull InitializationRequestData initializationRequestData,
                    @NonNull IMediationInitializationListener initListener);

    /**
     * Determines if vungle sdk is initialized or not.
     *
     * @return true if the SDK is initialized, otherwise false
     */
    boolean isSdkInitialized();

    /**
     * Create a new IVungleInterstitialAd instance
     *
     * @param placementId Supplied from dashboard
     * @return {@link IVungleInterstitialAd} interstitial ad instance
     */
    IVungleInterstitialAd createInterstitial(String placementId);

    /**
     * Create a new IVungleRewardedAd instance
     *
     * @param placementId Supplied from dashboard
     * @return {@link IVungleRewardedAd} rewarded ad instance
     */
    IVungleRewardedAd createRewarded(String placementId);

    /**
     * Create a new IVungleBannerAd instance
     *
     * @return {@link IVungleBannerAd} banner ad instance
     */
    IVungleBannerAd createBanner();
}
