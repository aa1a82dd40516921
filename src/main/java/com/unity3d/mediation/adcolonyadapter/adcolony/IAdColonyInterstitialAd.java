/*
 * Declares the load and show steps of an interstitial wrapper; loadAd takes the zone separately
 * from the request data, which the shown implementation reads only for adm.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener;

public interface IAdColonyInterstitialAd {
    void loadAd(
        String zoneId,
        IMediationInterstitialLoadListener loadListener,
        RequestData requestData);

    void showAd(IMediationInterstitialShowListener showListener);
}
