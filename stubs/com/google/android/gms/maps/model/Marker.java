package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

/** Stand-in for a map marker. */
public final class Marker {
    private final GoogleMap map;
    private final LatLng position;
    private final String snippet;

    public Marker(GoogleMap map, LatLng position, String snippet) {
        this.map = map;
        this.position = position;
        this.snippet = snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isInfoWindowShown() {
        return map.shownMarker == this;
    }

    /** As a tap does: asks the adapter for the window's view and lays it out. */
    public void showInfoWindow() {
        map.shownMarker = this;
        if (map.infoWindowAdapter == null) {
            return;
        }
        View view = map.infoWindowAdapter.getInfoWindow(this);
        // If both return null, this throws here; the real map shows its default window instead.
        if (view == null) {
            view = map.infoWindowAdapter.getInfoContents(this);
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
