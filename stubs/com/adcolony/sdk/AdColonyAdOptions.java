/*
 * Stand-in for the AdColony SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdColonyAdOptions {
    private final Map<String, Object> options = new HashMap<>();
    private boolean confirmationDialog;
    private boolean resultsDialog;

    public AdColonyAdOptions setOption(String key, String value) {
        options.put(key, value);
        return this;
    }

    public Object getOption(String key) {
        return options.get(key);
    }

    public AdColonyAdOptions enableConfirmationDialog(boolean enabled) {
        confirmationDialog = enabled;
        return this;
    }

    public boolean getConfirmationDialogEnabled() {
        return confirmationDialog;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enabled) {
        resultsDialog = enabled;
        return this;
    }

    public boolean getResultsDialogEnabled() {
        return resultsDialog;
    }
}
