/*
 * Exposes the Vungle adapters to the mediation layer. Each adapter getter returns a new
 * initialization, interstitial, rewarded or banner adapter, and the other getters report the
 * network and version strings. The companion's adNetwork is also the key that
 * VungleModuleInitializer registers this provider under.
 */
package com.unity3d.mediation.vungleadapter

import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter

class VungleAdaptersProvider: MediationAdaptersProvider() {
    override fun getAdNetwork(): AdNetwork {
        return adNetwork
    }

    override fun getInitializationAdapter(): IMediationInitializationAdapter {
        return VungleInitializationAdapter()
    }

    override fun getInterstitialAdAdapter(): IMediationInterstitialAdapter {
        return InterstitialAdapter()
    }

    override fun getRewardAdAdapter(): IMediationRewardedAdapter {
        return RewardedAdapter()
    }

    override fun getBannerAdAdapter(): IMediationBannerAdapter {
        return BannerAdapter()
    }

    /**
     * The SDK version is a fixed string and is not read from the Vungle SDK at runtime.
     */
    override fun getAdNetworkSdkVersion(): String {
        return "6.12.0"
    }

    override fun getAdapterVersion(): String {
        return adapterVersion
    }

    companion object {
        val adNetwork = AdNetwork.VUNGLE
        private const val adapterVersion = "1.1.0"
    }
}
