// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class SessionsClient {
    SessionsClient() {
    }

    /** Fails: no session can be recorded by Fit here. */
    @NonNull
    public Task<Void> startSession(@NonNull Session session) {
        return Tasks.forException(Fitness.notAvailable());
    }

    /** Fails: no session was started. */
    @NonNull
    public Task<List<Session>> stopSession(@Nullable String identifier) {
        return Tasks.forException(Fitness.notAvailable());
    }
}
