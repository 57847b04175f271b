package com.google.android.gms.location;

/** Stand-in for Play services' LocationAvailability. */
public final class LocationAvailability {
}
