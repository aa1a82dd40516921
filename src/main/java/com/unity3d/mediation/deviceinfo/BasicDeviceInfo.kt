package com.unity3d.mediation.deviceinfo

/**
 * The device's build facts and connection type.
 */
data class BasicDeviceInfo(
    val manufacturer: String,
    val model: String,
    val apiLevel: Int,
    val osVersion: String,
    val connectionType: ConnectionType,
)
