// Replacement for the RxAndroidBle 3 library (com.polidea.rxandroidble3), written from this
// app's calls (sensors/): BLE on Android's own Bluetooth API with RxJava 3.
// An open GATT connection.
package com.polidea.rxandroidble3;

import androidx.annotation.NonNull;

import java.util.UUID;

import io.reactivex.rxjava3.core.Observable;

public interface RxBleConnection {
    enum RxBleConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        DISCONNECTING
    }

    /**
     * Turns on notifications of the characteristic (its client configuration descriptor is
     * written) and emits one Observable of the notified values.
     */
    @NonNull
    Observable<Observable<byte[]>> setupNotification(@NonNull UUID characteristicUuid, @NonNull NotificationSetupMode setupMode);
}
