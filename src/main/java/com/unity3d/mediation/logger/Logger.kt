package com.unity3d.mediation.logger

import android.util.Log

/**
 * Writes the mediation library's messages to the Android log.
 */
object Logger {
    private const val TAG = "UnityMediation"

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warning(message: String) {
        Log.w(TAG, message)
    }
}
