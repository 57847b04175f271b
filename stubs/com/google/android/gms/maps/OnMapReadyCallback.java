package com.google.android.gms.maps;

/** Stand-in for the maps callback of that name. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
