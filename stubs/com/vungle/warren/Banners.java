/*
 * Stand-in for the Vungle SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.vungle.warren;

import java.util.HashSet;
import java.util.Set;

public final class Banners {
    private static final Set<String> loaded = new HashSet<>();

    private Banners() {
    }

    /** Loads when initialized; answers later on the main looper, as the network does. */
    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
        Vungle.load(loaded, Vungle.key(placementId, config.getAdSize()), placementId, callback);
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize adSize) {
        return loaded.contains(Vungle.key(placementId, adSize));
    }

    /** Builds the view of a loaded banner once, else null. */
    public static VungleBanner getBanner(String placementId, BannerAdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(Vungle.key(placementId, config.getAdSize()))) {
            return null;
        }
        return new VungleBanner(Vungle.context, placementId, config.getAdSize(), callback);
    }
}
