/*
 * Adapts AdColony rewarded ads to the mediation rewarded interface, following the same load and
 * show path as the interstitial adapter. createAd parses the request once into a
 * RewardedAdRequestData, including the two dialog flags. The returned ad object shares that data
 * and one AdColony rewarded wrapper between load, show and getAdSourceInstance. load runs the
 * shared AdColony setup, rejects unknown zones and then requests the ad; show delegates to the
 * wrapper, which also forwards rewards.
 */
package com.unity3d.mediation.adcolonyadapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds;
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyAds;
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyRewardedAd;
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData;
import com.unity3d.mediation.adcolonyadapter.adcolony.RewardedAdRequestData;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

/**
 * Mediation adapter for AdColony rewarded ads.
 */
public class RewardedAdapter implements IMediationRewardedAdapter
{
    /**
     * Setup state lives in static fields of AdColonyAds, so this per-adapter instance shares the
     * SDK configuration with every other adapter.
     */
    private final IAdColonyAds adColonyAds = new AdColonyAds();

    @NonNull
    @Override
    public IMediationRewardedAd createAd(
        @NonNull Context context,
        @NonNull MediationAdapterConfiguration parameters)
    {
        final IAdColonyRewardedAd rewardedAd = adColonyAds.createRewarded();
        // Parsed once per ad, so load, show and getAdSourceInstance all see the same zone and
        // dialog settings.
        final RewardedAdRequestData rewardedAdRequest = getRequestData(parameters);

        return new IMediationRewardedAd()
        {
            // Ensures AdColony is initialized, then loads the ad for the requested zone.
            // The listener is notified with either onLoaded() or onFailed()
            @Override
            public void load(@NonNull IMediationRewardedLoadListener listener)
            {
                // load uses the createAd context; the zone list checked afterwards is the one
                // stored by an earlier initialize call.
                adColonyAds.ensureInitialization(context, rewardedAdRequest,
                    new IMediationInitializationListener()
                    {
                        @Override
                        public void onInitialized()
                        {
                            // An empty zone (a missing parameter reads as "") or a zone outside
                            // the configured list fails with ADAPTER_PARAM_FAILURE before any SDK
                            // request is made.
                            if (adColonyAds.isInvalidZoneId(rewardedAdRequest.getZoneId()))
                            {
                                listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE,
                                        "AdColony experienced a load error: zoneId is null or invalid");
                                return;
                            }
                            // The wrapper reads the zone, adm and dialog flags from the request
                            // data itself.
                            rewardedAd.loadAd(rewardedAdRequest, listener);
                        }

                        @Override
                        public void onFailed(@NonNull AdapterInitializationError adapterInitializationError, @NonNull String errorDetails)
                        {
                            // Initialization errors surface as INITIALIZATION_ERROR load failures
                            // carrying the original error and details.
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
                @NonNull IMediationRewardedShowListener listener)
            {
                // The show context is ignored; the wrapper reports AD_NOT_LOADED when no unexpired
                // ad is held.
                rewardedAd.showAd(listener);
            }

            // Identifier of the ad instance
            @NonNull
            @Override
            public String getAdSourceInstance() {
                return rewardedAdRequest.getZoneId();
            }
        };
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case; a missing parameter
     * (null) or text such as "1" gives false, so both dialogs stay off unless they are explicitly
     * enabled.
     */
    private RewardedAdRequestData getRequestData(@NonNull MediationAdapterConfiguration parameters)
    {
        boolean confirmationDialogEnabled = Boolean.parseBoolean(parameters.getAdapterParameter("confirmationDialogEnabled"));
        boolean resultDialogEnabled = Boolean.parseBoolean(parameters.getAdapterParameter("resultDialogEnabled"));
        return new RewardedAdRequestData(RequestData.create(parameters), confirmationDialogEnabled, resultDialogEnabled);
    }
}
