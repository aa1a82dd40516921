/*
 * Adapts AdColony banners to the mediation banner interface. createBannerAd builds one AdColony
 * banner and parses the request data up front. It then returns an object whose load first ensures
 * the SDK is initialized with that data and only then loads the banner for the configured zone at
 * the requested size. The view, the ad source instance and destroy all act on that same banner
 * object.
 */
package com.unity3d.mediation.adcolonyadapter

import android.content.Context
import android.util.Size
import com.adcolony.sdk.AdColonyAdSize
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyBannerAd
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError

internal class BannerAdapter(private val adColonyAds: IAdColonyAds) : IMediationBannerAdapter {

    /**
     * Used by the provider; the primary constructor lets another IAdColonyAds be supplied.
     */
    constructor() : this(AdColonyAds())

    override fun createBannerAd(
        context: Context,
        size: Size,
        parameters: MediationAdapterConfiguration
    ): IMediationBannerAd {
        val adColonyBannerAd: IAdColonyBannerAd = adColonyAds.createBanner()
        val requestData = RequestData.create(parameters)
        return object : IMediationBannerAd {

            override fun load(listener: IMediationBannerListener) {
                adColonyAds.ensureInitialization(context, requestData, object : IMediationInitializationListener {
                    override fun onInitialized() {
                        // The Size is passed through unchanged, e.g. a 320x50 Size requests a 320
                        // by 50 AdColony banner.
                        adColonyBannerAd.load(requestData.zoneId, AdColonyAdSize(size.width, size.height), listener)
                    }

                    override fun onFailed(error: AdapterInitializationError?, msg: String?) {
                        // A null error or message falls back to UNKNOWN and a dash, e.g. both null
                        // gives "AdColony experienced a load error: UNKNOWN : -".
                        listener.onFailed(
                            AdapterLoadError.INITIALIZATION_ERROR,
                            "AdColony experienced a load error: ${error ?: AdapterInitializationError.UNKNOWN} : ${msg ?: "-"}"
                        )
                    }
                })
            }

            override fun getAdSourceInstance(): String {
                // Reports the zone id parsed from the configuration.
                return requestData.zoneId
            }

            override fun getAdSourceView(onBannerReady: IMediationBannerAd.OnBannerViewReadyListener) {
                // Hands the banner's view straight to the callback.
                onBannerReady.onBannerViewReady(adColonyBannerAd.getView())
            }

            override fun destroy() {
                adColonyBannerAd.destroy()
            }
        }
    }
}
