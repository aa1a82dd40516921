package com.unity3d.mediation.adcolonyadapter

import android.content.Context
import androidx.startup.Initializer
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager

/**
 * Class that allows mediation to register this adapter library with the adapters manager.
 *
 * Implements Jetpack StartUp library to be auto-initialized on app startup.
 */
internal class AdColonyModuleInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        MediationAdaptersManager.registerAdNetwork(AdColonyAdaptersProvider.adNetwork, AdColonyAdaptersProvider())
    }
}
