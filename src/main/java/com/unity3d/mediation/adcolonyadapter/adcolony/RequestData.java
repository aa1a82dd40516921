/*
 * Parses a mediation adapter configuration into the values that AdColony setup and loading need:
 * app ID, requested zone, the configured zone list, GDPR and CCPA consent, and adm. create reads
 * the adapter parameters and the privacy map once. The getters then replace a missing app ID, zone
 * or zone list with empty values, while consent and adm can be null.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.privacy.AdapterConsentStatus;
import com.unity3d.mediation.mediationadapter.privacy.AdapterDataPrivacyLaw;

import java.util.Map;

public class RequestData
{
    // Adapter parameter keys
    private static final String APP_ID_KEY = "appId";
    private static final String ZONE_ID_KEY = "zoneId";
    /**
     * Holds a comma-separated zone list, the one AdColonyAds validates loaded zones against.
     */
    private static final String ALL_ZONE_IDS_KEY = "configuredZoneIds";
    private static final String ADM_KEY = "adm";

    private final String appId;
    private final String zoneId;
    private final String[] allZoneIds;
    private final String gdprConsent;
    private final String ccpaConsent;
    private final String adm;

    /**
     * All fields are null, so the getters return "", "", an empty array, null, null and null.
     */
    @NonNull
    public static RequestData empty() {
        return new RequestData(null, null, null, null, null, null);
    }

    /**
     * The parameters put allZoneIds before zoneId, unlike the field order, so positional calls
     * must follow this signature.
     */
    public RequestData(String appId, String[] allZoneIds, String zoneId, String gdprConsent, String ccpaConsent, String adm) {
        this.appId = appId;
        this.zoneId = zoneId;
        this.allZoneIds = allZoneIds;
        this.gdprConsent = gdprConsent;
        this.ccpaConsent = ccpaConsent;
        this.adm = adm;
    }

    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public String[] getAllZoneIds() {
        // Returns a new empty array on each call when unset, otherwise the stored array itself.
        return allZoneIds == null ? new String[0] : allZoneIds;
    }

    public String getZoneId() {
        return zoneId == null ? "" : zoneId;
    }

    /**
     * Null when no consent was given or the status was neither GIVEN nor DENIED.
     */
    public String getGdprConsent() {
        return gdprConsent;
    }

    public String getCcpaConsent() {
        return ccpaConsent;
    }

    public String getAdm() {
        return adm;
    }

    @NonNull
    public static RequestData create(@NonNull MediationAdapterConfiguration adapterConfiguration) {
        Map<AdapterDataPrivacyLaw, AdapterConsentStatus> privacyLawParameters = adapterConfiguration.getPrivacyLawParameters();

        String appId = adapterConfiguration.getAdapterParameter(APP_ID_KEY);
        String zoneId = adapterConfiguration.getAdapterParameter(ZONE_ID_KEY);
        String allZoneIdsValue = adapterConfiguration.getAdapterParameter(ALL_ZONE_IDS_KEY);
        // Splits on bare commas with no trimming: "z1,z2" gives {"z1","z2"}, while "z1, z2" keeps
        // the space in " z2". Missing or empty text gives an empty array.
        String[] allZoneIds = allZoneIdsValue == null || allZoneIdsValue.isEmpty() ? new String[0] : allZoneIdsValue.split(",");

        String gdprConsent = getConsentStatus(privacyLawParameters.get(AdapterDataPrivacyLaw.GDPR));
        String ccpaConsent = getConsentStatus(privacyLawParameters.get(AdapterDataPrivacyLaw.CCPA));

        String adm = adapterConfiguration.getAdapterParameter(ADM_KEY);
        return new RequestData(appId, allZoneIds, zoneId, gdprConsent, ccpaConsent, adm);
    }

    /**
     * Maps GIVEN to "1" and DENIED to "0"; a null input or any other status gives null.
     */
    private static String getConsentStatus(final AdapterConsentStatus adapterConsentStatus) {
        if (adapterConsentStatus == null) {
            return null;
        }
        switch (adapterConsentStatus) {
            case GIVEN:
                return "1";
            case DENIED:
                return "0";
            default:
                return null;
        }
    }
}
