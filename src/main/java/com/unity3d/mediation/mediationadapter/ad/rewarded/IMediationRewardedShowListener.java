package com.unity3d.mediation.mediationadapter.ad.rewarded;

import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;

/**
 * Hears what happens while a rewarded ad is shown, the reward included.
 */
public interface IMediationRewardedShowListener {
    void onShown();

    void onImpression();

    void onClicked();

    void onClosed();

    void onUserRewarded(IMediationReward reward);

    void onFailed(AdapterShowError error, String msg);
}
