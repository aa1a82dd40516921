package com.unity3d.mediation.adcolonyadapter.adcolony;

import androidx.annotation.NonNull;

/**
 * A rewarded ad request: the request data plus whether AdColony shows its confirmation dialog
 * before the ad and its results dialog after it.
 */
public class RewardedAdRequestData extends RequestData
{
    private final boolean confirmationDialogEnabled;
    private final boolean resultsDialogEnabled;

    public RewardedAdRequestData(
        @NonNull RequestData requestData,
        boolean confirmationDialogEnabled,
        boolean resultsDialogEnabled)
    {
        super(requestData.getAppId(), requestData.getAllZoneIds(), requestData.getZoneId(),
                requestData.getGdprConsent(), requestData.getCcpaConsent(), requestData.getAdm());
        this.confirmationDialogEnabled = confirmationDialogEnabled;
        this.resultsDialogEnabled = resultsDialogEnabled;
    }

    public boolean isConfirmationDialogEnabled()
    {
        return confirmationDialogEnabled;
    }

    public boolean isResultsDialogEnabled()
    {
        return resultsDialogEnabled;
    }
}
