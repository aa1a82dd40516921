/*
 * Builds Vungle banner ads for the mediation layer. createBannerAd reads the placement, converts
 * the requested size and creates one Vungle banner through IVungleAds, all up front. It returns an
 * ad object whose load starts SDK initialization if the SDK is not yet up, then checks the size
 * and loads. asVungleBannerSize maps any requested size to a Vungle AdSize. getAdSourceView and
 * destroy then act on that same Vungle banner.
 */
package com.unity3d.mediation.vungleadapter

import android.content.Context
import android.util.Size
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.unity3d.mediation.vungleadapter.vungle.IVungleAds
import com.unity3d.mediation.vungleadapter.vungle.InitializationRequestData
import com.unity3d.mediation.vungleadapter.vungle.VungleAds
import com.vungle.warren.AdConfig

/**
 * vungleAds defaults to the shared VungleAds.vungleAds instance; another IVungleAds can be passed
 * in its place.
 */
internal class BannerAdapter(private val vungleAds: IVungleAds = VungleAds.vungleAds) :
    IMediationBannerAdapter {

    override fun createBannerAd(
        context: Context,
        size: Size,
        parameters: MediationAdapterConfiguration
    ) : IMediationBannerAd {
        val initializationRequest = InitializationRequestData.create(parameters)
        val placementId = parameters.getAdapterParameter("placementId")
        // This is null when no Vungle size fits, but that case is only reported once load reaches
        // loadBanner, not here.
        val bannerSize  = asVungleBannerSize(size)
        // One Vungle banner is created per createBannerAd call, before any load. The returned ad's
        // load, getAdSourceView and destroy all share it.
        val vungleBannerAd = vungleAds.createBanner()

        return object : IMediationBannerAd {

            // Assigned at the start of each load call, so reading it before the first load would
            // throw.
            lateinit var listener: IMediationBannerListener

            override fun load(listener: IMediationBannerListener) {
                this.listener = listener

                // A missing placementId fails the load at once, without touching SDK
                // initialization.
                if(placementId == null) {
                    listener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Empty placement.")
                    return
                }

                if (vungleAds.isSdkInitialized) {
                    loadBanner(placementId, listener)
                } else {
                    // Initialization is started from load only when needed. On success the banner
                    // load continues with the same placement and listener; on failure the banner
                    // listener gets INITIALIZATION_ERROR.
                    val initializationListener = object : IMediationInitializationListener {
                        override fun onInitialized() {
                            loadBanner(placementId, listener)
                        }

                        override fun onFailed(
                            error: AdapterInitializationError?,
                            msg: String?
                        ) {
                            // A null error is reported as UNKNOWN and a null message as "-".
                            listener.onFailed(
                                AdapterLoadError.INITIALIZATION_ERROR,
                                "Vungle experienced a load error: ${error ?: AdapterInitializationError.UNKNOWN} : ${msg ?: "-"}"
                            )
                        }
                    }
                    vungleAds.initialize(context, initializationRequest, initializationListener)
                }
            }

            private fun loadBanner(placementId: String, listener: IMediationBannerListener) {
                // The size must both have a mapping and pass Vungle's own isBannerAdSize check. An
                // unsupported size therefore ends in onFailed and never reaches the SDK load.
                if (bannerSize == null || !AdConfig.AdSize.isBannerAdSize(bannerSize)) {
                    listener.onFailed(
                        AdapterLoadError.ADAPTER_PARAM_FAILURE,
                        "Vungle banners doesn't support the passed banner size(w:${size.width}, h:${size.height})"
                    )
                    return
                }

                vungleBannerAd.load(placementId, bannerSize, listener)
            }
            // With no placementId configured, this reports an empty string rather than null.
            override fun getAdSourceInstance() = placementId ?: ""

            override fun getAdSourceView(onBannerReadyListener: IMediationBannerAd.OnBannerViewReadyListener) {
                // Both values are asserted non-null here. A load that reached vungleBannerAd.load
                // has already checked both of them.
                vungleBannerAd.getView(placementId!!, bannerSize!!, onBannerReadyListener)
            }

            override fun destroy() {
                vungleBannerAd.destroy()
            }
        }
    }

    companion object {
        /**
         * Tries MREC, leaderboard, banner and short banner in that order and returns the first one
         * whose width and height both fit within size. For example, a size that fails the MREC and
         * leaderboard checks but covers BANNER yields BANNER. A size smaller than BANNER_SHORT in
         * either dimension yields null.
         */
        fun asVungleBannerSize(size: Size): AdConfig.AdSize? {
            // Picks the largest Vungle ad size that fits into the requested size.
            if (isMRECFormat(size)) {
                if (size.width >= AdConfig.AdSize.VUNGLE_MREC.width && size.height >= AdConfig.AdSize.VUNGLE_MREC.height) {
                    return AdConfig.AdSize.VUNGLE_MREC
                }
            } else {
                if (size.width >= AdConfig.AdSize.VUNGLE_MREC.width && size.height >= AdConfig.AdSize.VUNGLE_MREC.height) {
                    return AdConfig.AdSize.VUNGLE_MREC
                }
                if (size.width >= AdConfig.AdSize.BANNER_LEADERBOARD.width && size.height >= AdConfig.AdSize.BANNER_LEADERBOARD.height) {
                    return AdConfig.AdSize.BANNER_LEADERBOARD
                }
                if (size.width >= AdConfig.AdSize.BANNER.width && size.height >= AdConfig.AdSize.BANNER.height) {
                    return AdConfig.AdSize.BANNER
                }
                if (size.width >= AdConfig.AdSize.BANNER_SHORT.width && size.height >= AdConfig.AdSize.BANNER_SHORT.height) {
                    return AdConfig.AdSize.BANNER_SHORT
                }
            }
            return null
        }

        /**
         * True only when both dimensions exactly match MREC; a larger size goes through the
         * general branch instead.
         */
        fun isMRECFormat(size: Size): Boolean {
            return size.width == AdConfig.AdSize.VUNGLE_MREC.width && size.height == AdConfig.AdSize.VUNGLE_MREC.height
        }
    }
}
