package com.unity3d.mediation.deviceinfo

/**
 * What the mediation SDK learns about the device it runs on.
 */
internal interface DeviceInfoSource {
    fun getOrientation(): Orientation
    fun getDensity(): Float
    fun getHeightDp(): Int
    fun getWidthDp(): Int
    fun getDeviceInfo(): DeviceInfo
    fun getUnityPlayerPresent(): Boolean
    fun getBasicDeviceInfo(): BasicDeviceInfo
    fun isCleartextTrafficPermitted(): Boolean
    fun getSdkVersion(): String
}
