// Stand-in for the CleverTap Geofence SDK (com.clevertap.android.geofence, not served here),
// written from this app's calls (dashboard/DashboardActivity): geofence monitoring is a host
// service that is not rebuilt; no geofence is monitored and no event or location is reported.
package com.clevertap.android.geofence.interfaces;

import org.json.JSONObject;

public interface CTGeofenceEventsListener {
    void onGeofenceEnteredEvent(JSONObject geofenceProperties);

    void onGeofenceExitedEvent(JSONObject geofenceProperties);
}
