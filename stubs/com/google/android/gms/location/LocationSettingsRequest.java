package com.google.android.gms.location;

/** Stand-in for Play services' LocationSettingsRequest. */
public final class LocationSettingsRequest {
    public static final class Builder {
        /**
         * The request is dropped here, unlike Play services.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
