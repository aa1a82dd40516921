/*
 * Stand-in for the Vungle SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    /** Stands in for the user: while true, each played ad is clicked once. */
    public static boolean userClicksAds;

    static Context context;
    private static String appId;
    private static Consent consentStatus;
    private static String consentMessageVersion;
    private static Consent ccpaStatus;
    private static final Set<String> loaded = new HashSet<>();

    private Vungle() {
    }

    /** Succeeds for a non-empty app id. */
    public static void init(String appId, Context context, InitCallback callback) {
        if (appId == null || appId.isEmpty()) {
            callback.onError(new VungleException(VungleException.INVALID_APP_ID));
            return;
        }
        Vungle.appId = appId;
        Vungle.context = context;
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consentStatus = status;
        Vungle.consentMessageVersion = consentMessageVersion;
    }

    public static Consent getConsentStatus() {
        return consentStatus;
    }

    public static String getConsentMessageVersion() {
        return consentMessageVersion;
    }

    public static void updateCCPAStatus(Consent status) {
        ccpaStatus = status;
    }

    public static Consent getCCPAStatus() {
        return ccpaStatus;
    }

    /** A token for the initialized app, else null. */
    public static String getAvailableBidTokens(Context context) {
        return isInitialized() ? "bid:" + appId : null;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loadAd(placementId, null, null, callback);
    }

    /** Loads when initialized; answers later on the main looper, as the network does. */
    public static void loadAd(String placementId, String adMarkup, AdConfig config, LoadAdCallback callback) {
        load(loaded, key(placementId, adMarkup), placementId, callback);
    }

    static void load(Set<String> into, String key, String placementId, LoadAdCallback callback) {
        boolean initialized = isInitialized();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initialized) {
                into.add(key);
                callback.onAdLoad(placementId);
            } else {
                callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INITIALIZED));
            }
        });
    }

    static String key(String placementId, Object detail) {
        return placementId + "|" + detail;
    }

    public static boolean canPlayAd(String placementId) {
        return canPlayAd(placementId, null);
    }

    public static boolean canPlayAd(String placementId, String adMarkup) {
        return loaded.contains(key(placementId, adMarkup));
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        playAd(placementId, null, config, callback);
    }

    /** Plays a loaded ad once: start, viewed, the user's click, rewarded and end. */
    public static void playAd(String placementId, String adMarkup, AdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(key(placementId, adMarkup))) {
            callback.onError(placementId, new VungleException(VungleException.AD_NOT_LOADED));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdViewed(placementId);
        if (userClicksAds) {
            callback.onAdClick(placementId);
        }
        callback.onAdRewarded(placementId);
        callback.onAdEnd(placementId, true, userClicksAds);
        callback.onAdEnd(placementId);
    }
}
