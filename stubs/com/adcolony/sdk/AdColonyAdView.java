/*
 * Stand-in for the AdColony SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A view of the requested size that reports its showing and the user's clicks until destroyed. */
public class AdColonyAdView extends View {
    private final AdColonyAdViewListener listener;

    AdColonyAdView(Context context, AdColonyAdViewListener listener, AdColonyAdSize size) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
        setOnClickListener(view -> listener.onClicked(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onShow(this);
    }

    public boolean destroy() {
        setOnClickListener(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }
}
