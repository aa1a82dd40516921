/*
 * Adapts AdColony interstitials to the mediation interstitial interface. createAd builds one
 * AdColony interstitial wrapper and the parsed request data per ad, and returns an ad object whose
 * load and show share them. load first runs the shared AdColony setup through
 * ensureInitialization, checks the zone and only then requests the ad. show hands off to the same
 * wrapper, so it can play an ad only after load has filled it.
 */
package com.unity3d.mediation.adcolonyadapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds;
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyAds;
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyInterstitialAd;
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

/**
 * Mediation adapter for AdColony interstitial ads.
 */
public class InterstitialAdapter implements IMediationInterstitialAdapter
{
    /**
     * Each adapter instance owns its own AdColonyAds, but that class keeps its setup state in
     * static fields, so all instances see one SDK configuration.
     */
    private final IAdColonyAds adColonyAds = new AdColonyAds();

    @NonNull
    @Override
    public IMediationInterstitialAd createAd(
        @NonNull Context context,
        @NonNull MediationAdapterConfiguration parameters)
    {
        // The wrapper and request data are created here rather than in load, so load and show act
        // on the same wrapper and getAdSourceInstance reports the zone that was requested.
        final IAdColonyInterstitialAd interstitialAd = adColonyAds.createInterstitial();
        final RequestData requestData = RequestData.create(parameters);

        return new IMediationInterstitialAd()
        {
            // Ensures AdColony is initialized, then loads the ad for the requested zone.
            // The listener is notified with either onLoaded() or onFailed()
            @Override
            public void load(@NonNull IMediationInterstitialLoadListener listener)
            {
                // load uses the context given to createAd. ensureInitialization reuses the zone
                // list recorded by an earlier initialize call, so a zone missing from that list is
                // rejected below.
                adColonyAds.ensureInitialization(context, requestData,
                    new IMediationInitializationListener()
                    {
                        @Override
                        public void onInitialized()
                        {
                            String zoneId = requestData.getZoneId();
                            // Fails with ADAPTER_PARAM_FAILURE when the zone is empty (a missing
                            // zoneId parameter reads as "") or is not a configured zone; for
                            // example, configured "z1,z2" and zoneId "z3" fails.
                            if (adColonyAds.isInvalidZoneId(zoneId))
                            {
                                listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE,
                                        "AdColony experienced a load error: zoneId is null or invalid");
                                return;
                            }
                            interstitialAd.loadAd(zoneId,listener, requestData);
                        }

                        @Override
                        public void onFailed(@NonNull AdapterInitializationError adapterInitializationError, @NonNull String errorDetails)
                        {
                            // An initialization failure is reported as a load failure, with the
                            // init error and its details joined into the message.
                            listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR,
                                    "AdColony experienced a load error: " + adapterInitializationError + " : " + errorDetails);
                        }
                    }
                );
            }

            // Shows the loaded ad; the listener is notified of the display result
            @Override
            public void show(
                @NonNull Context context,
                @NonNull IMediationInterstitialShowListener listener)
            {
                // The show context is not passed on; the wrapper itself reports AD_NOT_LOADED if
                // nothing was loaded or the ad has expired.
                interstitialAd.showAd(listener);
            }

            // Identifier of the ad instance
            @NonNull
            @Override
            public String getAdSourceInstance() {
                return requestData.getZoneId();
            }
        };
    }
}
