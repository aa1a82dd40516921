package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.mediationadapter.errors.HeaderBiddingTokenError;

/**
 * Receives the header bidding token that an adapter fetched from its ad network.
 */
public interface IHeaderBiddingTokenFetchListener {
    void onHeaderBiddingTokenReceived(String token);

    void onHeaderBiddingTokenFailed(HeaderBiddingTokenError error, String msg);
}
