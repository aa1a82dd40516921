package com.unity3d.mediation.mediationadapter.ad.banner;

import android.view.View;

/**
 * One banner ad: loaded first, then its view is handed over, and destroyed when done.
 */
public interface IMediationBannerAd {
    void load(IMediationBannerListener listener);

    String getAdSourceInstance();

    void getAdSourceView(OnBannerViewReadyListener onBannerViewReadyListener);

    void destroy();

    /**
     * Receives the banner's view, or hears that there is none.
     */
    interface OnBannerViewReadyListener {
        void onBannerViewReady(View view);

        void onFailedToGetBannerView();
    }
}
