/*
 * Wraps the Vungle Banners API for mediation. Load requests a banner for a placement and size,
 * then reports success or a mapped error code to the listener. GetView checks that the ad can
 * play, then builds the VungleBanner on the main thread, and destroy tears that view down, also on
 * the main thread. The listener stored by load is shared with getView's play callback, which sends
 * impressions and clicks through it. Those events are dropped if getView runs without a prior
 * load. The created view is kept so destroy can reach it.
 */
package com.unity3d.mediation.vungleadapter.vungle

import android.os.Handler
import android.os.Looper
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.vungle.warren.AdConfig
import com.vungle.warren.BannerAdConfig
import com.vungle.warren.Banners
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.VungleBanner
import com.vungle.warren.error.VungleException

class VungleBannerAd : IVungleBannerAd {

    /**
     * Set only inside getView's main-thread runnable, possibly to null. Destroy reads it, so a
     * destroy before that runnable runs does nothing.
     */
    private var vungleBannerView: VungleBanner? = null
    /**
     * Replaced on every load, and the play callback reads it when each event fires, so a later
     * load redirects impressions and clicks from an earlier view too.
     */
    var listener : IMediationBannerListener? = null
    override fun load(placementId: String, adSize: AdConfig.AdSize, listener: IMediationBannerListener) {
        this.listener = listener
        val config = BannerAdConfig()
        config.adSize = adSize
        // This callback captures the listener parameter, not the field, so load results always
        // reach the listener passed to this call.
        Banners.loadBanner(placementId, config, object : LoadAdCallback {
            override fun onAdLoad(placementId: String) {
                listener.onLoaded()
            }

            // A null exception is replaced by an UNKNOWN_ERROR exception before mapping, and the
            // message falls back to "Unknown error", so onFailed always gets non-null arguments.
            override fun onError(placementId: String, exception: VungleException?) {
                listener.onFailed(
                    VungleErrorCode.parseLoadError(exception ?: VungleException(VungleException.UNKNOWN_ERROR)),
                    exception?.localizedMessage ?: "Unknown error"
                )
            }
        })
    }

    override fun getView(placementId: String, adSize: AdConfig.AdSize, bannerViewReadyListener: IMediationBannerAd.OnBannerViewReadyListener) {
        // If no ad is ready for this placement and size, failure is reported at once on the
        // calling thread and nothing is posted.
        if (Banners.canPlayAd(placementId, adSize)) {
            val config = BannerAdConfig()
            config.adSize = adSize

            // Only view, click and error events are forwarded. Errors go to the view-ready
            // listener, so a show error after the view was delivered also calls
            // onFailedToGetBannerView.
            val showListener = object : PlayAdCallback {
                override fun onAdViewed(placementId: String) {
                    listener?.onImpression()
                }

                override fun onAdEnd(placementId: String) {
                }

                override fun onAdEnd(placementId: String, completed: Boolean, isCTAClicked: Boolean) {
                }

                override fun onAdClick(placementId: String) {
                    listener?.onClicked()
                }

                override fun onAdRewarded(placementId: String) {
                }

                override fun onAdLeftApplication(placementId: String) {
                }

                override fun onError(placementId: String, exception: VungleException?) {
                    bannerViewReadyListener.onFailedToGetBannerView()
                }

                override fun creativeId(creativeId: String) {
                }

                override fun onAdStart(placementId: String) {
                }
            }

            // Because of this post, getView returns before either readiness callback fires, and
            // both callbacks run on the main thread.
            Handler(Looper.getMainLooper()).post {
                // The banner view is created on the main thread.
                val vungleBanner = Banners.getBanner(placementId, config, showListener)
                // The field is assigned before the null check, so a null result clears any earlier
                // view reference.
                vungleBannerView = vungleBanner
                if (vungleBanner != null) {
                    bannerViewReadyListener.onBannerViewReady(vungleBanner)
                } else {
                    bannerViewReadyListener.onFailedToGetBannerView()
                }
            }
        } else {
            bannerViewReadyListener.onFailedToGetBannerView()
        }
    }

    override fun destroy() {
        // The captured banner is destroyed later on the main thread. The field is not cleared, so
        // a repeated destroy posts destroyAd again for the same view.
        vungleBannerView?.let {
            Handler(Looper.getMainLooper()).post {
                it.destroyAd()
            }
        }
    }

}
