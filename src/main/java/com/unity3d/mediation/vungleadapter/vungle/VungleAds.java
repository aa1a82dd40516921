/*
 * Wraps the Vungle SDK's static initialization so that many ad objects can request it at once and
 * all receive one shared result. Each initialize call applies the consent settings, returns
 * immediately when the SDK reports itself initialized, and otherwise queues the listener. Only a
 * caller that finds no attempt in progress starts Vungle.init. The SDK callback drains the queue,
 * tells each waiting listener of success or failure, and clears the in-progress flag, so a later
 * call can retry after a failure. The class also creates the concrete interstitial, rewarded and
 * banner wrappers.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Vungle adapter's entry point to Vungle SDK
 */
public class VungleAds implements IVungleAds {
    /**
     * Single shared instance that the adapters' default constructors use.
     */
    public static final VungleAds vungleAds = new VungleAds();

    /**
     * True only while an init attempt runs. It stays null until the first attempt.
     */
    private final AtomicReference<Boolean> initializing = new AtomicReference<>();
    /**
     * Listeners waiting for the current init attempt. The queue is filled and drained inside
     * synchronized methods, so a drain cannot interleave with an enqueue.
     */
    private final ConcurrentLinkedQueue<IMediationInitializationListener> listenerList = new ConcurrentLinkedQueue<>();

    @Override
    public synchronized void initialize(@NonNull Context context,
                           @NonNull InitializationRequestData initializationRequestData,
                           @NonNull IMediationInitializationListener initListener) {
        // Runs before the initialized check, so consent carried by a later request is still
        // applied to an SDK that is already initialized.
        setPrivacySettings(initializationRequestData);

        if (isSdkInitialized()) {
            initListener.onInitialized();
            return;
        }

        // Queued before the in-progress check, so a caller that arrives while init runs is
        // notified when that same attempt finishes.
        listenerList.add(initListener);
        if (isInitializing())
            return;

        // Set inside the synchronized method, so among concurrent callers only the first one
        // starts an init attempt.
        initializing.set(true);

        // Passes the application context, so the SDK is handed the application-wide context rather
        // than the caller's, such as an Activity.
        Vungle.init(initializationRequestData.getAppId(),
                context.getApplicationContext(), new InitCallback() {
                    @Override
                    public void onSuccess() {
                        notifyInitializationSuccess();
                    }

                    @Override
                    public void onError(VungleException exception) {
                        notifyInitializationError(exception);
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {
                        /* Do nothing */
                    }
                });
    }

    /**
     * Treats null, meaning no attempt yet, as not initializing.
     */
    private boolean isInitializing() {
        Boolean initializing = this.initializing.get();
        return initializing != null && initializing;
    }

    /**
     * Polls until the queue is empty, so each waiting listener is notified once and removed.
     */
    private synchronized void notifyInitializationSuccess() {
        while (!listenerList.isEmpty()) {
            IMediationInitializationListener listener = listenerList.poll();
            if (null != listener)
                listener.onInitialized();
        }

        // Cleared after the drain. A later initialize then either answers at once from
        // isSdkInitialized or starts a new attempt.
        initializing.set(false);
    }

    /**
     * Every waiting listener gets ADAPTER_AD_NETWORK_ERROR with the exception's localized message.
     */
    private synchronized void notifyInitializationError(VungleException exception) {
        while (!listenerList.isEmpty()) {
            IMediationInitializationListener listener = listenerList.poll();
            if (null != listener)
                listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, exception.getLocalizedMessage());
        }

        initializing.set(false);
    }

    /**
     * Sends only the consent values that are non-null. The GDPR update includes the request's
     * consent version.
     */
    private void setPrivacySettings(InitializationRequestData requestData) {
        if (null != requestData.getGdprConsent()) {
            Vungle.updateConsentStatus(requestData.getGdprConsent(), requestData.getGdprConsentVersion());
        }
        if (null != requestData.getCcpaConsent()) {
            Vungle.updateCCPAStatus(requestData.getCcpaConsent());
        }
    }

    @Override
    public boolean isSdkInitialized() {
        // Asks the SDK itself, independent of the initializing flag, which only tracks an attempt
        // in progress.
        return Vungle.isInitialized();
    }

    @Override
    public IVungleInterstitialAd createInterstitial(String placementId) {
        return new VungleInterstitialAd(placementId);
    }

    @Override
    public IVungleRewardedAd createRewarded(String placementId) {
        return new VungleRewardedAd(placementId);
    }

    @Override
    public IVungleBannerAd createBanner() {
        return new VungleBannerAd();
    }
}
