package com.google.android.gms.location;

/** Stand-in for Play services' LocationRequest. */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    long fastestInterval;

    /**
     * Priority and interval are ignored here.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }
}
