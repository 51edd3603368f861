// Replacement for the RxAndroidBle 3 library (com.polidea.rxandroidble3), written from this
// app's calls (sensors/): BLE on Android's own Bluetooth API with RxJava 3.
// One remote device: its name, connection state and connection.
package com.polidea.rxandroidble3;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observable;

public interface RxBleDevice {
    @NonNull
    String getMacAddress();

    @Nullable
    String getName();

    @NonNull
    BluetoothDevice getBluetoothDevice();

    @NonNull
    RxBleConnection.RxBleConnectionState getConnectionState();

    /** Emits the current connection state, then each change. */
    @NonNull
    Observable<RxBleConnection.RxBleConnectionState> observeConnectionStateChanges();

    /**
     * Connects when subscribed and emits the connection once its services are discovered; the
     * connection lasts until the subscription is disposed, and a lost link ends it with an error.
     */
    @NonNull
    Observable<RxBleConnection> establishConnection(boolean autoConnect);
}
