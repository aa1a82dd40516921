/*
 * Tests ad unit state rules through Ad's public calls under Robolectric, so that ShadowLog
 * captures Android log output. One test follows the load-then-show path; the other checks that
 * each refused call throws AdStateException with the state and exact message, leaves currentState
 * unchanged and logs that message.
 */
package com.unity3d.mediation.ad

import com.unity3d.mediation.AdState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdTest {
    @Test
    fun `an ad unit loads, then shows`() {
        // Expected path: load gives LOADING, and once updateState sets LOADED, as a host does on
        // an adapter's onLoaded, show gives SHOWING.
        val ad = Ad("unit1")
        ad.load()
        assertEquals(AdState.LOADING, ad.currentState())
        ad.updateState(AdState.LOADED)
        ad.show()
        assertEquals(AdState.SHOWING, ad.currentState())
    }

    @Test
    fun `refused calls log and throw with the state and its message`() {
        val refusals = listOf(
            Triple(AdState.LOADING, Ad::load, "You cannot call load on a currently loading ad. AdUnit with adUnitId: u is currently being loaded."),
            Triple(AdState.SHOWING, Ad::load, "You cannot call load on a currently showing ad. AdUnit with adUnitId: u is currently showing."),
            Triple(AdState.LOADED, Ad::load, "AdUnit with adUnitId: u has already loaded."),
            Triple(AdState.LOADING, Ad::show, "Cannot show a loading ad unit. Ad with adUnitId: u is currently loading."),
            Triple(AdState.SHOWING, Ad::show, "Ad with adUnitId: u is already showing. You cannot call show on it again."),
            Triple(AdState.UNLOADED, Ad::show, "Must load AdUnit before showing. Ad with adUnitId: u is currently not loaded."),
        )
        refusals.forEach { (state, call, message) ->
            val ad = Ad("u").apply { updateState(state) }
            val refused = assertThrows(AdStateException::class.java) { call(ad) }
            assertEquals(state, refused.state)
            assertEquals(message, refused.message)
            assertEquals(state, ad.currentState())
            // UnityMediation is Logger's tag, so the message must have gone through the Android
            // log.
            assertTrue(ShadowLog.getLogsForTag("UnityMediation").any { it.msg == message })
        }
    }
}
