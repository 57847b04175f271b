package com.valmenix.screens;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.valmenix.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import server.DistributorServer;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its users do, with the stand-in server, and drives the device. */
class Screen {
    static ActivityController<MainActivity> controller;

    static MainActivity start(boolean permission) throws Exception {
        DistributorServer.start(8089);
        if (permission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Started with the permission, the map ready and the first reply shown. */
    static MainFragment ready() throws Exception {
        MainFragment fragment = fragment(start(true));
        waitFor(() -> "Price at your location".contentEquals(fragment.getActivity().getTitle()));
        return fragment;
    }

    static MainFragment fragment(MainActivity activity) {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static GoogleMap map(MainFragment fragment) {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        waitFor(() -> map.get() != null);
        return map.get();
    }

    /** A fix from the device's GPS, a second after the last. */
    static void fix(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's fix, then the reply to the request it sent. */
    static void shown(MainFragment fragment, double lat, double lng) {
        fix(lat, lng);
        waitFor(() -> fragment.getActivity().getTitle().toString().startsWith("No of Center"));
    }

    /** Runs the main looper until the condition holds, for at least ten seconds of real time. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10000000);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
