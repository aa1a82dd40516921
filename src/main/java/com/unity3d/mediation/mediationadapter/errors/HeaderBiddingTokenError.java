/*
 * Reasons passed to onHeaderBiddingTokenFailed when an adapter gets no token.
 */
package com.unity3d.mediation.mediationadapter.errors;

public enum HeaderBiddingTokenError {
    AD_NETWORK_ERROR,
    NO_TOKEN
}
