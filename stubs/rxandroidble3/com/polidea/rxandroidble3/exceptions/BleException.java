// Replacement for the RxAndroidBle 3 library (com.polidea.rxandroidble3), written from this
// app's calls (sensors/): BLE on Android's own Bluetooth API with RxJava 3.
// The error a scan, a connection or a GATT operation ends with.
package com.polidea.rxandroidble3.exceptions;

public class BleException extends RuntimeException {
    public BleException(String message) {
        super(message);
    }
}
