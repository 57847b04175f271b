package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the map: no renderer here, it keeps its markers, camera and flags. */
public class GoogleMap {
    public final List<Marker> markers = new ArrayList<>();
    public CameraPosition camera = CameraPosition.builder().target(new LatLng(0, 0)).build();
    public boolean myLocationEnabled;
    public InfoWindowAdapter infoWindowAdapter;
    public Marker shownMarker;
    private final UiSettings uiSettings = new UiSettings();
    private final View view;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options.getPosition(), options.getSnippet());
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        shownMarker = null;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * Does nothing here, since there is no traffic layer.
     */
    public void setTrafficEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Moves the camera at once and never calls the callback, unlike the real map, which animates
     * and then calls onFinish or onCancel.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        camera = update.position;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Projection getProjection() {
        return new Projection();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
    }

    /** Web Mercator around the camera's target, in pixels of the map's view (tilt and bearing left flat). */
    public class Projection {
        public Point toScreenLocation(LatLng point) {
            double scale = 256 * Math.pow(2, camera.zoom);
            double x = (point.longitude - camera.target.longitude) / 360 * scale;
            double y = (mercator(camera.target.latitude) - mercator(point.latitude)) / (2 * Math.PI) * scale;
            return new Point(view.getWidth() / 2 + (int) Math.round(x), view.getHeight() / 2 + (int) Math.round(y));
        }

        private double mercator(double latitude) {
            return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
        }
    }
}
