/*
 * Builds interstitial ad objects for the mediation bridge on top of the Vungle SDK entry point.
 * createAd reads the placement ID and adm from the adapter configuration once, creates one Vungle
 * interstitial for that placement, and returns an ad object whose methods all close over those
 * values. A load first makes sure the SDK is initialized, starting initialization when needed and
 * continuing the load from its success callback. Load and show then each take the adm path when an
 * adm is present and the plain placement path otherwise. Because both read the same captured adm,
 * a given ad object always loads and shows through the same path.
 */
package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.vungleadapter.vungle.IVungleAds;
import com.unity3d.mediation.vungleadapter.vungle.IVungleInterstitialAd;
import com.unity3d.mediation.vungleadapter.vungle.InitializationRequestData;
import com.unity3d.mediation.vungleadapter.vungle.VungleAds;

/**
 * Vungle Interstitial adapter class that provides methods to the adapter bridge for loading
 * interstitial ads.
 */
public class InterstitialAdapter implements IMediationInterstitialAdapter {
    /**
     * SDK entry point used for the initialization check, for initialization and for creating the
     * ad. It is fixed at construction, so a test can supply a fake.
     */
    private final IVungleAds vungleAds;

    /**
     * Binds to the single static VungleAds instance, so every adapter built this way shares one
     * initialization flag and one listener queue.
     */
    public InterstitialAdapter() {
        this(VungleAds.vungleAds);
    }

    /**
     * Package-private so that tests can inject their own IVungleAds.
     */
    @VisibleForTesting
    InterstitialAdapter(IVungleAds vungleAds) {
        this.vungleAds = vungleAds;
    }

    @NonNull
    @Override
    public IMediationInterstitialAd createAd(@NonNull Context context,
                                             @NonNull MediationAdapterConfiguration mediationAdapterConfiguration) {
        // Built once per ad and reused by any later initialize call from load. It also carries the
        // GDPR and CCPA consent that initialize applies to the SDK.
        InitializationRequestData initializationRequest = InitializationRequestData.create(mediationAdapterConfiguration);

        // Either value may be null. The VungleInterstitialAd that VungleAds creates fails both
        // load and show when the placement ID is null or empty. A null adm selects the non-bidding
        // path.
        String placementId = mediationAdapterConfiguration
                .getAdapterParameter(InitializationRequestData.PLACEMENT_ID_KEY);
        String adm = mediationAdapterConfiguration
                .getAdapterParameter(InitializationRequestData.ADM_KEY);

        // Created before any load, so the same instance serves both load and show for this ad
        // object.
        IVungleInterstitialAd interstitialAd = vungleAds.createInterstitial(placementId);

        return new IMediationInterstitialAd() {
            @Override
            public void load(IMediationInterstitialLoadListener loadListener) {
                // When the SDK is already initialized, the load starts right away. Otherwise it
                // waits for the initialization callback, so loadListener receives either the load
                // result or a single INITIALIZATION_ERROR failure.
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
                            // An initialization failure is reported as a load failure. The message
                            // joins the initialization error and its details, separated by " : ".
                            loadListener.onFailed(AdapterLoadError.INITIALIZATION_ERROR,
                                    "Vungle experienced a load error: " + adapterInitializationError + " : " + errorDetails);
                        }
                    });
                }
            }

            @Override
            public void show(Context context, IMediationInterstitialShowListener showListener) {
                if (adm == null) {
                    // This program branch does not support Online Bidding but support the classical Gateway solution.
                    interstitialAd.showAd(showListener);
                } else {
                    // This program branch is for Interstitial Online Bidding.
                    interstitialAd.showAdForAdm(showListener, adm);
                }
            }

            @NonNull
            @Override
            public String getAdSourceInstance() {
                // Maps a null placement ID to an empty string, so the @NonNull return contract
                // holds.
                return placementId == null ? "" : placementId;
            }

            // Shared by the immediate path and the post-initialization path, so the adm check
            // lives in one place. The adm argument is the captured configuration value.
            private void loadAd(String adm, IMediationInterstitialLoadListener loadListener) {
                if (adm == null) {
                    // This program branch does not support Online Bidding but support the classical Gateway solution.
                    interstitialAd.loadAd(loadListener);
                } else {
                    // This program branch is for Interstitial Online Bidding.
                    interstitialAd.loadAdForAdm(adm,loadListener);
                }
            }
        };
    }
}
