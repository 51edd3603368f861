// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness.data;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Aggregated data of one time span; the stand-in history returns none. */
public final class Bucket {
    private final String activity;
    private final int bucketType;
    private final long startMillis;
    private final long endMillis;
    private final List<DataSet> dataSets;

    public Bucket(@NonNull String activity, int bucketType, long startMillis, long endMillis, @NonNull List<DataSet> dataSets) {
        this.activity = activity;
        this.bucketType = bucketType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.dataSets = dataSets;
    }

    @NonNull
    public String getActivity() {
        return activity;
    }

    public int getBucketType() {
        return bucketType;
    }

    public long getStartTime(@NonNull TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(@NonNull TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    @NonNull
    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
