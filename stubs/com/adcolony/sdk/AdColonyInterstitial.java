/*
 * Stand-in for the AdColony SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private static AdColonyInterstitial lastRequested;

    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private final AdColonyAdOptions options;
    private boolean expired;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        this.zoneId = zoneId;
        this.listener = listener;
        this.options = options;
        lastRequested = this;
    }

    /** The ad that the last filled request gave, so that a reader can see what it was asked with. */
    public static AdColonyInterstitial getLastRequested() {
        return lastRequested;
    }

    public AdColonyAdOptions getOptions() {
        return options;
    }

    /** Opens, is clicked if the user clicks, rewards the set reward listener, closes and expires. */
    public boolean show() {
        if (expired) {
            return false;
        }
        listener.onOpened(this);
        if (AdColony.userClicksAds) {
            listener.onClicked(this);
        }
        AdColonyRewardListener rewardListener = AdColony.getRewardListener();
        if (rewardListener != null) {
            rewardListener.onReward(new AdColonyReward(zoneId, 1, true));
        }
        expired = true;
        listener.onClosed(this);
        return true;
    }

    public boolean isExpired() {
        return expired;
    }
}
