/*
 * Wraps one AdColony rewarded request, which the SDK serves as an interstitial, and forwards its
 * callbacks to mediation listeners. loadAd sets the confirmation and results dialogs and an
 * optional adm on the request options, and stores the load listener. A fill stores the ad for
 * showAd. showAd stores the show listener and registers this object's onRewarded with the SDK
 * before playing, so open, close, click and reward events all reach that listener.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyZone;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

public class AdColonyRewardedAd implements IAdColonyRewardedAd
{
    private AdColonyInterstitial rewardedAd;
    private IMediationRewardedLoadListener loadListener;
    private IMediationRewardedShowListener showListener;

    /**
     * Fills store the ad, and show events go to the current show listener when one is set.
     */
    private final AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener()
    {

        @Override
        public void onRequestFilled(@NonNull AdColonyInterstitial adColonyInterstitial)
        {
            rewardedAd = adColonyInterstitial;
            if (loadListener != null)
            {
                loadListener.onLoaded();
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            if (loadListener != null) {
                loadListener.onFailed(AdapterLoadError.NO_FILL,
                        "AdColony experienced a load error : Request not filled for zone " + zone.getZoneID());
            }
        }

        @Override
        public void onOpened(AdColonyInterstitial ad)
        {
            if (showListener != null)
            {
                showListener.onShown();
                showListener.onImpression();
            }
        }

        @Override
        public void onClosed(AdColonyInterstitial ad)
        {
            if (showListener != null)
            {
                showListener.onClosed();
            }
        }

        @Override
        public void onClicked(AdColonyInterstitial ad)
        {
            if (showListener != null)
            {
                showListener.onClicked();
            }
        }
    };

    private void onRewarded(@NonNull AdColonyReward adColonyReward)
    {
        // Only successful rewards are forwarded; a failed reward produces no callback. It reads
        // showListener, which showAd sets before registering this method.
        if (adColonyReward.success())
        {
            showListener.onUserRewarded(new AdColonyRewardResult(adColonyReward));
        }
    }

    @Override
    public void loadAd(
            @NonNull RewardedAdRequestData requestData,
            @NonNull IMediationRewardedLoadListener loadListener)
    {
        this.loadListener = loadListener;

        AdColonyAdOptions adColonyAdOptions = new AdColonyAdOptions();
        // Both dialog flags are always set, so false values switch the dialogs off explicitly.
        adColonyAdOptions.enableConfirmationDialog(requestData.isConfirmationDialogEnabled());
        adColonyAdOptions.enableResultsDialog(requestData.isResultsDialogEnabled());
        if (requestData.getAdm() != null && !requestData.getAdm().isEmpty()) {
            adColonyAdOptions.setOption("adm", requestData.getAdm());
        }

        // The zone comes from the request data, which the adapter has already checked against the
        // configured zones.
        AdColony.requestInterstitial(requestData.getZoneId(), interstitialListener, adColonyAdOptions);
    }

    @Override
    public void showAd(@NonNull IMediationRewardedShowListener showListener)
    {
        this.showListener = showListener;

        // The reward listener is registered on the SDK class rather than on the ad, and before
        // show, so a reward during playback reaches this object; a later showAd on another wrapper
        // replaces it.
        AdColony.setRewardListener(this::onRewarded);

        if (isAdLoaded())
        {
            rewardedAd.show();
        }
        else
        {
            showListener.onFailed(AdapterShowError.AD_NOT_LOADED, "AdColony Ad is null or has expired");
        }
    }

    private boolean isAdLoaded()
    {
        // An ad that filled but has since expired counts as not loaded.
        return (rewardedAd != null) && !rewardedAd.isExpired();
    }
}
