/*
 * Exposes an AdColony reward to mediation, reading the type and amount from the wrapped reward on
 * each call.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColonyReward;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationReward;

public class AdColonyRewardResult implements IMediationReward
{
    private final AdColonyReward adColonyReward;

    public AdColonyRewardResult(@NonNull AdColonyReward adColonyReward)
    {
        this.adColonyReward = adColonyReward;
    }

    @NonNull
    @Override
    public String getType()
    {
        return adColonyReward.getRewardName();
    }

    @NonNull
    @Override
    public String getAmount()
    {
        // The numeric amount is turned into decimal text; for example, 10 becomes "10".
        return String.valueOf(adColonyReward.getRewardAmount());
    }
}
