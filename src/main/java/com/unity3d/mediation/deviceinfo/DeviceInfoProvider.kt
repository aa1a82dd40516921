/*
 * Collects device, screen, network and locale facts for the mediation SDK. Build fields, display
 * metrics, the UnityPlayer check and the device type are fixed once at construction, while
 * orientation, connection type and locale are read on each call. getDeviceInfo assembles the full
 * DeviceInfo record and caches the user agent; getBasicDeviceInfo returns only the build fields
 * plus connection type.
 */
package com.unity3d.mediation.deviceinfo

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.icu.util.ULocale
import android.net.ConnectivityManager
import android.os.Build
import android.security.NetworkSecurityPolicy
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import com.unity3d.mediation.logger.Logger
import java.util.Locale

internal class DeviceInfoProvider(private val context: Context) : DeviceInfoSource {
    private val model: String = Build.MODEL ?: ""
    private val manufacturer: String = Build.MANUFACTURER ?: ""
    private val apiLevel: Int = Build.VERSION.SDK_INT
    private val osVersion: String = Build.VERSION.RELEASE ?: ""
    /**
     * Metrics come from the system resources at construction, so later screen changes are not
     * reflected; missing metrics fall back to density 1 and 1 pixel.
     */
    private val density: Float = Resources.getSystem().displayMetrics?.density ?: 1.0F
    private val screenHeightPixels: Int = Resources.getSystem().displayMetrics?.heightPixels ?: 1
    private val screenWidthPixels: Int = Resources.getSystem().displayMetrics?.widthPixels ?: 1
    private var userAgent: String = ""
    private val deviceType: DeviceType
    /**
     * Resolved once by reflection: true only when the UnityPlayer class is loadable in this
     * process.
     */
    private val unityPlayerPresent: Boolean = try {
        Class.forName("com.unity3d.player.UnityPlayer")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    init {
        // Type is chosen in priority order: TV UI mode, then a large-or-bigger screen layout as
        // TABLET, then PHONE unless the phone type is NONE. A missing TelephonyManager gives a
        // null phone type, which also counts as PHONE; a missing configuration gives -1 and skips
        // the tablet case.
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        deviceType = if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            DeviceType.TV
        } else {
            val screenLayout = context.resources?.configuration?.screenLayout?.and(Configuration.SCREENLAYOUT_SIZE_MASK) ?: -1
            if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                DeviceType.TABLET
            } else {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                val phoneType: Int? = telephonyManager?.phoneType
                if (phoneType != TelephonyManager.PHONE_TYPE_NONE) {
                    DeviceType.PHONE
                } else {
                    DeviceType.OTHER
                }
            }
        }

        Logger.info("Mediation SDK version: 1.1.0")
    }

    override fun getOrientation(): Orientation {
        return when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> Orientation.LANDSCAPE
            Configuration.ORIENTATION_PORTRAIT -> Orientation.PORTRAIT
            else -> Orientation.OTHER
        }
    }

    override fun getDensity(): Float {
        return density
    }

    /**
     * Converts pixels to dp and truncates: 1080 px at density 2.625 gives 411.43, reported as 411.
     * A zero density returns raw pixels instead of dividing.
     */
    override fun getHeightDp(): Int {
        return if (density != 0F) {
            (screenHeightPixels / density).toInt()
        } else {
            screenHeightPixels
        }
    }

    override fun getWidthDp(): Int {
        return if (density != 0F) {
            (screenWidthPixels / density).toInt()
        } else {
            screenWidthPixels
        }
    }

    override fun getDeviceInfo(): DeviceInfo {
        val connectionType: ConnectionType = getConnectionType()
        // The user agent is fetched once and cached; if both the WebView default and the
        // http.agent property give nothing, the empty value makes the next call try again.
        if (userAgent.isEmpty()) {
            userAgent = try {
                WebSettings.getDefaultUserAgent(context) ?: ""
            } catch (e: RuntimeException) {
                System.getProperty("http.agent") ?: ""
            }
        }

        var language: String? = null
        // ULocale is used on API 24 and above; an absent or empty tag falls back to
        // java.util.Locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = ULocale.getDefault()?.toLanguageTag()
        }
        if (language.isNullOrEmpty()) {
            language = Locale.getDefault().toLanguageTag()
        }

        return DeviceInfo(
            manufacturer,
            model,
            apiLevel,
            osVersion,
            connectionType,
            screenHeightPixels,
            screenWidthPixels,
            userAgent,
            language ?: "",
            deviceType,
            getOrientation(),
        )
    }

    fun getConnectionType(): ConnectionType {
        // Wi-Fi wins when the active network is connected Wi-Fi; any other connected active
        // network is reported as CELLULAR, and no connected network gives OTHER.
        return if (isWifiConnected) {
            ConnectionType.WIFI
        } else {
            val activeNetworkInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
            if (true == activeNetworkInfo?.isConnected) {
                ConnectionType.CELLULAR
            } else {
                ConnectionType.OTHER
            }
        }
    }

    override fun getUnityPlayerPresent(): Boolean {
        return unityPlayerPresent
    }

    override fun getBasicDeviceInfo(): BasicDeviceInfo {
        return BasicDeviceInfo(
            manufacturer,
            model,
            apiLevel,
            osVersion,
            getConnectionType(),
        )
    }

    override fun isCleartextTrafficPermitted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null policy instance is treated as cleartext not permitted.
            NetworkSecurityPolicy.getInstance()?.isCleartextTrafficPermitted ?: false
        } else { // Cleartext network connections were always allowed before Android 6.0
            true
        }
    }

    override fun getSdkVersion(): String {
        // Same literal as the version logged in init, so the two must be changed together.
        return "1.1.0"
    }

    val isWifiConnected: Boolean
        get() { // This method requires Android permission ACCESS_NETWORK_STATE
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (connectivityManager != null) {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // True only for a connected active network of TYPE_WIFI; a missing connectivity
                // service or no active network gives false.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                        return true
                    }
                }
            }
            return false
        }
}
