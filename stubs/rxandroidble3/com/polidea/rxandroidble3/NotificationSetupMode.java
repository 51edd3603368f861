// Replacement for the RxAndroidBle 3 library (com.polidea.rxandroidble3), written from this
// app's calls (sensors/): BLE on Android's own Bluetooth API with RxJava 3.
// How notifications are turned on; DEFAULT writes the client configuration descriptor.
package com.polidea.rxandroidble3;

public enum NotificationSetupMode {
    DEFAULT
}
