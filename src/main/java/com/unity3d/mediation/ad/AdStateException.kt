package com.unity3d.mediation.ad

import com.unity3d.mediation.AdState

/**
 * Thrown when an ad unit is asked to do what its current state does not allow.
 */
class AdStateException(val state: AdState, message: String) : Exception(message)
