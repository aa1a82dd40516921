/*
 * Defines the contract a Vungle banner wrapper meets. It loads a placement at a given size and
 * reports to a mediation listener, then builds the displayable view for the same placement and
 * size, and later releases it. The implementation below forwards impressions and clicks only to
 * the listener given to load.
 */
package com.unity3d.mediation.vungleadapter.vungle

import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.vungle.warren.AdConfig

/**
 * The interface holds no state, so getView must be given the placement ID and size again.
 */
interface IVungleBannerAd {

    /**
     * Signals to a third-party network that an ad should be loaded.
     * @param [placementId] The ID used to load the ad.
     * @param [adSize] The size of the ad to be loaded.
     * @param [listener] Listener to notify the ad loading events.
     */
    fun load(placementId: String, adSize: AdConfig.AdSize, listener: IMediationBannerListener)

    /**
     * Get a banner view for this ad instance.
     * @param [placementId] The Placement ID.
     * @param [adSize] The ad size.
     * @param [bannerViewReadyListener] Listener used to respond for "display callbacks" fired by the ad.
     */
    fun getView(placementId: String, adSize: AdConfig.AdSize, bannerViewReadyListener: IMediationBannerAd.OnBannerViewReadyListener)

    /**
     * Signals to a third-party network to destroy the ad.
     */
    fun destroy()
}
