package com.unity3d.mediation.mediationadapter

import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw

/**
 * What the mediation host hands an adapter: the adapter parameters by key and the consent the
 * user gave under each privacy law.
 */
class MediationAdapterConfiguration(
    private val adapterParameters: Map<String, String>,
    val privacyLawParameters: Map<AdapterDataPrivacyLaw, AdapterConsentStatus> = emptyMap(),
) {
    /** Returns the parameter's value, or null when the host did not give it. */
    fun getAdapterParameter(key: String): String? = adapterParameters[key]
}
