// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Fitness {
    private Fitness() {
    }

    @NonNull
    public static HistoryClient getHistoryClient(@NonNull Context context, @NonNull GoogleSignInAccount account) {
        return new HistoryClient();
    }

    @NonNull
    public static SessionsClient getSessionsClient(@NonNull Context context, @NonNull GoogleSignInAccount account) {
        return new SessionsClient();
    }

    /** The failure every write gets: Fit is not available to this build. */
    @NonNull
    static Exception notAvailable() {
        return new com.google.android.gms.common.api.ApiException(
                new com.google.android.gms.common.api.Status(com.google.android.gms.common.api.CommonStatusCodes.API_NOT_CONNECTED, "Google Fit is not available"));
    }
}
