/*
 * Stand-in for the AdColony SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.adcolony.sdk;

public class AdColonyAdSize {
    final int width;
    final int height;

    public AdColonyAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
