// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

/** A workout session as described by the app. */
public final class Session {
    private final String name;
    private final String description;
    private final String identifier;
    private final String activity;
    private final long startMillis;

    private Session(Builder b) {
        name = b.name;
        description = b.description;
        identifier = b.identifier;
        activity = b.activity;
        startMillis = b.startMillis;
    }

    @Nullable
    public String getIdentifier() {
        return identifier;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public static final class Builder {
        private String name;
        private String description;
        private String identifier;
        private String activity;
        private long startMillis;

        @NonNull
        public Builder setName(@NonNull String name) {
            this.name = name;
            return this;
        }

        @NonNull
        public Builder setDescription(@NonNull String description) {
            this.description = description;
            return this;
        }

        @NonNull
        public Builder setIdentifier(@NonNull String identifier) {
            this.identifier = identifier;
            return this;
        }

        @NonNull
        public Builder setActivity(@NonNull String activity) {
            this.activity = activity;
            return this;
        }

        @NonNull
        public Builder setStartTime(long time, @NonNull TimeUnit unit) {
            this.startMillis = unit.toMillis(time);
            return this;
        }

        @NonNull
        public Session build() {
            return new Session(this);
        }
    }
}
