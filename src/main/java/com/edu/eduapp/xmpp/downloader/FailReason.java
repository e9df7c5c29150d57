package com.edu.eduapp.xmpp.downloader;

/**
 * Why a download failed.
 */
public class FailReason {
    public enum FailType {
        /** no connection, timeout, or the server answered with an error */
        NETWORK,
        /** the file could not be written */
        IO_ERROR,
        /** the address is no valid URL */
        BAD_URL
    }

    public final FailType type;
    public final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }
}
