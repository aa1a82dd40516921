/*
 * The ad networks under which an adapter provider can register.
 */
package com.unity3d.mediation.mediationadapter;

public enum AdNetwork {
    ADCOLONY,
    VUNGLE
}
