package com.google.android.gms.maps;

/** Stand-in for the map's UiSettings: keeps the flags. */
public final class UiSettings {
    public boolean compassEnabled;
    public boolean zoomControlsEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
