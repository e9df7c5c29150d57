package com.edu.cas.net;

/**
 * Error raised by the CAS SDK before or instead of a request: carries the SDK status code (1001 SDK
 * not initialised, 1003 unknown account type, 1200 no SDK token, 1201 no auth code, 1202 no user
 * token, 9999 anything else) together with the message shown to the user. Unchecked, so the SDK
 * methods can throw it without a throws clause.
 */
public class CustomException extends RuntimeException {

    public final int errorCode;

    public CustomException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
