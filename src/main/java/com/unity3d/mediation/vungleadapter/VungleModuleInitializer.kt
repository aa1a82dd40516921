/*
 * Registers the Vungle adapters provider with MediationAdaptersManager at app startup through
 * androidx.startup. It declares no dependencies on other initializers, and @Keep stops code
 * shrinking from removing the class.
 */
package com.unity3d.mediation.vungleadapter

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager

@Keep
class VungleModuleInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        MediationAdaptersManager.registerAdNetwork(
            VungleAdaptersProvider.adNetwork,
            VungleAdaptersProvider()
        )
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
