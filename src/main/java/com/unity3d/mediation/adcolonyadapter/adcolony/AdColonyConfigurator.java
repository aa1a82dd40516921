package com.unity3d.mediation.adcolonyadapter.adcolony;

import android.app.Application;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;

/**
 * Builds AdColony's app options from a request and configures the AdColony SDK with them.
 */
public class AdColonyConfigurator
{
    private AdColonyConfigurator()
    {
    }

    /**
     * Options that carry the request's GDPR and CCPA consent strings, only those that are set.
     */
    @NonNull
    public static AdColonyAppOptions setupOptions(@NonNull RequestData requestData)
    {
        AdColonyAppOptions options = new AdColonyAppOptions();
        if (requestData.getGdprConsent() != null)
        {
            options.setPrivacyConsentString(AdColonyAppOptions.GDPR, requestData.getGdprConsent());
        }
        if (requestData.getCcpaConsent() != null)
        {
            options.setPrivacyConsentString(AdColonyAppOptions.CCPA, requestData.getCcpaConsent());
        }
        return options;
    }

    /**
     * Configures the AdColony SDK and returns whether it took the configuration.
     */
    public static boolean configure(
        @NonNull Application application,
        @NonNull AdColonyAppOptions options,
        @NonNull String appId,
        @NonNull String[] zoneIds)
    {
        return AdColony.configure(application, options, appId, zoneIds);
    }
}
