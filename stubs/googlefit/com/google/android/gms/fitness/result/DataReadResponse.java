// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness.result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;

import java.util.List;

public final class DataReadResponse {
    private final Status status;
    private final List<Bucket> buckets;

    public DataReadResponse(@NonNull Status status, @NonNull List<Bucket> buckets) {
        this.status = status;
        this.buckets = buckets;
    }

    @NonNull
    public Status getStatus() {
        return status;
    }

    @NonNull
    public List<Bucket> getBuckets() {
        return buckets;
    }
}
