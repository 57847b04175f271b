/*
 * Lacks Play services' startResolutionForResult.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;

/** Stand-in for Play services' ResolvableApiException. */
public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }

    public PendingIntent getResolution() {
        return mStatus.getResolution();
    }
}
