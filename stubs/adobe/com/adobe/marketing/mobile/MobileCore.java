// Stand-in for Adobe Experience Platform MobileCore (com.adobe.marketing.mobile, not served here),
// written from this app's calls (analytics/Analytics, service/notification/PushNotifService): the
// Adobe analytics host is not rebuilt. Calls are only written to the debug log; nothing is sent.
package com.adobe.marketing.mobile;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Map;

public final class MobileCore {
    private static final String TAG = "MobileCore";

    private MobileCore() {
    }

    public static void trackAction(@Nullable String action, @Nullable Map<String, String> contextData) {
        Log.d(TAG, "trackAction " + action + " " + contextData);
    }

    public static void trackState(@Nullable String state, @Nullable Map<String, String> contextData) {
        Log.d(TAG, "trackState " + state + " " + contextData);
    }

    public static void setPushIdentifier(@Nullable String pushIdentifier) {
        Log.d(TAG, "setPushIdentifier " + (pushIdentifier == null ? "cleared" : "set"));
    }
}
