// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness.request;

import androidx.annotation.NonNull;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What history to read: data types, time range and bucketing. */
public final class DataReadRequest {
    private final List<DataType> dataTypes;
    private final long startMillis;
    private final long endMillis;

    private DataReadRequest(Builder b) {
        dataTypes = b.dataTypes;
        startMillis = b.startMillis;
        endMillis = b.endMillis;
    }

    @NonNull
    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMinMillis;
        private boolean serverQueries;

        @NonNull
        public Builder read(@NonNull DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        @NonNull
        public Builder bucketByActivitySegment(int minDuration, @NonNull TimeUnit unit) {
            bucketMinMillis = unit.toMillis(minDuration);
            return this;
        }

        @NonNull
        public Builder setTimeRange(long start, long end, @NonNull TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        @NonNull
        public Builder enableServerQueries() {
            serverQueries = true;
            return this;
        }

        @NonNull
        public DataReadRequest build() {
            if (startMillis > endMillis) throw new IllegalStateException("The time range ends before it starts");
            return new DataReadRequest(this);
        }
    }
}
