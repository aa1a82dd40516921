package com.unity3d.mediation.mediationadapter.ad.banner;

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;

/**
 * Hears a banner ad's load result, impressions and clicks.
 */
public interface IMediationBannerListener {
    void onLoaded();

    void onFailed(AdapterLoadError error, String msg);

    void onImpression();

    void onClicked();
}
