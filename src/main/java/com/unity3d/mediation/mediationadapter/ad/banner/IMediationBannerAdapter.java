package com.unity3d.mediation.mediationadapter.ad.banner;

import android.content.Context;
import android.util.Size;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/**
 * Creates the banner ads of one ad network.
 */
public interface IMediationBannerAdapter {
    IMediationBannerAd createBannerAd(Context context, Size size, MediationAdapterConfiguration parameters);
}
