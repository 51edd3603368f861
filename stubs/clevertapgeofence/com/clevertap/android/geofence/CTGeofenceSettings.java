// Stand-in for the CleverTap Geofence SDK (com.clevertap.android.geofence, not served here),
// written from this app's calls (dashboard/DashboardActivity): geofence monitoring is a host
// service that is not rebuilt; no geofence is monitored and no event or location is reported.
package com.clevertap.android.geofence;

import androidx.annotation.NonNull;

/** How geofences would be monitored: location accuracy, fetch mode, intervals. */
public final class CTGeofenceSettings {
    private final Builder values;

    private CTGeofenceSettings(Builder values) {
        this.values = values;
    }

    public static final class Builder {
        private boolean backgroundLocationUpdates;
        private byte locationAccuracy;
        private byte locationFetchMode;
        private int geofenceMonitoringCount;
        private long interval;
        private long fastestInterval;
        private float smallestDisplacement;
        private int notificationResponsiveness;

        @NonNull
        public Builder enableBackgroundLocationUpdates(boolean enable) {
            backgroundLocationUpdates = enable;
            return this;
        }

        @NonNull
        public Builder setLocationAccuracy(byte accuracy) {
            locationAccuracy = accuracy;
            return this;
        }

        @NonNull
        public Builder setLocationFetchMode(byte mode) {
            locationFetchMode = mode;
            return this;
        }

        @NonNull
        public Builder setGeofenceMonitoringCount(int count) {
            geofenceMonitoringCount = count;
            return this;
        }

        @NonNull
        public Builder setInterval(long millis) {
            interval = millis;
            return this;
        }

        @NonNull
        public Builder setFastestInterval(long millis) {
            fastestInterval = millis;
            return this;
        }

        @NonNull
        public Builder setSmallestDisplacement(float meters) {
            smallestDisplacement = meters;
            return this;
        }

        @NonNull
        public Builder setGeofenceNotificationResponsiveness(int millis) {
            notificationResponsiveness = millis;
            return this;
        }

        @NonNull
        public CTGeofenceSettings build() {
            return new CTGeofenceSettings(this);
        }
    }
}
