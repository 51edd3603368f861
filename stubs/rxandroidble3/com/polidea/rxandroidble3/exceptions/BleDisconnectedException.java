// Replacement for the RxAndroidBle 3 library (com.polidea.rxandroidble3), written from this
// app's calls (sensors/): BLE on Android's own Bluetooth API with RxJava 3.
// A connection ended because the link was lost or refused.
package com.polidea.rxandroidble3.exceptions;

public class BleDisconnectedException extends BleException {
    public BleDisconnectedException(String macAddress, int status) {
        super("Disconnected from " + macAddress + " with status " + status);
    }
}
