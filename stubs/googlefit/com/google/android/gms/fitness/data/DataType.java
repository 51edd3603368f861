// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness.data;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A kind of Fit data and its fields. */
public final class DataType {
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("activity.segment", Field.FIELD_ACTIVITY);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("calories.expended", Field.FIELD_CALORIES);
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("heart_rate.bpm", Field.FIELD_BPM);
    public static final DataType TYPE_HEIGHT = new DataType("height", Field.FIELD_HEIGHT);
    public static final DataType TYPE_WEIGHT = new DataType("weight", Field.FIELD_WEIGHT);
    public static final DataType TYPE_WORKOUT_EXERCISE = new DataType("activity.exercise", Field.FIELD_EXERCISE);
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("step_count.delta", Field.FIELD_STEPS);
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType("activity.summary", Field.FIELD_ACTIVITY);
    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType("calories.expended", Field.FIELD_CALORIES);

    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public List<Field> getFields() {
        return fields;
    }
}
