/*
 * Exercises the Vungle adapter through the provider registered for AdNetwork.VUNGLE, covering
 * initialization and consent, bidding tokens, interstitial, rewarded and banner ads, banner size
 * mapping and error code mapping. freshApp clears Vungle's static app id and the click flag before
 * each test. Unlike AdColony, loads, banner view hand-offs and banner destruction here complete
 * only after the main looper runs, so the tests call idleMainLooper before asserting on those
 * later callbacks. A load can initialize Vungle itself from the app id in its own configuration.
 */
package com.unity3d.mediation.vungleadapter

import android.util.Size
import com.unity3d.mediation.Callbacks
import com.unity3d.mediation.configuration
import com.unity3d.mediation.idleMainLooper
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.AdUnitFormat
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus.DENIED
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus.GIVEN
import com.unity3d.mediation.registeredProvider
import com.unity3d.mediation.setStatic
import com.unity3d.mediation.vungleadapter.vungle.VungleErrorCode
import com.vungle.warren.AdConfig.AdSize
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VungleAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var provider: MediationAdaptersProvider
    private val app = "appId" to "app1"

    @Before
    fun freshApp() {
        // Vungle keeps its app id in a static field, so it is cleared for each test.
        setStatic(Vungle::class.java, "appId", null)
        Vungle.userClicksAds = false
        provider = registeredProvider(AdNetwork.VUNGLE)
    }

    @Test
    fun `initialization checks the app id and hands consent to Vungle`() {
        val adapter = provider.getInitializationAdapter()
        // An empty app id fails, and Vungle stays uninitialized.
        val empty = Callbacks().also { adapter.initialize(context, it, configuration("appId" to "")) }
        assertEquals(listOf("onFailed(ADAPTER_PARAM_FAILURE)"), empty.kinds)
        assertFalse(Vungle.isInitialized())

        val events = Callbacks()
        // GDPR GIVEN becomes OPTED_IN with consent message version 1.0.0, and CCPA DENIED becomes
        // OPTED_OUT.
        adapter.initialize(context, events, configuration(app, gdpr = GIVEN, ccpa = DENIED))
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus())
        assertEquals("1.0.0", Vungle.getConsentMessageVersion())
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getCCPAStatus())
        // A second initialization with the same app id succeeds again and reports onInitialized to
        // the same callbacks.
        adapter.initialize(context, events, configuration(app))
        assertEquals(listOf("onInitialized", "onInitialized"), events.kinds)
    }

    @Test
    fun `bidding token comes from Vungle once initialized`() {
        val adapter = provider.getInitializationAdapter()
        // Before initialization there is no token, and this is reported as NO_TOKEN.
        val none = Callbacks().also { adapter.getHeaderBiddingToken(context, AdUnitFormat.REWARDED, it) }
        assertEquals(listOf("onHeaderBiddingTokenFailed(NO_TOKEN)"), none.kinds)

        adapter.initialize(context, Callbacks(), configuration(app))
        val received = Callbacks().also { adapter.getHeaderBiddingToken(context, AdUnitFormat.REWARDED, it) }
        // Once Vungle is initialized, the token for app1 is "bid:app1".
        assertEquals("bid:app1", received.token)
    }

    @Test
    fun `interstitial initializes Vungle when needed, loads later and shows`() {
        val adapter = provider.getInterstitialAdAdapter()
        val ad = adapter.createAd(context, configuration(app, "placementId" to "p1"))
        val events = Callbacks()
        // The load initializes Vungle right away but reports nothing until queued main-thread work
        // runs.
        ad.load(events)
        assertTrue(Vungle.isInitialized())
        assertEquals(listOf<String>(), events.kinds)
        // Running the main looper delivers onLoaded.
        idleMainLooper()
        Vungle.userClicksAds = true
        // The first show reports shown, impression, the click and the close. The second show fails
        // with AD_NOT_LOADED because the ad was already used.
        ad.show(context, events)
        ad.show(context, events)
        assertEquals(listOf("onLoaded", "onShown", "onImpression", "onClicked", "onClosed", "onFailed(AD_NOT_LOADED)"), events.kinds)

        // Without a placementId, the load fails on parameters.
        val noPlacement = Callbacks().also { adapter.createAd(context, configuration(app)).load(it) }
        assertEquals(listOf("onFailed(ADAPTER_PARAM_FAILURE)"), noPlacement.kinds)
        // With the static app id cleared and no appId in the configuration, Vungle can't be
        // initialized, so the load fails with INITIALIZATION_ERROR.
        val noApp = Callbacks().also { setStatic(Vungle::class.java, "appId", null); adapter.createAd(context, configuration("placementId" to "p1")).load(it) }
        assertEquals(listOf("onFailed(INITIALIZATION_ERROR)"), noApp.kinds)
    }

    @Test
    fun `a second load of one placement cancels the first`() {
        val first = Callbacks()
        val second = Callbacks()
        // Both interstitial loads of p2 start before the looper runs; the earlier one fails with
        // TOO_MANY_REQUESTS and the later one loads.
        provider.getInterstitialAdAdapter().createAd(context, configuration(app, "placementId" to "p2")).load(first)
        provider.getInterstitialAdAdapter().createAd(context, configuration(app, "placementId" to "p2")).load(second)
        // A rewarded load of the same placement is not affected and loads too.
        val rewarded = Callbacks().also { provider.getRewardAdAdapter().createAd(context, configuration(app, "placementId" to "p2")).load(it) }
        idleMainLooper()
        assertEquals(listOf("onFailed(TOO_MANY_REQUESTS)"), first.kinds)
        assertEquals(listOf("onLoaded"), second.kinds)
        assertEquals(listOf("onLoaded"), rewarded.kinds)
    }

    @Test
    fun `rewarded ad with adm takes the bidding path and rewards the user`() {
        val adapter = provider.getRewardAdAdapter()
        // Both ads use placement p3, but only the bidding one carries adm markup.
        val bidding = adapter.createAd(context, configuration(app, "placementId" to "p3", "adm" to "markup"))
        val waterfall = adapter.createAd(context, configuration(app, "placementId" to "p3"))
        val events = Callbacks()
        bidding.load(events)
        idleMainLooper()
        // Loading the bidding ad does not make the waterfall ad of the same placement showable, so
        // it still reports AD_NOT_LOADED.
        val unloaded = Callbacks().also { waterfall.show(context, it) }
        assertEquals(listOf("onFailed(AD_NOT_LOADED)"), unloaded.kinds)

        bidding.show(context, events)
        assertEquals(listOf("onLoaded", "onShown", "onImpression", "onUserRewarded", "onClosed"), events.kinds)
        // The reward reaches the callbacks as the amount "1.0" with an empty type.
        assertEquals("1.0", events.reward!!.amount)
        assertEquals("", events.reward!!.type)
        assertEquals("p3", bidding.getAdSourceInstance())
    }

    @Test
    fun `banner loads the fitting size and hands its view over on the main thread`() {
        val adapter = provider.getBannerAdAdapter()
        // No Vungle size is exactly 468x60; the largest one that fits is BANNER, which shows as
        // 320x50 below.
        val banner = adapter.createBannerAd(context, Size(468, 60), configuration(app, "placementId" to "p4"))
        val events = Callbacks()
        banner.load(events)
        idleMainLooper()
        // The view hand-off happens on the main thread, so onBannerViewReady appears only after
        // the next idle.
        banner.getAdSourceView(events)
        assertEquals(listOf("onLoaded"), events.kinds)
        idleMainLooper()
        assertEquals("onBannerViewReady VungleBanner 320x50", events.lines[1])
        assertTrue(events.view!!.performClick())
        assertEquals("onClicked", events.kinds.last())
        // Destruction also completes on the main looper, and afterwards the view no longer takes
        // clicks.
        banner.destroy()
        idleMainLooper()
        assertFalse(events.view!!.performClick())

        // 250x50 is narrower than every Vungle size, so the load fails on parameters.
        val tooSmall = Callbacks().also { adapter.createBannerAd(context, Size(250, 50), configuration(app, "placementId" to "p4")).load(it) }
        assertEquals(listOf("onFailed(ADAPTER_PARAM_FAILURE)"), tooSmall.kinds)
        // Asking for the view of a banner that was never loaded fails at once with
        // onFailedToGetBannerView.
        val notLoaded = Callbacks().also { adapter.createBannerAd(context, Size(320, 50), configuration(app, "placementId" to "p5")).getAdSourceView(it) }
        assertEquals(listOf("onFailedToGetBannerView"), notLoaded.kinds)
        val noPlacement = adapter.createBannerAd(context, Size(320, 50), configuration(app))
        val failed = Callbacks().also { noPlacement.load(it) }
        assertEquals(listOf("onFailed(ADAPTER_PARAM_FAILURE)"), failed.kinds)
        // Without a placementId, the ad source instance is an empty string.
        assertEquals("", noPlacement.getAdSourceInstance())
    }

    @Test
    fun `a size maps to the largest Vungle size that fits`() {
        // These are boundary cases: each size maps to the largest Vungle size that fits in both
        // width and height, with MREC chosen for 728x250. One pixel less in width drops a size
        // down to the next one, and 300x49 or 299x250 gets none.
        val cases = mapOf(
            Size(300, 250) to AdSize.VUNGLE_MREC, Size(728, 250) to AdSize.VUNGLE_MREC,
            Size(728, 90) to AdSize.BANNER_LEADERBOARD, Size(727, 90) to AdSize.BANNER,
            Size(320, 50) to AdSize.BANNER, Size(319, 50) to AdSize.BANNER_SHORT,
            Size(300, 49) to null, Size(299, 250) to null,
        )
        // The size goes into the assertion message, so a failure names the case.
        cases.forEach { (size, expected) -> assertEquals("$size", expected, BannerAdapter.asVungleBannerSize(size)) }
    }

    @Test
    fun `Vungle errors map to load and show errors`() {
        // For loads, code 1 maps to NO_FILL, 8 to TOO_MANY_REQUESTS and 11 to
        // ADAPTER_AD_NETWORK_ERROR.
        assertEquals(AdapterLoadError.NO_FILL, VungleErrorCode.parseLoadError(VungleException(1)))
        assertEquals(AdapterLoadError.TOO_MANY_REQUESTS, VungleErrorCode.parseLoadError(VungleException(8)))
        assertEquals(AdapterLoadError.ADAPTER_AD_NETWORK_ERROR, VungleErrorCode.parseLoadError(VungleException(11)))
        // For shows, codes 1, 11, 19, 23 and 24 all map to AD_NOT_LOADED, while 8 maps to
        // AD_NETWORK_ERROR.
        listOf(1, 11, 19, 23, 24).forEach {
            assertEquals(AdapterShowError.AD_NOT_LOADED, VungleErrorCode.parseShowError(VungleException(it)))
        }
        assertEquals(AdapterShowError.AD_NETWORK_ERROR, VungleErrorCode.parseShowError(VungleException(8)))
        val exception = VungleException(8)
        // The error message embeds both the code and the exception's localized message.
        assertEquals("Vungle error with code (8) and message (${exception.localizedMessage})", VungleErrorCode.getErrorMessage(exception))
    }
}
