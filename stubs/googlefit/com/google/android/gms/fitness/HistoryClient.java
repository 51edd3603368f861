// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class HistoryClient {
    HistoryClient() {
    }

    /** Answers with no buckets: there is no Fit history here. */
    @NonNull
    public Task<DataReadResponse> readData(@NonNull DataReadRequest request) {
        return Tasks.forResult(new DataReadResponse(new Status(CommonStatusCodes.SUCCESS), Collections.emptyList()));
    }

    /** Fails: nothing can be written to Fit here. */
    @NonNull
    public Task<Void> insertData(@NonNull DataSet dataSet) {
        return Tasks.forException(Fitness.notAvailable());
    }
}
