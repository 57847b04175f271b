package com.google.android.gms.common;

/** Stand-in for the Play services exception of that name. */
public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
