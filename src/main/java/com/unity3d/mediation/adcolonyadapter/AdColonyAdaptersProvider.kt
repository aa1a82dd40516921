/*
 * Exposes the AdColony integration to the mediation layer as a MediationAdaptersProvider. It
 * reports the network identity, the AdColony SDK version and a fixed adapter version, and hands
 * out adapters for initialization, interstitial, rewarded and banner ads. Each adapter getter
 * builds a new instance on every call, so no adapter state is shared through this provider.
 */
package com.unity3d.mediation.adcolonyadapter

import com.adcolony.sdk.AdColony
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAdapter
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedAdapter

internal class AdColonyAdaptersProvider : MediationAdaptersProvider() {
    companion object {
        private const val adapterVersion = "1.1.0"
        /**
         * Public so that the module initializer can register the provider under the same network
         * value that getAdNetwork reports.
         */
        val adNetwork = AdNetwork.ADCOLONY
    }

    override fun getAdNetwork(): AdNetwork = adNetwork
    override fun getAdNetworkSdkVersion(): String = AdColony.getSDKVersion()
    override fun getAdapterVersion(): String = adapterVersion
    override fun getInitializationAdapter(): IMediationInitializationAdapter = AdColonyInitializationAdapter()
    override fun getInterstitialAdAdapter(): IMediationInterstitialAdapter = InterstitialAdapter()
    override fun getRewardAdAdapter(): IMediationRewardedAdapter = RewardedAdapter()
    override fun getBannerAdAdapter(): IMediationBannerAdapter = BannerAdapter()
}
