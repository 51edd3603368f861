// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness;

public final class FitnessActivities {
    public static final String OTHER = "other";

    private FitnessActivities() {
    }
}
