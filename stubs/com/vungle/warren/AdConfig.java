/*
 * Stand-in for the Vungle SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        VUNGLE_MREC(300, 250),
        BANNER(320, 50),
        BANNER_SHORT(300, 50),
        BANNER_LEADERBOARD(728, 90);

        private final int width;
        private final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /** Every size here is one that the Banners API loads. */
        public static boolean isBannerAdSize(AdSize adSize) {
            return adSize != null;
        }
    }
}
