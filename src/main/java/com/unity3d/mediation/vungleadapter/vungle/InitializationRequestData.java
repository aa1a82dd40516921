/*
 * Collects what Vungle SDK initialization needs from the mediation configuration. create reads the
 * app ID and adm parameters, and turns the GDPR and CCPA entries of the privacy-law map into
 * Vungle consent values, with null meaning "no decision". The result is an immutable value object.
 * VungleAds reads its app ID for Vungle.init and its consent fields for the consent updates made
 * on every initialize call.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus;
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw;
import com.vungle.warren.Vungle;

import java.util.Map;

/**
 * Class that consists of {@link Vungle} initialization parameters
 */
public class InitializationRequestData {
    /**
     * Configuration keys shared with the adapters, which read the placement ID and the adm with
     * the same constants.
     */
    public static final String APP_ID_KEY = "appId";
    public static final String PLACEMENT_ID_KEY = "placementId";
    public static final String ADM_KEY = "adm";
    /**
     * Consent version sent with every GDPR consent update, since create always passes this
     * constant.
     */
    public static final String GDPR_CONSENT_VERSION = "1.0.0";

    private final String appId;
    /**
     * Null when the configuration has no GDPR entry or the status is neither GIVEN nor DENIED. A
     * null value makes VungleAds skip the GDPR update.
     */
    private final Vungle.Consent gdprConsent;
    private final String gdprConsentVersion;
    private final Vungle.Consent ccpaConsent;
    /**
     * Stored for completeness; the adapters read the adm directly from the configuration.
     */
    private final String adm;

    public InitializationRequestData(String appId,
                                     Vungle.Consent gdprConsent,
                                     String gdprConsentVersion,
                                     Vungle.Consent ccpaConsent,
                                     String adm) {
        this.appId = appId;
        this.gdprConsent = gdprConsent;
        this.gdprConsentVersion = gdprConsentVersion;
        this.ccpaConsent = ccpaConsent;
        this.adm = adm;
    }

    public String getAppId() {
        return appId;
    }

    public Vungle.Consent getGdprConsent() {
        return gdprConsent;
    }

    public String getGdprConsentVersion() {
        return gdprConsentVersion;
    }

    public Vungle.Consent getCcpaConsent() {
        return ccpaConsent;
    }

    public String getAdm() {
        return adm;
    }
    /**
     * Creates {@link InitializationRequestData} instance
     *
     * @param mediationAdapterConfig Configuration data for the adapter that includes the app ID and
     *                               privacy settings
     * @return {@link InitializationRequestData}
     */
    public static InitializationRequestData create(MediationAdapterConfiguration mediationAdapterConfig) {
        // The map may lack either law. A missing key yields null, which getConsentStatus turns
        // into a null consent.
        Map<AdapterDataPrivacyLaw, AdapterConsentStatus> privacyLawParams = mediationAdapterConfig
                .getPrivacyLawParameters();

        String appId = mediationAdapterConfig.getAdapterParameter(APP_ID_KEY);
        Vungle.Consent gdprConsent = getConsentStatus(privacyLawParams.get(AdapterDataPrivacyLaw.GDPR));
        Vungle.Consent ccpaConsent = getConsentStatus(privacyLawParams.get(AdapterDataPrivacyLaw.CCPA));
        String adm = mediationAdapterConfig.getAdapterParameter(ADM_KEY);

        // Example: GDPR GIVEN and no CCPA entry give gdprConsent OPTED_IN, ccpaConsent null, and
        // the fixed consent version.
        return new InitializationRequestData(appId, gdprConsent, GDPR_CONSENT_VERSION, ccpaConsent, adm);
    }

    /**
     * GIVEN maps to OPTED_IN and DENIED maps to OPTED_OUT. Null, and any other status, map to
     * null, so that law is left out of the consent updates.
     */
    private static Vungle.Consent getConsentStatus(AdapterConsentStatus consentStatus) {
        if (consentStatus == null)
            return null;

        switch (consentStatus) {
            case GIVEN:
                return Vungle.Consent.OPTED_IN;
            case DENIED:
                return Vungle.Consent.OPTED_OUT;
            default:
                return null;
        }
    }
}
