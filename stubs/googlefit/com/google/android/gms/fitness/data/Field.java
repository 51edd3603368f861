// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness.data;

import androidx.annotation.NonNull;

/** A named field of a data type. */
public final class Field {
    public static final Field FIELD_EXERCISE = new Field("exercise");
    public static final Field FIELD_CALORIES = new Field("calories");
    public static final Field FIELD_ACTIVITY = new Field("activity");
    public static final Field FIELD_BPM = new Field("bpm");
    public static final Field FIELD_HEIGHT = new Field("height");
    public static final Field FIELD_WEIGHT = new Field("weight");
    public static final Field FIELD_STEPS = new Field("steps");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
