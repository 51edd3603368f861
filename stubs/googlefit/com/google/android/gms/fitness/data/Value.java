// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The value of one field of a data point. */
public final class Value {
    @Nullable
    private Object value;

    Value() {
    }

    public void setString(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
