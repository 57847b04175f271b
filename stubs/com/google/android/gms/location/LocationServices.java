/*
 * Each call builds a new client.
 */
package com.google.android.gms.location;

import android.app.Activity;

/** Stand-in for Play services' LocationServices. */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
