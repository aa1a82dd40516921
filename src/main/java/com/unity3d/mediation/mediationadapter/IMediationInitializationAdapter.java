/*
 * Both methods answer through the listener passed in rather than a return value; initialize
 * receives the host's parameters and consent, while a token request names only an ad format.
 */
package com.unity3d.mediation.mediationadapter;

import android.content.Context;

/**
 * Initializes an ad network and fetches its header bidding tokens.
 */
public interface IMediationInitializationAdapter {
    void initialize(Context context,
                    IMediationInitializationListener listener,
                    MediationAdapterConfiguration parameters);

    void getHeaderBiddingToken(Context context,
                               AdUnitFormat adUnitFormat,
                               IHeaderBiddingTokenFetchListener listener);
}
