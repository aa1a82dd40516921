/*
 * Banner contract the adapter relies on: call load with a zone and size, then getView and destroy
 * after loading succeeds.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony

import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener

internal interface IAdColonyBannerAd {
    fun load(
        zoneId: String,
        adSize: AdColonyAdSize,
        listener: IMediationBannerListener
    )

    fun getView(): AdColonyAdView

    fun destroy()
}
