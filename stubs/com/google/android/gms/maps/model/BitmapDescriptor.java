package com.google.android.gms.maps.model;

/** Stand-in for the maps BitmapDescriptor: there is no renderer to draw it. */
public final class BitmapDescriptor {
}
