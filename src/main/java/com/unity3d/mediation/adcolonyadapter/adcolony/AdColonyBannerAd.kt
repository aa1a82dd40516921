/*
 * Wraps AdColony banner requests for the mediation layer: load asks AdColony for a view of the
 * given zone and size and turns its callbacks into IMediationBannerListener events, keeping the
 * filled view for getView and destroy.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyZone
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError

internal class AdColonyBannerAd : IAdColonyBannerAd {
    /**
     * Set only in onRequestFilled, so getView and destroy must come after onLoaded; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adColonyAdView: AdColonyAdView

    override fun load(
        zoneId: String,
        adSize: AdColonyAdSize,
        listener: IMediationBannerListener
    ) {
        AdColony.requestAdView(
            zoneId,
            object : AdColonyAdViewListener() {
                override fun onRequestFilled(ad: AdColonyAdView) {
                    adColonyAdView = ad
                    listener.onLoaded()
                }

                // No view is stored on no fill, so getView and destroy stay unusable after this
                // failure.
                override fun onRequestNotFilled(zone: AdColonyZone) {
                    listener.onFailed(AdapterLoadError.NO_FILL, "No fill.")
                }

                override fun onClicked(ad: AdColonyAdView) {
                    listener.onClicked()
                }

                override fun onShow(ad: AdColonyAdView) {
                    listener.onImpression()
                }
            },
            adSize,
        )
    }

    override fun getView(): AdColonyAdView = adColonyAdView

    override fun destroy() {
        adColonyAdView.destroy()
    }
}
