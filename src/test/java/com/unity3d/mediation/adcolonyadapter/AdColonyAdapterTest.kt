/*
 * Exercises the AdColony adapter end to end through the provider registered for
 * AdNetwork.ADCOLONY, with the AdColony SDK classes answering only from what they were configured
 * with. Each test starts from freshApp, which clears static SDK and adapter state so that one
 * test's app id, options or cached request data can't carry into the next. The tests follow the
 * order the adapter needs: initialization with an app id and a zone list, then a load for a zone
 * from that list, then a show. The last two tests call AdColonyAds, RequestData and
 * AdColonyConfigurator directly.
 */
package com.unity3d.mediation.adcolonyadapter

import android.util.Size
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.unity3d.mediation.Callbacks
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData
import com.unity3d.mediation.configuration
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.AdUnitFormat
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus.DENIED
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus.GIVEN
import com.unity3d.mediation.registeredProvider
import com.unity3d.mediation.setStatic
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdColonyAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var provider: MediationAdaptersProvider
    /**
     * These are the two configuration pairs a successful initialization needs; the zone list is
     * comma-separated, and RequestData splits it into separate zone ids, as the last test checks.
     */
    private val app = "appId" to "app1"
    private val zones = "configuredZoneIds" to "z1,z2"

    @Before
    fun freshApp() {
        // runCatching lets setup go on even if reset throws.
        runCatching { AdColonyAds.reset() }
        // AdColony keeps its app id and options in static fields, and the adapter caches its last
        // initialization request statically, so all three are cleared for each test.
        setStatic(AdColony::class.java, "appId", null)
        setStatic(AdColony::class.java, "appOptions", null)
        setStatic(AdColonyInitializationAdapter::class.java, "cachedInitializationRequestData", RequestData.empty())
        // Clicks are off unless a test turns them on; AdColonyInterstitial.show reports a click
        // only while this flag is true.
        AdColony.userClicksAds = false
        provider = registeredProvider(AdNetwork.ADCOLONY)
    }

    /**
     * Every initialization here passes GDPR consent GIVEN and returns the Callbacks that recorded
     * the outcome, so a test can assert on its kinds.
     */
    private fun initialize(vararg parameters: Pair<String, String>) =
        Callbacks().also { provider.getInitializationAdapter().initialize(context, it, configuration(*parameters, gdpr = GIVEN)) }

    @Test
    fun `initialization checks its input, configures AdColony and logs the adapter`() {
        // Either pair alone fails with ADAPTER_PARAM_FAILURE, so both the app id and the zone list
        // are required. The null app options show that nothing reached AdColony on failure.
        assertEquals(listOf("onFailed(ADAPTER_PARAM_FAILURE)"), initialize(zones).kinds)
        assertEquals(listOf("onFailed(ADAPTER_PARAM_FAILURE)"), initialize(app).kinds)
        assertNull(AdColony.getAppOptions())

        assertEquals(listOf("onInitialized"), initialize(app, zones).kinds)
        // GDPR GIVEN turns into the consent string "1" on the options AdColony was configured
        // with.
        assertEquals("1", AdColony.getAppOptions().getPrivacyConsentString(AdColonyAppOptions.GDPR))
        // The logged SDK version is the one AdColony.getSDKVersion returns.
        assertTrue(ShadowLog.getLogsForTag("UnityMediation").any {
            it.msg == "Ad network: ADCOLONY, adapter version: 1.1.0, SDK version: 4.8.0"
        })
    }

    @Test
    fun `bidding token comes from AdColony's signals`() {
        val failed = Callbacks()
        // Before anything is configured, AdColony.collectSignals calls onFailure, which the
        // adapter reports as AD_NETWORK_ERROR.
        provider.getInitializationAdapter().getHeaderBiddingToken(context, AdUnitFormat.INTERSTITIAL, failed)
        assertEquals(listOf("onHeaderBiddingTokenFailed(AD_NETWORK_ERROR)"), failed.kinds)

        initialize(app, zones)
        val received = Callbacks()
        provider.getInitializationAdapter().getHeaderBiddingToken(context, AdUnitFormat.BANNER, received)
        // collectSignals builds the token as the app id, a colon, then the zones joined by commas,
        // so app1 with z1,z2 gives "app1:z1,z2". It takes no ad format, so BANNER yields the same
        // token.
        assertEquals("app1:z1,z2", received.token)
    }

    @Test
    fun `interstitial loads a configured zone and shows it once`() {
        val adapter = provider.getInterstitialAdAdapter()
        // A load before initialization fails, even with the zone named in its own configuration.
        val beforeInitialize = Callbacks().also { adapter.createAd(context, configuration(app, zones, "zoneId" to "z1")).load(it) }
        assertEquals(listOf("onFailed(ADAPTER_PARAM_FAILURE)"), beforeInitialize.kinds)
        initialize(app, zones)
        // z9 is not in the initialized list z1,z2, and the interstitial reports this as
        // ADAPTER_PARAM_FAILURE rather than NO_FILL.
        val unconfigured = Callbacks().also { adapter.createAd(context, configuration(app, "zoneId" to "z9")).load(it) }
        assertEquals(listOf("onFailed(ADAPTER_PARAM_FAILURE)"), unconfigured.kinds)

        val ad = adapter.createAd(context, configuration(app, "zoneId" to "z1", "adm" to "bid1"))
        // Showing before load has no ad to show, so it fails with AD_NOT_LOADED.
        val notLoaded = Callbacks().also { ad.show(context, it) }
        assertEquals(listOf("onFailed(AD_NOT_LOADED)"), notLoaded.kinds)

        val events = Callbacks()
        ad.load(events)
        // The adm value reaches AdColony as an ad option, read back from the last filled
        // interstitial.
        assertEquals("bid1", AdColonyInterstitial.getLastRequested().options.getOption("adm"))
        AdColony.userClicksAds = true
        // The first show runs AdColonyInterstitial.show: the ad is opened (onShown and
        // onImpression), clicked because userClicksAds is true, closed, then marked expired. The
        // second show finds it expired and fails with AD_NOT_LOADED.
        ad.show(context, events)
        ad.show(context, events)
        assertEquals(listOf("onLoaded", "onShown", "onImpression", "onClicked", "onClosed", "onFailed(AD_NOT_LOADED)"), events.kinds)
        // The ad source instance is the zone id.
        assertEquals("z1", ad.getAdSourceInstance())
    }

    @Test
    fun `rewarded ad carries its dialog options and rewards the user`() {
        initialize(app, zones)
        val ad = provider.getRewardAdAdapter().createAd(context,
            configuration(app, "zoneId" to "z2", "adm" to "bid2", "confirmationDialogEnabled" to "true"))
        val events = Callbacks()
        ad.load(events)
        // The confirmation dialog follows confirmationDialogEnabled. Nothing sets the results
        // dialog, so it keeps AdColonyAdOptions' default of false.
        val options = AdColonyInterstitial.getLastRequested().options
        assertTrue(options.confirmationDialogEnabled)
        assertFalse(options.resultsDialogEnabled)
        assertEquals("bid2", options.getOption("adm"))

        ad.show(context, events)
        // onUserRewarded comes from the reward listener that AdColonyInterstitial.show calls
        // before the close. No click appears because freshApp reset userClicksAds.
        assertEquals(listOf("onLoaded", "onShown", "onImpression", "onUserRewarded", "onClosed"), events.kinds)
        // AdColony's reward uses the zone id as its name and 1 as its amount; the adapter hands
        // these on as the type "z2" and the string "1".
        assertEquals("z2", events.reward!!.type)
        assertEquals("1", events.reward!!.amount)

        // Without a zoneId, the rewarded load fails on parameters.
        val unconfigured = Callbacks().also { provider.getRewardAdAdapter().createAd(context, configuration(app)).load(it) }
        assertEquals(listOf("onFailed(ADAPTER_PARAM_FAILURE)"), unconfigured.kinds)
    }

    @Test
    fun `banner gives the view of its zone and size`() {
        initialize(app, zones)
        val adapter = provider.getBannerAdAdapter()
        val banner = adapter.createBannerAd(context, Size(320, 50), configuration(app, "zoneId" to "z1"))
        val events = Callbacks()
        banner.load(events)
        // The view is asked for only after the load; AdColonyAdView takes its layout size from the
        // requested 320x50.
        banner.getAdSourceView(events)
        assertEquals(listOf("onLoaded", "onBannerViewReady"), events.kinds)
        assertEquals("onBannerViewReady AdColonyAdView 320x50", events.lines[1])
        // performClick returns true while the click listener set in AdColonyAdView's constructor
        // is in place, and that listener reports onClicked.
        assertTrue(events.view!!.performClick())
        assertEquals("onClicked", events.kinds.last())
        banner.destroy()
        // After banner.destroy, performClick returns false, because AdColonyAdView.destroy clears
        // the click listener.
        assertFalse(events.view!!.performClick())

        val noFill = Callbacks()
        // Unlike the interstitial, a banner for a zone outside the configured list ends as
        // NO_FILL, not as a parameter failure.
        adapter.createBannerAd(context, Size(320, 50), configuration(app, "zoneId" to "z9")).load(noFill)
        assertEquals(listOf("onFailed(NO_FILL)"), noFill.kinds)
    }

    @Test
    fun `AdColony is reconfigured for other zones of the same app, never for another app`() {
        // AdColonyAds is used on its own here to check how repeated initialization treats zone
        // lists and app ids.
        val ads = AdColonyAds()
        val request = { appId: String, zoneIds: String -> RequestData.create(configuration("appId" to appId, "configuredZoneIds" to zoneIds)) }
        ads.initialize(context, request("app1", "z1"), Callbacks())
        // Only zones from the latest initialization are valid, and the empty zone id is invalid
        // too.
        assertFalse(ads.isInvalidZoneId("z1"))
        assertTrue(ads.isInvalidZoneId("z2"))
        assertTrue(ads.isInvalidZoneId(""))

        // A second initialization for the same app succeeds and replaces the zone list, so z1
        // becomes invalid and z3 valid.
        val sameApp = Callbacks().also { ads.initialize(context, request("app1", "z2,z3"), it) }
        assertEquals(listOf("onInitialized"), sameApp.kinds)
        assertTrue(ads.isInvalidZoneId("z1"))
        assertFalse(ads.isInvalidZoneId("z3"))

        // A different app id is refused with ADAPTER_PARAM_FAILURE, and the static appId stays
        // app1.
        val otherApp = Callbacks().also { ads.initialize(context, request("app2", "z2,z3"), it) }
        assertEquals(listOf("onFailed(ADAPTER_PARAM_FAILURE)"), otherApp.kinds)
        assertEquals("app1", AdColonyAds.appId)
        // ensureInitialization fails the same way on an empty app id.
        val emptyApp = Callbacks().also { ads.ensureInitialization(context, request("", "z1"), it) }
        assertEquals(listOf("onFailed(ADAPTER_PARAM_FAILURE)"), emptyApp.kinds)
    }

    @Test
    fun `request data maps consent and parses the zone list`() {
        // GIVEN maps to "1" and DENIED maps to "0", while the zone list is split on commas.
        val given = RequestData.create(configuration("configuredZoneIds" to "a,b", gdpr = GIVEN, ccpa = DENIED))
        assertArrayEquals(arrayOf("a", "b"), given.allZoneIds)
        assertEquals("1", given.gdprConsent)
        assertEquals("0", given.ccpaConsent)
        // setupOptions copies the CCPA string onto AdColony's app options.
        val options = com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyConfigurator.setupOptions(given)
        assertEquals("0", options.getPrivacyConsentString(AdColonyAppOptions.CCPA))

        // With an empty zone list there are no zone ids. Absent consent gives a null string, which
        // setupOptions leaves unset, and a missing appId or zoneId reads as an empty string.
        val none = RequestData.create(configuration("configuredZoneIds" to ""))
        assertArrayEquals(arrayOf<String>(), none.allZoneIds)
        assertNull(none.gdprConsent)
        assertEquals("", none.appId)
        assertEquals("", none.zoneId)
        assertNull(com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyConfigurator.setupOptions(none)
            .getPrivacyConsentString(AdColonyAppOptions.GDPR))
    }
}
