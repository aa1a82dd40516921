/*
 * Stand-in for the AdColony SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.adcolony.sdk;

public class AdColonyReward {
    private final String name;
    private final int amount;
    private final boolean success;

    AdColonyReward(String name, int amount, boolean success) {
        this.name = name;
        this.amount = amount;
        this.success = success;
    }

    public String getRewardName() {
        return name;
    }

    public int getRewardAmount() {
        return amount;
    }

    public boolean success() {
        return success;
    }
}
