/*
 * Device form, orientation and connection kinds, each with an OTHER fallback.
 */
package com.unity3d.mediation.deviceinfo

enum class DeviceType { TV, TABLET, PHONE, OTHER }

enum class Orientation { LANDSCAPE, PORTRAIT, OTHER }

enum class ConnectionType { WIFI, CELLULAR, OTHER }
