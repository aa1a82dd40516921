package com.unity3d.mediation.deviceinfo

/**
 * The device's build, network, screen, locale and form facts; screen sizes are in pixels.
 */
data class DeviceInfo(
    val manufacturer: String,
    val model: String,
    val apiLevel: Int,
    val osVersion: String,
    val connectionType: ConnectionType,
    val screenHeightPixels: Int,
    val screenWidthPixels: Int,
    val userAgent: String,
    val language: String,
    val deviceType: DeviceType,
    val orientation: Orientation,
)
