package com.unity3d.mediation.vungleadapter.vungle;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener;

/**
 * Class that requests, displays and loads interstitial ads.
 */
public interface IVungleInterstitialAd {

    /**
     * Loads an ad using parameters supplied in the constructor.
     * This method is called from the shim {@link IMediationInterstitialAd#load(IMediationInterstitialLoadListener)}.
     *
     * @param loadListener Listener to notify the caller of ad Load status.
     */
    void loadAd(@NonNull IMediationInterstitialLoadListener loadListener);

    /**
     * Loads an adm supplied by MSP using parameters supplied in the constructor.
     * This method is called from the shim {@link IMediationInterstitialAd#load(IMediationInterstitialLoadListener)}.
     *
     * @param adm Adm from the MSP.
     * @param loadListener Listener to notify the caller of ad Load status.
     */
    void loadAdForAdm(@NonNull String adm, @NonNull IMediationInterstitialLoadListener loadListener);

    /**
     * Displays an ad using parameters supplied in the constructor.
     * This method is called from the shim {@link IMediationInterstitialAd#show(android.content.Context, IMediationInterstitialShowListener)}
     *
     * @param showListener Listener to notify the caller of Show status.
     */
    void showAd(@NonNull IMediationInterstitialShowListener showListener);

    /**
     * Displays an ad show forever compatible adm using parameters supplied in the constructor.
     * This method is called from the shim.
     *
     * @param showListener Listener to notify the caller of Show status.
     * @param adm adm from the MSP.
     */
    void showAdForAdm(@NonNull IMediationInterstitialShowListener showListener, @NonNull String adm);
}
