/*
 * Builds its message from the status code and message.
 */
package com.google.android.gms.common.api;

/** Stand-in for Play services' ApiException. */
public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }
}
