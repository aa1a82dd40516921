/*
 * Checks that starting the app registers both networks' providers: each provider must report its
 * network, the expected SDK version and adapter version 1.1.0, and the provider and the four
 * adapters it hands out must all come from that network's adapter package.
 */
package com.unity3d.mediation

import com.unity3d.mediation.mediationadapter.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Test
    fun `app start registers the AdColony adapters`() =
        assertRegistered(AdNetwork.ADCOLONY, "com.unity3d.mediation.adcolonyadapter", "4.8.0")

    @Test
    fun `app start registers the Vungle adapters`() =
        assertRegistered(AdNetwork.VUNGLE, "com.unity3d.mediation.vungleadapter", "6.12.0")

    private fun assertRegistered(network: AdNetwork, adapterPackage: String, sdkVersion: String) {
        val provider = registeredProvider(network)
        assertEquals(network, provider.getAdNetwork())
        assertEquals(sdkVersion, provider.getAdNetworkSdkVersion())
        assertEquals("1.1.0", provider.getAdapterVersion())
        val parts = listOf(provider, provider.getInitializationAdapter(), provider.getInterstitialAdAdapter(),
            provider.getRewardAdAdapter(), provider.getBannerAdAdapter())
        // Comparing packageName fails the test if any part comes from another network's package.
        parts.forEach { assertEquals(adapterPackage, it.javaClass.packageName) }
    }
}
