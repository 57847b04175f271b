package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;

/** Stand-in for the fused location provider: hands on to the device's GPS provider. */
public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.fastestInterval, 0,
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))),
                looper != null ? looper : Looper.getMainLooper());
    }
}
