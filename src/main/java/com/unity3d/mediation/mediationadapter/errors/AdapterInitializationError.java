/*
 * Reasons an adapter passes to IMediationInitializationListener.onFailed when initialization
 * fails.
 */
package com.unity3d.mediation.mediationadapter.errors;

public enum AdapterInitializationError {
    ADAPTER_PARAM_FAILURE,
    ADAPTER_AD_NETWORK_ERROR,
    UNKNOWN
}
