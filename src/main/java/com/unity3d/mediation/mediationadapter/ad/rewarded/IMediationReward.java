package com.unity3d.mediation.mediationadapter.ad.rewarded;

/**
 * The reward a user earned by watching a rewarded ad.
 */
public interface IMediationReward {
    String getType();

    String getAmount();
}
