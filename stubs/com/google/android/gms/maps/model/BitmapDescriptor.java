package com.google.android.gms.maps.model;

/** Stand-in for the maps BitmapDescriptor. */
public final class BitmapDescriptor {
}
