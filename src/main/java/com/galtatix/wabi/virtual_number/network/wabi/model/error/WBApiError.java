/*
 * Carries a server error code and message as an unchecked exception, so it can pass through code
 * that declares no checked exceptions.
 */
package com.galtatix.wabi.virtual_number.network.wabi.model.error;

/**
 * An error the server answered with: its code (one of the constants below, or another the app
 * does not handle specially) and its message.
 */
public class WBApiError extends RuntimeException {

    /**
     * Known error codes to compare with getErrorCode; other codes can still arrive.
     */
    public static final String NUMBER_UNAVAILABLE = "NUMBER_UNAVAILABLE";
    public static final String OFFER_UNAVAILABLE = "OFFER_UNAVAILABLE";
    public static final String INVALID_NUMBER = "INVALID_NUMBER";
    public static final String USER_BLOCKED = "USER_BLOCKED";
    public static final String TRIAL_UNAVAILABLE = "TRIAL_UNAVAILABLE";
    public static final String INVALID_ADDRESS = "INVALID_ADDRESS";
    public static final String INVALID_ADDRESS_LOCAL_REQUIRED = "INVALID_ADDRESS_LOCAL_REQUIRED";
    public static final String COUNTRY_NOT_SUPPORTED = "COUNTRY_NOT_SUPPORTED";
    public static final String INVALID_CREDIT_CARD = "INVALID_CREDIT_CARD";
    public static final String PAYMENT_METHOD_REQUIRED_FOR_TRIAL = "PAYMENT_METHOD_REQUIRED_FOR_TRIAL";
    public static final String USER_NO_PUSH_TOKEN = "USER_NO_PUSH_TOKEN";

    private final String errorCode;
    private final String errorMessage;

    public WBApiError(String errorCode, String errorMessage) {
        // The exception message joins both parts, e.g. code USER_BLOCKED with message "Blocked"
        // gives "USER_BLOCKED: Blocked"; a null message shows as "null".
        super(errorCode + ": " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
