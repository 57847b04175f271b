package com.google.android.gms.location;

/** Stand-in for Play services' LocationSettingsResponse. */
public class LocationSettingsResponse {
}
