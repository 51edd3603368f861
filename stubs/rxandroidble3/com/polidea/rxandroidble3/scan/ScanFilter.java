// Replacement for the RxAndroidBle 3 library (com.polidea.rxandroidble3), written from this
// app's calls (sensors/): BLE on Android's own Bluetooth API with RxJava 3.
// A scan filter, handed on to android.bluetooth.le.ScanFilter.
package com.polidea.rxandroidble3.scan;

import android.os.ParcelUuid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScanFilter {
    @Nullable
    private final ParcelUuid serviceUuid;

    private ScanFilter(@Nullable ParcelUuid serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    @NonNull
    public android.bluetooth.le.ScanFilter toNative() {
        android.bluetooth.le.ScanFilter.Builder builder = new android.bluetooth.le.ScanFilter.Builder();
        if (serviceUuid != null) builder.setServiceUuid(serviceUuid);
        return builder.build();
    }

    public static class Builder {
        @Nullable
        private ParcelUuid serviceUuid;

        /** Only devices that advertise this service pass. */
        @NonNull
        public Builder setServiceUuid(@Nullable ParcelUuid serviceUuid) {
            this.serviceUuid = serviceUuid;
            return this;
        }

        @NonNull
        public ScanFilter build() {
            return new ScanFilter(serviceUuid);
        }
    }
}
