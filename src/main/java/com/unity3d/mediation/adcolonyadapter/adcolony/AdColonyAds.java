/*
 * Holds the one process-wide AdColony SDK configuration and builds the ad wrappers. The app ID,
 * configured zone list and success flag are static fields, so every instance shares them.
 * initialize configures with the zones from the request, while ensureInitialization reuses the
 * stored zones, or none. Both go through configureAdColony, which refuses a second app ID once
 * setup has succeeded, reconfigures the SDK when the zone set changes, and otherwise only pushes
 * new app options. isInvalidZoneId checks zones against the stored list.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.unity3d.mediation.adcolonyadapter.AdColonyAdaptersProvider;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError;

import java.util.Arrays;

public class AdColonyAds implements IAdColonyAds
{
    /**
     * Set only from the result of AdColonyConfigurator.configure; it stays false after a failed
     * configure, which lets a later call use a different app ID.
     */
    private static boolean isInitialized = false;
    public static String appId;
    /**
     * The zone list from the last configure attempt; null until the first one.
     */
    private static String[] zoneIds;

    @Override
    public void initialize(
        @NonNull Context context,
        @NonNull RequestData requestData,
        @Nullable IMediationInitializationListener initializationListener)
    {
        configureAdColony((Application) context.getApplicationContext(),
                requestData.getAllZoneIds(), requestData, initializationListener);
    }

    @Override
    public void ensureInitialization(
        @NonNull Context context,
        @NonNull RequestData requestData,
        @Nullable IMediationInitializationListener initializationListener)
    {
        // Passing the stored list means shouldReconfigure sees no change once setup has succeeded,
        // so this path normally only refreshes app options. Before any setup, it configures with
        // an empty zone list.
        configureAdColony(
            (Application) context.getApplicationContext(),
            (zoneIds == null ? new String[0] : zoneIds),
            requestData,
            initializationListener);
    }

    /**
     * Initializes the AdColony SDK
     */
    private synchronized void configureAdColony(
        @NonNull Application application,
        @NonNull String[] zoneIds,
        @NonNull RequestData requestData,
        @Nullable IMediationInitializationListener listener)
    {
        // getAppId turns null into "", so the empty check is what catches a missing app ID.
        String newAppId = requestData.getAppId();
        if (newAppId != null && !newAppId.isEmpty())
        {
            // If the adapter is already initialized for a different app ID, we cannot
            // reset it again
            if (isInitialized && !newAppId.equals(appId))
            {
                if (listener != null)
                {
                    listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE, "AdColony's initialization failed. AdColony already configured with another appID");
                }
                return;
            }

            // If the same app ID is used, but the zone IDs has been changed,
            // the SDK needs to be reconfigured
            if (shouldReconfigure(zoneIds))
            {
                // The static state is written even when configure fails, so appId and zoneIds
                // always reflect the last attempt, and only isInitialized records success.
                AdColonyAppOptions options = AdColonyConfigurator.setupOptions(requestData);
                boolean success = AdColonyConfigurator.configure(application, options, newAppId, zoneIds);
                appId = requestData.getAppId();
                AdColonyAds.zoneIds = zoneIds;
                isInitialized = success;

                if (listener != null)
                {
                    if (success)
                    {
                        onInitialized(listener);
                    }
                    else
                    {
                        listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE, "AdColony's initialization failed. Passed data invalid");
                    }
                }
            }
            // Otherwise, only the app options are updated
            else
            {
                AdColonyAppOptions options = AdColonyConfigurator.setupOptions(requestData);
                // With the same app and zone set, the SDK stays configured and only the options
                // built from the request are replaced; the listener is told it is initialized
                // without any result being checked.
                AdColony.setAppOptions(options);
                onInitialized(listener);
            }
        }
        // If AppID is empty we cannot configure the SDK at all
        else if (listener != null)
        {
            listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE, "AdColony's initialization failed. Cannot be configured with an empty appID");
        }
    }

    /**
     * Runs on every successful path and logs the AdColony adapter info even when no listener was
     * given.
     */
    private void onInitialized(@Nullable IMediationInitializationListener listener)
    {
        if (listener != null)
        {
            listener.onInitialized();
        }
        MediationAdaptersManager.INSTANCE.logAdapterInfo(AdColonyAdaptersProvider.Companion.getAdNetwork());
    }

    @Override
    public boolean isInvalidZoneId(String zoneId) {
        // Null and empty zones are rejected before the list lookup. Example: stored {"z1","z2"}
        // makes "z2" valid and "z3" invalid.
        return zoneId == null || zoneId.isEmpty() || !Arrays.asList(zoneIds).contains(zoneId);
    }

    /**
     * Compares the sets when the lengths are equal: stored {"a","b"} and new {"b","a"} need no
     * reconfigure, while new {"a","c"} or new {"a"} do, as does any call before a successful
     * setup.
     */
    private boolean shouldReconfigure(@NonNull String[] zoneIds)
    {
        // Check if the same configuration of the SDK has already been made
        if (isInitialized && AdColonyAds.zoneIds != null && zoneIds.length == AdColonyAds.zoneIds.length)
        {
            // SDK can be reconfigured if AdColony's zone IDs have been changed
            return !Arrays.asList(AdColonyAds.zoneIds).containsAll(Arrays.asList(zoneIds));
        }
        return true;
    }

    /**
     * Each call returns a fresh wrapper, so each ad object keeps its own loaded ad and listeners.
     */
    @Override
    public IAdColonyInterstitialAd createInterstitial() {
        return new AdColonyInterstitialAd();
    }

    @Override
    public IAdColonyRewardedAd createRewarded() {
        return new AdColonyRewardedAd();
    }

    @Override
    public IAdColonyBannerAd createBanner() {
        return new AdColonyBannerAd();
    }

    /**
     * Clears all three static fields, then always throws, so the caller gets a RuntimeException
     * after the state is already cleared.
     */
    public static void reset()
    {
        appId = null;
        zoneIds = null;
        isInitialized = false;
        throw new RuntimeException("Method should no be used, only for testing purposes");
    }
}
