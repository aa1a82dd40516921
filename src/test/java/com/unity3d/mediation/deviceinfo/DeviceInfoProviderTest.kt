/*
 * Checks DeviceInfoProvider against Robolectric's device emulation. Resource qualifiers set screen
 * size, locale and orientation; shadows set the phone type, UI mode and active network; and
 * display metrics are edited directly. Orientation and connection type are shown to follow changes
 * on the same provider instance, while device type and the zero-density sizes are checked on newly
 * built providers.
 */
package com.unity3d.mediation.deviceinfo

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWebSettings

@RunWith(RobolectricTestRunner::class)
class DeviceInfoProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is shared so the connection test can set the active network through its shadow.
     */
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    @Config(qualifiers = "en-rUS-w320dp-h470dp-port-mdpi")
    fun `device info describes the device`() {
        // The expected user agent is set through the WebView settings shadow so that the value can
        // be compared.
        ShadowWebSettings.setDefaultUserAgent("test-agent")
        val provider = DeviceInfoProvider(context)
        // The basic info holds the same first five values as the full info below.
        val expectedBasic = BasicDeviceInfo(Build.MANUFACTURER, Build.MODEL, 35, Build.VERSION.RELEASE, ConnectionType.CELLULAR)
        assertEquals(expectedBasic, provider.getBasicDeviceInfo())
        // 470 and 320 come from the qualifier's h470dp and w320dp, en-rUS gives "en-US", and port
        // gives PORTRAIT.
        val expected = DeviceInfo(Build.MANUFACTURER, Build.MODEL, 35, Build.VERSION.RELEASE, ConnectionType.CELLULAR,
            470, 320, "test-agent", "en-US", DeviceType.PHONE, Orientation.PORTRAIT)
        assertEquals(expected, provider.getDeviceInfo())
        assertEquals(320, provider.getWidthDp())
        assertEquals("1.1.0", provider.getSdkVersion())
    }

    @Test
    fun `device type is TV, then tablet, then phone unless it has no phone`() {
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        // The default emulated device is a PHONE.
        assertEquals(DeviceType.PHONE, DeviceInfoProvider(context).getDeviceInfo().deviceType)
        // Without a phone radio, a normal-size device counts as OTHER.
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_NONE)
        assertEquals(DeviceType.OTHER, DeviceInfoProvider(context).getDeviceInfo().deviceType)
        // A large screen gives TABLET even with no phone radio.
        RuntimeEnvironment.setQualifiers("large")
        assertEquals(DeviceType.TABLET, DeviceInfoProvider(context).getDeviceInfo().deviceType)
        // Television UI mode wins over a large screen.
        shadowOf(context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
            .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        assertEquals(DeviceType.TV, DeviceInfoProvider(context).getDeviceInfo().deviceType)
    }

    @Test
    fun `orientation and connection type are read on each call`() {
        val provider = DeviceInfoProvider(context)
        // The same provider sees each qualifier change, so orientation is read anew on each call.
        RuntimeEnvironment.setQualifiers("land")
        assertEquals(Orientation.LANDSCAPE, provider.getOrientation())
        RuntimeEnvironment.setQualifiers("port")
        assertEquals(Orientation.PORTRAIT, provider.getOrientation())

        // A connected Wi-Fi network gives WIFI; a disconnected mobile network gives OTHER, and so
        // does having no active network at all.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
        assertEquals(ConnectionType.WIFI, provider.getConnectionType())
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false))
        assertEquals(ConnectionType.OTHER, provider.getConnectionType())
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // getBasicDeviceInfo reads the connection type the same way.
        assertEquals(ConnectionType.OTHER, provider.getBasicDeviceInfo().connectionType)
    }

    @Test
    fun `screen size in dp is truncated, and raw pixels at zero density`() {
        // The system display metrics are edited in place, so providers built afterwards see the
        // new density and pixel counts.
        val metrics = Resources.getSystem().displayMetrics
        metrics.density = 2.625F
        metrics.widthPixels = 1080
        metrics.heightPixels = 2159
        val provider = DeviceInfoProvider(context)
        // 1080 / 2.625 = 411.43 and 2159 / 2.625 = 822.48, and both are truncated toward zero.
        assertEquals(411, provider.getWidthDp())
        assertEquals(822, provider.getHeightDp())
        // At zero density, the provider returns the raw pixel counts instead of dividing.
        metrics.density = 0F
        assertEquals(1080, DeviceInfoProvider(context).getWidthDp())
        assertEquals(2159, DeviceInfoProvider(context).getHeightDp())
    }
}
