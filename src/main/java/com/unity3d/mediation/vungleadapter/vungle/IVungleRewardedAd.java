package com.unity3d.mediation.vungleadapter.vungle;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener;

/**
 * Class that requests, displays and loads a Rewarded Ad.
 */
public interface IVungleRewardedAd {

    /**
     * Loads an ad using parameters supplied in the constructor.
     * This method is called from the shim {@link IMediationRewardedAd#load(IMediationRewardedLoadListener)}.
     *
     * @param loadListener Listener to notify the caller of ad load status.
     */
    void loadAd(@NonNull IMediationRewardedLoadListener loadListener);

    /**
     * Loads an adm supplied by MSP using parameters supplied in the constructor.
     * This method is called from the shim {@link IMediationRewardedAd#load(IMediationRewardedLoadListener)}.
     *
     * @param adm Adm from the MSP.
     * @param loadListener Listener to notify the caller of ad Load status.
     */
    void loadAdForAdm(@NonNull String adm, @NonNull IMediationRewardedLoadListener loadListener);

    /**
     * Displays an ad using parameters supplied in the constructor.
     * This method is called from the shim {@link IMediationRewardedAd#show(android.content.Context, IMediationRewardedShowListener)}
     *
     * @param showListener Listener to notify the caller of Show status.
     */
    void showAd(@NonNull IMediationRewardedShowListener showListener);

    /**
     * Displays an ad show forever compatible adm using parameters supplied in the constructor.
     * This method is called from the shim.
     *
     * @param showListener Listener to notify the caller of Show status.
     * @param adm adm from the MSP.
     */
    void showAdForAdm(@NonNull IMediationRewardedShowListener showListener, @NonNull String adm);
}
