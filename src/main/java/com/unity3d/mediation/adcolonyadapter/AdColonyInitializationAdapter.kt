/*
 * Starts the AdColony SDK from dashboard configuration and fetches header bidding tokens from it.
 * initialize validates the request data, delegates to AdColonyAds and then remembers the request
 * in a companion field shared by all instances. getHeaderBiddingToken reuses that cached request
 * to ensure initialization before collecting signals. Until initialize has passed both of its
 * checks, the cached value is RequestData.empty().
 */
package com.unity3d.mediation.adcolonyadapter

import android.content.Context
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonySignalsListener
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.IAdColonyAds
import com.unity3d.mediation.adcolonyadapter.adcolony.RequestData
import com.unity3d.mediation.mediationadapter.AdUnitFormat
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError
import com.unity3d.mediation.mediationadapter.errors.HeaderBiddingTokenError

internal class AdColonyInitializationAdapter : IMediationInitializationAdapter {
    companion object {
        /**
         * Kept in the companion because the provider creates a new adapter on every call, so the
         * token fetch may run on a different instance than initialize.
         */
        private var cachedInitializationRequestData = RequestData.empty()
    }

    private val adapterName = AdColonyInitializationAdapter::class.simpleName

    private val adColonyAds: IAdColonyAds = AdColonyAds()

    override fun getHeaderBiddingToken(
        context: Context,
        adUnitFormat: AdUnitFormat,
        listener: IHeaderBiddingTokenFetchListener
    ) {

        // A null listener means this call is not told whether initialization succeeded before
        // signals are collected.
        adColonyAds.ensureInitialization(context, cachedInitializationRequestData, null)
        AdColony.collectSignals(object : AdColonySignalsListener() {
            override fun onSuccess(token: String?) {
                listener.onHeaderBiddingTokenReceived(token)
            }

            override fun onFailure() {
                listener.onHeaderBiddingTokenFailed(
                    HeaderBiddingTokenError.AD_NETWORK_ERROR,
                    "AdColony failed to retrieve header bidding token."
                )
            }
        })
    }

    override fun initialize(
        context: Context,
        listener: IMediationInitializationListener,
        parameters: MediationAdapterConfiguration,
    ) {
        val requestData = RequestData.create(parameters)

        // The checks run in order, so a missing app id is reported before an empty zone list, and
        // either failure returns before AdColony is touched or the cache is changed.
        if (requestData.appId.isEmpty()) {
            listener.onFailed(
                AdapterInitializationError.ADAPTER_PARAM_FAILURE,
                "$adapterName AdColony's initialization not started. Ensure adColony's applicationId is populated on the dashboard."
            )
            return
        }

        if (requestData.allZoneIds.isEmpty()) {
            listener.onFailed(
                AdapterInitializationError.ADAPTER_PARAM_FAILURE,
                "$adapterName AdColony's initialization not started. zoneID list is empty."
            )
            return
        }

        adColonyAds.initialize(context, requestData, object : IMediationInitializationListener {
            override fun onInitialized() {
                listener.onInitialized()
            }

            // The network's own error and message are dropped and replaced with a generic
            // ADAPTER_AD_NETWORK_ERROR.
            override fun onFailed(error: AdapterInitializationError, msg: String) {
                listener.onFailed(
                    AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR,
                    "$adapterName Initialization Failed."
                )
            }
        })
        // Cached once initialization has been started, not on its completion, so a later token
        // fetch uses these parameters even if initialization then fails.
        cachedInitializationRequestData = requestData
    }
}
