package com.google.android.gms.common;

/** Stand-in for the Play services exception of that name. */
public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
