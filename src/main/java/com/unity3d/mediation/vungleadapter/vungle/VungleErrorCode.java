/*
 * Converts Vungle SDK exceptions into the mediation layer's load and show error enums, plus a
 * readable message. A few exception codes map to specific errors, and every other code falls back
 * to a generic network error.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.mediationadapter.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.errors.AdapterShowError;
import com.vungle.warren.error.VungleException;

/**
 * Class to parse Vungle errors to the New APIs
 */
public class VungleErrorCode {

    /**
     * No instances; only static helpers.
     */
    private VungleErrorCode() {
    }


    /**
     * Code 1 maps to NO_FILL and code 8 to TOO_MANY_REQUESTS. Any other code becomes
     * ADAPTER_AD_NETWORK_ERROR.
     */
    public static AdapterLoadError parseLoadError(VungleException exception) {
        switch (exception.getExceptionCode())
        {
            case 1:
                return AdapterLoadError.NO_FILL;
            case 8:
                return AdapterLoadError.TOO_MANY_REQUESTS;
            default:
                return AdapterLoadError.ADAPTER_AD_NETWORK_ERROR;
        }
    }

    /**
     * Codes 1, 11, 19, 23 and 24 all become AD_NOT_LOADED. Any other code becomes
     * AD_NETWORK_ERROR.
     */
    public static AdapterShowError parseShowError(VungleException exception) {
        switch (exception.getExceptionCode())
        {
            case 1:
            case 11:
            case 19:
            case 23:
            case 24:
                return AdapterShowError.AD_NOT_LOADED;
            default:
                return AdapterShowError.AD_NETWORK_ERROR;
        }
    }

    /**
     * Example: code 8 with message "m" yields "Vungle error with code (8) and message (m)".
     */
    public static String getErrorMessage(VungleException exception) {
        return "Vungle error with code (" + exception.getExceptionCode()
                + ") and message (" + exception.getLocalizedMessage() + ")";
    }
}
