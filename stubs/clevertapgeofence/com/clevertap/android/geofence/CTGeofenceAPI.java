// Stand-in for the CleverTap Geofence SDK (com.clevertap.android.geofence, not served here),
// written from this app's calls (dashboard/DashboardActivity): geofence monitoring is a host
// service that is not rebuilt; no geofence is monitored and no event or location is reported.
package com.clevertap.android.geofence;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.clevertap.android.geofence.interfaces.CTGeofenceEventsListener;
import com.clevertap.android.geofence.interfaces.CTLocationUpdatesListener;
import com.clevertap.android.sdk.CleverTapAPI;

public final class CTGeofenceAPI {
    public interface OnGeofenceApiInitializedListener {
        void OnGeofenceApiInitialized();
    }

    @Nullable
    private static CTGeofenceAPI instance;

    @Nullable
    private CTGeofenceSettings settings;
    @Nullable
    private OnGeofenceApiInitializedListener initializedListener;
    @Nullable
    private CTLocationUpdatesListener locationUpdatesListener;
    @Nullable
    private CTGeofenceEventsListener eventsListener;

    private CTGeofenceAPI() {
    }

    @NonNull
    public static synchronized CTGeofenceAPI getInstance(@NonNull Context context) {
        if (instance == null) instance = new CTGeofenceAPI();
        return instance;
    }

    public void setOnGeofenceApiInitializedListener(@Nullable OnGeofenceApiInitializedListener listener) {
        initializedListener = listener;
    }

    public void setCtLocationUpdatesListener(@Nullable CTLocationUpdatesListener listener) {
        locationUpdatesListener = listener;
    }

    public void setCtGeofenceEventsListener(@Nullable CTGeofenceEventsListener listener) {
        eventsListener = listener;
    }

    /** Keeps the settings; no monitoring starts, so no listener is called. */
    public void init(@Nullable CTGeofenceSettings settings, @Nullable CleverTapAPI cleverTapAPI) {
        this.settings = settings;
    }

    /** Drops the settings and the listeners. */
    public void deactivate() {
        settings = null;
        initializedListener = null;
        locationUpdatesListener = null;
        eventsListener = null;
    }
}
