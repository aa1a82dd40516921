/*
 * Stand-in for the AdColony SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onShow(AdColonyAdView ad) {
    }

    public void onClicked(AdColonyAdView ad) {
    }
}
