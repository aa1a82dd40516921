/*
 * Builds rewarded ad objects for the mediation bridge, mirroring the interstitial adapter but
 * using the Vungle rewarded wrapper. Each createAd call captures the initialization request, the
 * placement ID and the adm, and creates one rewarded ad for that placement. The returned object
 * defers loading until the shared SDK reports itself initialized, triggering initialization on
 * first use, and maps an initialization failure to a load failure. Both loading and showing switch
 * on whether an adm was configured, and they use the same captured value, so the two stay on the
 * same path.
 */
package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.vungleadapter.vungle.IVungleAds;
import com.unity3d.mediation.vungleadapter.vungle.IVungleRewardedAd;
import com.unity3d.mediation.vungleadapter.vungle.InitializationRequestData;
import com.unity3d.mediation.vungleadapter.vungle.VungleAds;

/**
 * Vungle Rewarded adapter class that provides methods to the adapter bridge for loading
 * rewarded ads.
 */
public class RewardedAdapter implements IMediationRewardedAdapter {
    /**
     * Shared entry point for the initialization check and the creation of rewarded ads. It is
     * injected through the test constructor, or it is the static VungleAds instance.
     */
    private final IVungleAds vungleAds;

    /**
     * Uses the process-wide VungleAds instance, so rewarded and interstitial adapters share one
     * initialization state.
     */
    public RewardedAdapter() {
        this(VungleAds.vungleAds);
    }

    @VisibleForTesting
    RewardedAdapter(IVungleAds vungleAds) {
        this.vungleAds = vungleAds;
    }

    @NonNull
    @Override
    public IMediationRewardedAd createAd(@NonNull Context context, @NonNull MediationAdapterConfiguration mediationAdapterConfiguration) {
        // Kept for the case where load finds the SDK not yet initialized. It carries the app ID
        // and the consent settings.
        InitializationRequestData initializationRequest = InitializationRequestData.create(mediationAdapterConfiguration);

        // A null placement ID yields an empty ad source instance. A null adm selects the
        // non-bidding load and show calls.
        String placementId = mediationAdapterConfiguration
                .getAdapterParameter(InitializationRequestData.PLACEMENT_ID_KEY);
        String adm = mediationAdapterConfiguration
                .getAdapterParameter(InitializationRequestData.ADM_KEY);

        // One rewarded instance per ad object, used by both load and show.
        IVungleRewardedAd rewardedAd = vungleAds.createRewarded(placementId);

        return new IMediationRewardedAd() {
            @Override
            public void load(IMediationRewardedLoadListener loadListener) {
                // A load either proceeds at once or is queued behind initialization. When
                // initialization fails, the load listener is told once with INITIALIZATION_ERROR.
                if (vungleAds.isSdkInitialized()) {
                    loadAd(adm, loadListener);
                } else {
                    vungleAds.initialize(context, initializationRequest, new IMediationInitializationListener() {
                        @Override
                        public void onInitialized() {
                            loadAd(adm, loadListener);
                        }

                        @Override
                        public void onFailed(AdapterInitializationError adapterInitializationError, String errorDetails) {
                            // Reuses the load listener to report initialization trouble, with the
                            // error and its details joined by " : ".
                            loadListener.onFailed(AdapterLoadError.INITIALIZATION_ERROR,
                                    "Vungle experienced a load error: " + adapterInitializationError + " : " + errorDetails);
                        }
                    });
                }
            }

            @Override
            public void show(Context context, IMediationRewardedShowListener showListener) {
                if (adm == null) {
                    // This program branch does not support Online Bidding but support the classical Gateway solution.
                    rewardedAd.showAd(showListener);
                } else {
                    // This program branch is for RewardedVideo Online Bidding.
                    rewardedAd.showAdForAdm(showListener, adm);
                }
            }

            @NonNull
            @Override
            public String getAdSourceInstance() {
                // Returns "" in place of a null placement ID, to keep the @NonNull contract.
                return placementId == null ? "" : placementId;
            }

            // Chooses between the plain load and the adm load, using the same adm that show later
            // checks.
            private void loadAd(String adm, IMediationRewardedLoadListener loadListener) {
                if (adm == null) {
                    // This program branch does not support Online Bidding but support the classical Gateway solution.
                    rewardedAd.loadAd(loadListener);
                } else {
                    // This program branch is for RewardedVideo Online Bidding.
                    rewardedAd.loadAdForAdm(adm, loadListener);
                }
            }
        };
    }
}
