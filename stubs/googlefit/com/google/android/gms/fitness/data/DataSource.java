// Stand-in for Google Fit (com.google.android.gms.fitness, not served here), written from this
// app's calls (app/domain/GoogleFitManager): Fit is a host service that is not rebuilt. The
// clients report no data and grant no permission; the data classes only hold what is set on them.
package com.google.android.gms.fitness.data;

import androidx.annotation.NonNull;

/** Where data points come from. */
public final class DataSource {
    public static final int TYPE_RAW = 0;

    private final String appPackageName;
    private final DataType dataType;
    private final String streamName;
    private final int type;

    private DataSource(Builder b) {
        appPackageName = b.appPackageName;
        dataType = b.dataType;
        streamName = b.streamName;
        type = b.type;
    }

    @NonNull
    public DataType getDataType() {
        return dataType;
    }

    @NonNull
    @Override
    public String toString() {
        return "DataSource{" + appPackageName + ":" + dataType.getName() + ":" + streamName + ":" + type + "}";
    }

    public static final class Builder {
        private String appPackageName = "";
        private DataType dataType;
        private String streamName = "";
        private int type = TYPE_RAW;

        @NonNull
        public Builder setAppPackageName(@NonNull String packageName) {
            appPackageName = packageName;
            return this;
        }

        @NonNull
        public Builder setDataType(@NonNull DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        @NonNull
        public Builder setStreamName(@NonNull String streamName) {
            this.streamName = streamName;
            return this;
        }

        @NonNull
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        @NonNull
        public DataSource build() {
            if (dataType == null) throw new IllegalStateException("A data source needs a data type");
            return new DataSource(this);
        }
    }
}
