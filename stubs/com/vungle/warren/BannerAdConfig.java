/*
 * Stand-in for the Vungle SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.vungle.warren;

public class BannerAdConfig {
    private AdConfig.AdSize adSize;

    public AdConfig.AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }
}
