/*
 * Starts the Vungle SDK for mediation and supplies bidding tokens. initialize checks the appId
 * parameter and reuses an SDK that the shared IVungleAds reports as already initialized. Otherwise
 * it wraps the caller's listener so that failures arrive with a non-null error and a message
 * prefixed by the adapter name. getHeaderBiddingToken asks the Vungle SDK directly for a bid
 * token.
 */
package com.unity3d.mediation.vungleadapter

import android.content.Context
import com.unity3d.mediation.mediationadapter.AdUnitFormat
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.HeaderBiddingTokenError
import com.unity3d.mediation.vungleadapter.vungle.IVungleAds
import com.unity3d.mediation.vungleadapter.vungle.InitializationRequestData
import com.unity3d.mediation.vungleadapter.vungle.VungleAds
import com.vungle.warren.Vungle

internal class VungleInitializationAdapter : IMediationInitializationAdapter {

    /**
     * This is the same shared instance BannerAdapter uses by default, so the SDK state seen here
     * matches what banner loads check.
     */
    private val vungleAds: IVungleAds = VungleAds.vungleAds

    override fun initialize(
        context: Context,
        listener: IMediationInitializationListener,
        parameters: MediationAdapterConfiguration
    ) {
        val initializationRequestData = InitializationRequestData.create(parameters)
        val appId = parameters.getAdapterParameter(APP_ID_KEY)

        // A null or empty appId fails immediately, and the SDK is never called.
        if (appId.isNullOrEmpty()) {
            listener.onFailed(
                AdapterInitializationError.ADAPTER_PARAM_FAILURE,
                "${ADAPTER_NAME}Initialization Failed, appKey is empty."
            )
            return
        }

        // If the SDK is already up, the caller is told so synchronously and no second initialize
        // is started.
        if (vungleAds.isSdkInitialized) {
            listener.onInitialized()
            return
        }

        vungleAds.initialize(context, initializationRequestData, object : IMediationInitializationListener {
            override fun onInitialized() {
                listener.onInitialized()
            }

            override fun onFailed(
                error: AdapterInitializationError?,
                msg: String?
            ) {
                // A null error becomes ADAPTER_AD_NETWORK_ERROR, and a null message becomes
                // "Unknown".
                listener.onFailed(
                    error ?: AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR,
                    "$ADAPTER_NAME Initialization failed. ${msg ?: "Unknown"}"
                )
            }
        })
    }

    override fun getHeaderBiddingToken(
        context: Context,
        adUnitFormat: AdUnitFormat,
        listener: IHeaderBiddingTokenFetchListener
    ) {
        // The token is fetched synchronously, and the same lookup serves every adUnitFormat. A
        // null token and an empty token both count as no token.
        val token = Vungle.getAvailableBidTokens(context)
        if (token.isNullOrEmpty()) {
            listener.onHeaderBiddingTokenFailed(HeaderBiddingTokenError.NO_TOKEN, "Vungle returned a null or empty token.")
        } else {
            listener.onHeaderBiddingTokenReceived(token)
        }
    }

    companion object {
        private const val APP_ID_KEY = "appId"
        private val ADAPTER_NAME = VungleInitializationAdapter::class.simpleName
    }
}
