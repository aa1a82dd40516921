package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.mediationadapter.errors.AdapterInitializationError;

/**
 * Told by an adapter whether its ad network finished initializing.
 */
public interface IMediationInitializationListener {
    void onInitialized();

    void onFailed(AdapterInitializationError error, String msg);
}
