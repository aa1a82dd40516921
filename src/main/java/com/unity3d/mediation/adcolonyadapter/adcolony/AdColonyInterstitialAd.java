/*
 * Wraps one AdColony interstitial request and forwards the SDK's callbacks to mediation listeners.
 * loadAd stores the load listener and requests the zone through a single shared SDK listener. A
 * fill stores the returned interstitial, which showAd later plays if it has not expired. Open,
 * close and click callbacks go to the show listener stored by the latest showAd, so load must come
 * before show on the same object.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

public class AdColonyInterstitialAd implements IAdColonyInterstitialAd
{
    /**
     * Set by onRequestFilled and replaced by any later fill; it is never cleared.
     */
    private AdColonyInterstitial loadedInterstitialAd;
    private IMediationInterstitialLoadListener loadListener;
    private IMediationInterstitialShowListener showListener;

    /**
     * One listener object serves both the load and show phases. It reads whichever listener fields
     * are current when each callback arrives, and skips a phase whose listener is unset.
     */
    private final AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialListener() {

        @Override
        public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
            loadedInterstitialAd = adColonyInterstitial;
            if (loadListener != null) {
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
        public void onOpened(AdColonyInterstitial ad) {
            if (showListener != null) {
                // Opening counts as both shown and an impression, in that order.
                showListener.onShown();
                showListener.onImpression();
            }
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            if (showListener != null) {
                showListener.onClosed();
            }
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            if (showListener != null) {
                showListener.onClicked();
            }
        }
    };

    @Override
    public void loadAd(
        String zoneId,
        IMediationInterstitialLoadListener loadListener,
        RequestData requestData)
    {
        // Stored before the request so the fill or no-fill callbacks can reach it; a second loadAd
        // replaces it.
        this.loadListener = loadListener;

        AdColonyAdOptions adColonyAdOptions = new AdColonyAdOptions();
        // adm is added to the options only when it is non-empty; a null requestData or adm sends
        // default options.
        if (requestData != null && requestData.getAdm() != null && !requestData.getAdm().isEmpty()) {
            adColonyAdOptions.setOption("adm", requestData.getAdm());
        }

        AdColony.requestInterstitial(zoneId, interstitialListener, adColonyAdOptions);
    }

    @Override
    public void showAd(IMediationInterstitialShowListener showListener)
    {
        // Stored before show so the open, close and click callbacks reach this listener; it also
        // receives the not-loaded failure directly.
        this.showListener = showListener;

        if (isAdLoaded()) {
            loadedInterstitialAd.show();
        } else {
            showListener.onFailed(AdapterShowError.AD_NOT_LOADED, "AdColony Ad is null or has expired");
        }
    }

    private boolean isAdLoaded() {
        // An ad that filled but has since expired counts as not loaded.
        return (loadedInterstitialAd != null && !loadedInterstitialAd.isExpired());
    }

}
