/*
 * Ad unit formats; a header bidding token is requested per format.
 */
package com.unity3d.mediation.mediationadapter;

public enum AdUnitFormat {
    INTERSTITIAL,
    REWARDED,
    BANNER
}
