/*
 * Runs one ad network's adapters end to end under Robolectric: starts the app, looks up the
 * provider for the network property, initializes it, fetches an interstitial bidding token, loads
 * and shows an interstitial and a rewarded ad, then loads a banner and, if it loaded, asks for its
 * view and destroys it, and finally prints device info. Each step gets a printer Callbacks that
 * tags its lines. For the interstitial and rewarded units those lines also pass AdState values to
 * an Ad's updateState, and guard prints an AdStateException instead of letting it end the run.
 */
package com.unity3d.mediation

import android.util.Size
import com.unity3d.mediation.ad.Ad
import com.unity3d.mediation.ad.AdStateException
import com.unity3d.mediation.deviceinfo.DeviceInfoProvider
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.AdUnitFormat
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Does the mediation host's part and no more: lets the app start, takes the chosen network's
 * provider from MediationAdaptersManager and drives each adapter with the inputs given as system
 * properties (see README), printing every callback as one line. Robolectric is the device.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Keeps only the keys set as system properties, so -DzoneId=z gives a map holding just zoneId,
     * and every other key reads back as null.
     */
    private val adapterParameters = listOf(
        "appId", "zoneId", "configuredZoneIds", "placementId", "adm", "confirmationDialogEnabled", "resultDialogEnabled",
    ).mapNotNull { key -> System.getProperty(key)?.let { key to it } }.toMap()
    /**
     * Reads one property per law, named by its lowercase name; gdpr=denied gives GDPR to DENIED,
     * and any value other than given or denied makes valueOf throw.
     */
    private val consent = AdapterDataPrivacyLaw.values().mapNotNull { law ->
        System.getProperty(law.name.lowercase())?.let { law to AdapterConsentStatus.valueOf(it.uppercase()) }
    }.toMap()

    @Test
    fun run() {
        startApp()
        // The name is upper-cased, so vungle also works, and with no property set the network is
        // ADCOLONY; the !! below throws when no provider is registered for it.
        val network = AdNetwork.valueOf(System.getProperty("network", "ADCOLONY").uppercase())
        val provider = MediationAdaptersManager.getAdaptersProvider(network)!!
        println("[provider] network=${provider.getAdNetwork()} sdkVersion=${provider.getAdNetworkSdkVersion()} " +
            "adapterVersion=${provider.getAdapterVersion()}")
        val configuration = MediationAdapterConfiguration(adapterParameters, consent)

        val initialization = provider.getInitializationAdapter()
        initialization.initialize(context, printer("initialize"), configuration)
        initialization.getHeaderBiddingToken(context, AdUnitFormat.INTERSTITIAL, printer("token"))

        val interstitial = provider.getInterstitialAdAdapter().createAd(context, configuration)
        loadAndShow("interstitial", { interstitial.load(it) }, { interstitial.show(context, it) })
        val rewarded = provider.getRewardAdAdapter().createAd(context, configuration)
        loadAndShow("rewarded", { rewarded.load(it) }, { rewarded.show(context, it) })
        guard("unloaded") { Ad("unloaded").show() }

        val size = Size(Integer.getInteger("bannerWidth", 320), Integer.getInteger("bannerHeight", 50))
        val banner = provider.getBannerAdAdapter().createBannerAd(context, size, configuration)
        val bannerCallbacks = printer("banner")
        banner.load(bannerCallbacks)
        // Idling before the check lets an onLoaded posted to the main looper reach kinds; without
        // it the banner branch could be skipped.
        idleMainLooper()
        if ("onLoaded" in bannerCallbacks.kinds) { // a banner's view is there only once it loaded
            banner.getAdSourceView(bannerCallbacks)
            idleMainLooper()
            banner.destroy()
            idleMainLooper()
        }

        val deviceInfo = DeviceInfoProvider(context)
        println("[device] ${deviceInfo.getDeviceInfo()}")
        println("[device] ${deviceInfo.getBasicDeviceInfo()}")
    }

    private fun printer(step: String, onLine: (String) -> Unit = {}) = Callbacks { line ->
        println("[$step] $line")
        onLine(line)
    }

    /** Guards the ad unit's steps with an Ad as a host does, and keeps its state from the callbacks. */
    private fun loadAndShow(step: String, load: (Callbacks) -> Unit, show: (Callbacks) -> Unit) {
        val ad = Ad(step)
        // An exact "onLoaded" line passes LOADED to updateState; "onClosed" or any onFailed line
        // passes UNLOADED; other lines leave the state alone.
        val callbacks = printer(step) { line ->
            when {
                line == "onLoaded" -> ad.updateState(AdState.LOADED)
                line == "onClosed" || line.startsWith("onFailed") -> ad.updateState(AdState.UNLOADED)
            }
        }
        // The adapter call runs only when guard returned true, and the looper idles so a load
        // result can change the state before show is guarded.
        if (guard(step) { ad.load() }) load(callbacks)
        idleMainLooper()
        if (guard(step) { ad.show() }) show(callbacks)
        idleMainLooper()
    }

    /**
     * True when call returns, false after printing an AdStateException; any other exception still
     * fails the test.
     */
    private fun guard(step: String, call: () -> Unit): Boolean = try {
        call()
        true
    } catch (e: AdStateException) {
        println("[$step] AdStateException(${e.state}): ${e.message}")
        false
    }
}
