/*
 * Drives one Vungle placement's rewarded ad and turns Vungle SDK callbacks into mediation listener
 * calls. Loads go through one static LoadAdCallback shared by every instance, so the load listener
 * waiting on each placement is kept in a static map and taken out when Vungle answers; a newer
 * load of the same placement first fails the older listener. Shows use a per-instance
 * PlayAdCallback that forwards to the show listener stored just before playAd. A null or empty
 * placement ID makes each load and show fail at once without calling Vungle.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.ad.rewarded.IMediationRewardedShowListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Interface implementation to manage the lifecycle of the rewarded ad
 */
public class VungleRewardedAd implements IVungleRewardedAd {
    /**
     * Placement ID to the one load listener still waiting on it; static because the load callback
     * is static. A result for a placement with no entry is dropped.
     */
    private static final ConcurrentHashMap<String, IMediationRewardedLoadListener> loadListenerTracker = new ConcurrentHashMap<>();

    private static final LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            // remove rather than get, so the listener is told once and a second answer for the
            // same placement finds nothing.
            IMediationRewardedLoadListener listener = loadListenerTracker.remove(placementId);
            if (null != listener)
                listener.onLoaded();
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            // The failure's error code and message both come from VungleErrorCode, derived from
            // the SDK exception.
            IMediationRewardedLoadListener listener = loadListenerTracker.remove(placementId);
            if (null != listener)
                listener.onFailed(VungleErrorCode.parseLoadError(exception), VungleErrorCode.getErrorMessage(exception));
        }
    };

    /**
     * Nullable: the null or empty check runs on every load and show rather than in the
     * constructor.
     */
    private final @Nullable
    String placementId;
    /**
     * Set only when a show reaches playAd, so play events arriving before that are dropped; each
     * later successful show replaces it.
     */
    private IMediationRewardedShowListener showListener;

    public VungleRewardedAd(@Nullable String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void loadAd(@NonNull IMediationRewardedLoadListener loadListener) {
        if (null != placementId && !placementId.isEmpty()) {
            setLoadListener(loadListener);
            // The listener is registered before loadAd, so a result delivered at once still finds
            // it.
            Vungle.loadAd(placementId, loadAdCallback);
        } else {
            loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE,
                    "Vungle experienced a load error: PlacementId is empty");
        }
    }


    @Override
    public void loadAdForAdm(@NonNull String adm, @NonNull IMediationRewardedLoadListener loadListener) {
        if (null != placementId && !placementId.isEmpty()) {
            setLoadListener(loadListener);
            // Passes adm through with a null third argument; the listener map and callback are the
            // same as loadAd's.
            Vungle.loadAd(placementId, adm,null, loadAdCallback);
        } else {
            loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE,
                    "Vungle experienced a load error: PlacementId is empty");
        }
    }

    /**
     * Example: two loads of placement p; the second removes the first listener, fails it with
     * TOO_MANY_REQUESTS, then maps p to the new one, so only the newer load is answered.
     */
    private void setLoadListener(IMediationRewardedLoadListener loadListener) {
        IMediationRewardedLoadListener previousListener = loadListenerTracker.remove(placementId);
        if (null != previousListener) {
            previousListener.onFailed(AdapterLoadError.TOO_MANY_REQUESTS, "Vungle experienced a load error: Load attempt for placementId: "
                    + placementId + " has been cancelled due to new load started for the placementId " + placementId + ".");
        }

        loadListenerTracker.put(placementId, loadListener);
    }

    @Override
    public void showAd(@NonNull IMediationRewardedShowListener showListener) {
        if (null != placementId && !placementId.isEmpty()) {
            // canPlayAd is checked first, so a placement that is not ready fails with
            // AD_NOT_LOADED and the earlier showListener stays unchanged.
            if (Vungle.canPlayAd(placementId)) {
                this.showListener = showListener;
                Vungle.playAd(placementId, null, playAdCallback);
            } else {
                showListener.onFailed(AdapterShowError.AD_NOT_LOADED, "Ad can't be played");
            }
        } else {
            showListener.onFailed(AdapterShowError.AD_NOT_LOADED,
                    "Vungle experienced a show error: PlacementId is empty");
        }
    }

    @Override
    public void showAdForAdm(@NonNull IMediationRewardedShowListener showListener, @NonNull String adm) {
        if (null != placementId && !placementId.isEmpty()) {
            if (Vungle.canPlayAd(placementId, adm)) {
                this.showListener = showListener;
                Vungle.playAd(placementId, adm, null, playAdCallback);
            } else {
                showListener.onFailed(AdapterShowError.AD_NOT_LOADED, "Ad can't be played");
            }
        } else {
            showListener.onFailed(AdapterShowError.AD_NOT_LOADED,
                    "Vungle experienced a show error: PlacementId is empty");
        }
    }

    /**
     * Per instance, unlike the load callback, so each ad forwards play events only to its own
     * showListener; the id argument is never consulted.
     */
    private final PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String id) {
            if (null != showListener)
                showListener.onShown();
        }

        // Only this overload reports onClosed; the three-argument onAdEnd below does nothing.
        @Override
        public void onAdEnd(String id) {
            if (null != showListener)
                showListener.onClosed();
        }

        @Override
        public void onAdClick(String id) {
            if (null != showListener)
                showListener.onClicked();
        }

        @Override
        public void onError(String id, VungleException exception) {
            if (null != showListener)
                showListener.onFailed(VungleErrorCode.parseShowError(exception), VungleErrorCode.getErrorMessage(exception));
        }

        // onAdViewed, not onAdStart, is what produces onImpression.
        @Override
        public void onAdViewed(String id) {
            if (null != showListener)
                showListener.onImpression();

        }

        @Override
        public void creativeId(String creativeId) {
            /* Do nothing */
        }

        @Override
        public void onAdLeftApplication(String id) {
            /* Do nothing */
        }

        // Each onAdRewarded hands the listener a new VungleReward.
        @Override
        public void onAdRewarded(String id) {
            if (null != showListener)
                showListener.onUserRewarded(new VungleReward());
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            /* Do nothing */
        }
    };
}
