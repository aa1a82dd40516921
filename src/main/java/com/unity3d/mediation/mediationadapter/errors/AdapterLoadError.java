/*
 * Reasons passed to load listeners' onFailed; VungleRewardedAd uses TOO_MANY_REQUESTS when
 * superseded.
 */
package com.unity3d.mediation.mediationadapter.errors;

public enum AdapterLoadError {
    ADAPTER_PARAM_FAILURE,
    ADAPTER_AD_NETWORK_ERROR,
    INITIALIZATION_ERROR,
    NO_FILL,
    TOO_MANY_REQUESTS
}
