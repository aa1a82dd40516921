/*
 * Tracks one ad unit's lifecycle state in an atomic reference, so that load and show each succeed
 * only from a single expected state, which they claim by compare-and-set. A load moves UNLOADED to
 * LOADING and a show moves LOADED to SHOWING. Any other starting state is logged as a warning and
 * thrown as an AdStateException. Other transitions, such as LOADING to LOADED, must be made by
 * callers through updateState.
 */
package com.unity3d.mediation.ad

import com.unity3d.mediation.AdState
import com.unity3d.mediation.logger.Logger
import java.util.concurrent.atomic.AtomicReference

internal class Ad(val adUnitId: String) {

    private val adState = AtomicReference<AdState>(AdState.UNLOADED)

    fun load() {
        // Compare-and-set lets only one of several concurrent load calls claim the UNLOADED state.
        if (adState.compareAndSet(AdState.UNLOADED, AdState.LOADING)) {
            return
        }

        val content = "AdUnit with adUnitId: $adUnitId"
        val currentState = adState.get()

        val errorMessage = when (currentState) {
            AdState.LOADING -> "You cannot call load on a currently loading ad. $content is currently being loaded."
            AdState.SHOWING -> "You cannot call load on a currently showing ad. $content is currently showing."
            AdState.LOADED -> "$content has already loaded."
            else -> "$content cannot be loaded"
        }

        Logger.warning(errorMessage)
        throw AdStateException(currentState, errorMessage)
    }

    fun show() {
        if (adState.compareAndSet(AdState.LOADED, AdState.SHOWING)) {
            return
        }

        val content = "Ad with adUnitId: $adUnitId"
        val currentState = adState.get()

        val errorMessage = when (currentState) {
            AdState.LOADING -> "Cannot show a loading ad unit. $content is currently loading."
            AdState.SHOWING -> "$content is already showing. You cannot call show on it again."
            AdState.UNLOADED -> "Must load AdUnit before showing. $content is currently not loaded."
            else -> "$content cannot be shown"
        }

        Logger.warning(errorMessage)
        throw AdStateException(currentState, errorMessage)
    }

    fun currentState(): AdState {
        return adState.get()
    }

    /**
     * Sets the state with no check of the current one.
     */
    fun updateState(state: AdState) {
        adState.set(state)
    }
}
