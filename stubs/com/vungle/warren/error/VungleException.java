/*
 * Stand-in for the Vungle SDK, which no registry here serves (see README): only the members the
 * adapter calls. It reaches no ad server; every answer follows from what it was told.
 */
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int UNKNOWN_ERROR = 0;
    public static final int VUNGLE_NOT_INITIALIZED = 9;
    public static final int AD_NOT_LOADED = 11;
    public static final int INVALID_APP_ID = 35;

    private final int exceptionCode;

    public VungleException(int exceptionCode) {
        super("Vungle exception " + exceptionCode);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
