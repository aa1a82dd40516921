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
        val adNetwork = AdNetwork.ADCOLONY
    }

    override val adNetwork: AdNetwork get() = Companion.adNetwork
    override val adNetworkSdkVersion: String get() = AdColony.getSDKVersion()
    override fun getAdapterVersion(): String = adapterVersion
    override val initializationAdapter: IMediationInitializationAdapter get() = AdColonyInitializationAdapter()
    override val interstitialAdAdapter: IMediationInterstitialAdapter get() = InterstitialAdapter()
    override val rewardAdAdapter: IMediationRewardedAdapter get() = RewardedAdapter()
    override val bannerAdAdapter: IMediationBannerAdapter get() = BannerAdapter()
}
