package com.unity3d.mediation

import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Test
    fun `app start registers the AdColony adapters`() {
        startApp()
        val provider = MediationAdaptersManager.getAdaptersProvider(AdNetwork.ADCOLONY)!!
        assertEquals("AdColonyAdaptersProvider", provider.javaClass.simpleName)
        assertEquals(AdNetwork.ADCOLONY, provider.getAdNetwork())
        assertEquals("4.8.0", provider.getAdNetworkSdkVersion())
        assertEquals("1.1.0", provider.getAdapterVersion())
        assertAdapters(provider)
    }

    @Test
    fun `app start registers the Vungle adapters`() {
        startApp()
        val provider = MediationAdaptersManager.getAdaptersProvider(AdNetwork.VUNGLE)!!
        assertEquals("VungleAdaptersProvider", provider.javaClass.simpleName)
        assertEquals(AdNetwork.VUNGLE, provider.getAdNetwork())
        assertEquals("6.12.0", provider.getAdNetworkSdkVersion())
        assertEquals("1.1.0", provider.getAdapterVersion())
        assertAdapters(provider)
    }

    private fun assertAdapters(provider: com.unity3d.mediation.mediationadapter.MediationAdaptersProvider) {
        val pkg = provider.javaClass.packageName
        listOf(provider.getInitializationAdapter(), provider.getInterstitialAdAdapter(),
            provider.getRewardAdAdapter(), provider.getBannerAdAdapter()).forEach {
            assertNotNull(it)
            assertEquals(pkg, it.javaClass.packageName)
        }
    }
}
