/*
 * Stand-in for the AdColony SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.adcolony.sdk;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdColony {
    /** Stands in for the user: while true, each shown ad is clicked once. */
    public static boolean userClicksAds;

    private static Application application;
    private static String appId;
    private static List<String> zoneIds = Collections.emptyList();
    private static AdColonyAppOptions appOptions;
    private static AdColonyRewardListener rewardListener;

    public static String getSDKVersion() {
        return "4.8.0";
    }

    /** Refuses an empty app id; otherwise keeps the app id, its zones and the options. */
    public static boolean configure(Application application, AdColonyAppOptions options, String appId, String... zoneIds) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        AdColony.application = application;
        AdColony.appId = appId;
        AdColony.zoneIds = Arrays.asList(zoneIds);
        appOptions = options;
        return true;
    }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        appOptions = options;
        return appId != null;
    }

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    /** Answers a token made of the configured app id and zones, or fails before configure. */
    public static boolean collectSignals(AdColonySignalsListener listener) {
        if (appId == null) {
            listener.onFailure();
            return false;
        }
        listener.onSuccess(appId + ":" + String.join(",", zoneIds));
        return true;
    }

    /** Fills a configured zone only. */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        if (!zoneIds.contains(zoneId)) {
            listener.onRequestNotFilled(new AdColonyZone(zoneId));
            return false;
        }
        listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener, options));
        return true;
    }

    /** Fills a configured zone only, with a view of the requested size. */
    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        if (!zoneIds.contains(zoneId)) {
            listener.onRequestNotFilled(new AdColonyZone(zoneId));
            return false;
        }
        listener.onRequestFilled(new AdColonyAdView(application, listener, size));
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }
}
