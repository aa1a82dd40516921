package com.unity3d.mediation

/**
 * Where an ad unit is in its life: loaded before it is shown, unloaded again after.
 */
enum class AdState {
    UNLOADED,
    LOADING,
    LOADED,
    SHOWING,
}
