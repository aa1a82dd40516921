/*
 * Test helpers shared by the Robolectric tests and ExampleHost. Callbacks implements every adapter
 * listener interface in one object, so a single instance can be passed to any step, and records
 * each call in order. The top-level functions start the app through androidx.startup, look up a
 * registered provider, build configurations from pairs and optional consents, reset private static
 * fields by reflection, and drain the main looper. registeredProvider runs startApp itself, so a
 * test needs no separate start.
 */
package com.unity3d.mediation

import android.view.View
import androidx.startup.InitializationProvider
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerAd
import com.unity3d.mediation.mediationadapter.ad.banner.IMediationBannerListener
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialLoadListener
import com.unity3d.mediation.mediationadapter.ad.interstitial.IMediationInterstitialShowListener
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationReward
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError
import com.unity3d.mediation.mediationadapter.errors.HeaderBiddingTokenError
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw
import org.robolectric.Robolectric

/**
 * The mediation host's side of every adapter callback: each call is kept as a kind (its name, and
 * the error for a failure) and as a line with its arguments, which is handed on to [onLine].
 */
class Callbacks(private val onLine: (String) -> Unit = {}) :
    IMediationInitializationListener, IHeaderBiddingTokenFetchListener,
    IMediationInterstitialLoadListener, IMediationInterstitialShowListener,
    IMediationRewardedLoadListener, IMediationRewardedShowListener,
    IMediationBannerListener, IMediationBannerAd.OnBannerViewReadyListener {
    // Kinds carry no arguments, so a test can check "onLoaded" in kinds without matching messages;
    // failures read like onFailed(NO_FILL).
    val kinds = mutableListOf<String>()
    // Same order and length as kinds; each entry is the kind followed by its detail.
    val lines = mutableListOf<String>()
    // The last token, reward and view received, kept for assertions; each stays null until its
    // callback runs.
    var token: String? = null
    var reward: IMediationReward? = null
    var view: View? = null

    // Appends to both lists before calling onLine, so lines.last() is the new entry; trim drops
    // the trailing space when detail is empty, making a bare call exactly "onLoaded".
    private fun record(kind: String, detail: String = "") {
        kinds += kind
        lines += "$kind $detail".trim()
        onLine(lines.last())
    }

    override fun onInitialized() = record("onInitialized")
    // All three onFailed overloads record the same way; the error name in the kind tells which
    // failed, e.g. "onFailed(AD_NOT_LOADED) Ad can't be played".
    override fun onFailed(error: AdapterInitializationError, msg: String) = record("onFailed($error)", msg)
    override fun onFailed(error: AdapterLoadError, msg: String) = record("onFailed($error)", msg)
    override fun onFailed(error: AdapterShowError, msg: String) = record("onFailed($error)", msg)
    override fun onHeaderBiddingTokenReceived(token: String?) {
        this.token = token
        // A null token is recorded as the text null.
        record("onHeaderBiddingTokenReceived", "$token")
    }
    override fun onHeaderBiddingTokenFailed(error: HeaderBiddingTokenError, msg: String) =
        record("onHeaderBiddingTokenFailed($error)", msg)
    override fun onLoaded() = record("onLoaded")
    override fun onShown() = record("onShown")
    override fun onImpression() = record("onImpression")
    override fun onClicked() = record("onClicked")
    override fun onClosed() = record("onClosed")
    override fun onUserRewarded(reward: IMediationReward) {
        this.reward = reward
        record("onUserRewarded", "type=${reward.type} amount=${reward.amount}")
    }
    override fun onBannerViewReady(view: View) {
        this.view = view
        // Needs view.layoutParams to be non-null, since its width and height are read; a 320 by 50
        // banner records 320x50.
        record("onBannerViewReady", "${view.javaClass.simpleName} ${view.layoutParams.width}x${view.layoutParams.height}")
    }
    override fun onFailedToGetBannerView() = record("onFailedToGetBannerView")
}

const val STARTUP_AUTHORITY = "com.unity3d.mediation.androidx-startup"

/** Starts the app as Android does: creates the manifest's startup provider, which runs the initializers. */
fun startApp() {
    Robolectric.setupContentProvider(InitializationProvider::class.java, STARTUP_AUTHORITY)
}

/**
 * Starts the app first so that the lookup can find registered providers; !! turns a missing
 * network into a NullPointerException that fails the test.
 */
fun registeredProvider(network: AdNetwork): MediationAdaptersProvider {
    startApp()
    return MediationAdaptersManager.getAdaptersProvider(network)!!
}

/**
 * Omitted consents are left out of the map, not stored as null; configuration("appId" to "a", gdpr
 * = GIVEN) gives parameters {appId=a} and consent {GDPR=GIVEN}.
 */
fun configuration(
    vararg parameters: Pair<String, String>,
    gdpr: AdapterConsentStatus? = null,
    ccpa: AdapterConsentStatus? = null,
) = MediationAdapterConfiguration(
    mapOf(*parameters),
    listOfNotNull(gdpr?.let { AdapterDataPrivacyLaw.GDPR to it }, ccpa?.let { AdapterDataPrivacyLaw.CCPA to it }).toMap(),
)

/** Sets a private static field, to put the SDK stand-ins and adapters back to a fresh app's state. */
fun setStatic(owner: Class<*>, field: String, value: Any?) {
    // Passes null as the receiver, so the field must be static; getDeclaredField sees only fields
    // declared on owner itself and throws NoSuchFieldException otherwise.
    owner.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
}

/**
 * Runs the tasks due on Robolectric's main looper, so callbacks posted to the main thread are
 * delivered before the caller asserts.
 */
fun idleMainLooper() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
