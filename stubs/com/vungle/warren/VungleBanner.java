/*
 * Stand-in for the Vungle SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.vungle.warren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A view of the banner's size that reports its viewing and the user's clicks until destroyed. */
public class VungleBanner extends View {
    private final String placementId;
    private final PlayAdCallback callback;

    VungleBanner(Context context, String placementId, AdConfig.AdSize adSize, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidth(), adSize.getHeight()));
        setOnClickListener(view -> callback.onAdClick(placementId));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        callback.onAdStart(placementId);
        callback.onAdViewed(placementId);
    }

    public void destroyAd() {
        setOnClickListener(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
