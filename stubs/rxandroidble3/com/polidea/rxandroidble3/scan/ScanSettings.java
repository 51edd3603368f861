// Replacement for the RxAndroidBle 3 library (com.polidea.rxandroidble3), written from this
// app's calls (sensors/): BLE on Android's own Bluetooth API with RxJava 3.
// Scan settings, handed on to android.bluetooth.le.ScanSettings.
package com.polidea.rxandroidble3.scan;

import androidx.annotation.NonNull;

/**
 * Holds the scan mode and callback type and copies them into Android's ScanSettings in toNative.
 * Unlike RxAndroidBle, setScanMode here does not reject an invalid mode; Android's own builder
 * throws IllegalArgumentException for it only when toNative runs.
 */
public class ScanSettings {
    public static final int SCAN_MODE_LOW_POWER = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER;
    public static final int SCAN_MODE_BALANCED = android.bluetooth.le.ScanSettings.SCAN_MODE_BALANCED;
    public static final int SCAN_MODE_LOW_LATENCY = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY;
    public static final int CALLBACK_TYPE_ALL_MATCHES = android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES;

    private final int scanMode;
    private final int callbackType;

    private ScanSettings(int scanMode, int callbackType) {
        this.scanMode = scanMode;
        this.callbackType = callbackType;
    }

    @NonNull
    public android.bluetooth.le.ScanSettings toNative() {
        return new android.bluetooth.le.ScanSettings.Builder().setScanMode(scanMode).setCallbackType(callbackType).build();
    }

    public static class Builder {
        private int scanMode = SCAN_MODE_LOW_POWER;
        private int callbackType = CALLBACK_TYPE_ALL_MATCHES;

        @NonNull
        public Builder setScanMode(int scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        @NonNull
        public Builder setCallbackType(int callbackType) {
            this.callbackType = callbackType;
            return this;
        }

        @NonNull
        public ScanSettings build() {
            return new ScanSettings(scanMode, callbackType);
        }
    }
}
