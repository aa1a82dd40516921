package com.unity3d.mediation.mediationadapter

import com.unity3d.mediation.logger.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the adapter providers that the adapter libraries register at app start, by ad network.
 */
object MediationAdaptersManager {
    private val providers = ConcurrentHashMap<AdNetwork, MediationAdaptersProvider>()

    fun registerAdNetwork(adNetwork: AdNetwork, provider: MediationAdaptersProvider) {
        providers[adNetwork] = provider
    }

    /** The provider registered for the ad network, or null when none is. */
    fun getAdaptersProvider(adNetwork: AdNetwork): MediationAdaptersProvider? = providers[adNetwork]

    fun logAdapterInfo(adNetwork: AdNetwork) {
        val provider = providers[adNetwork] ?: return
        Logger.info(
            "Ad network: ${provider.getAdNetwork()}, adapter version: ${provider.getAdapterVersion()}, " +
                "SDK version: ${provider.getAdNetworkSdkVersion()}"
        )
    }
}
