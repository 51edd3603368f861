// Replacement for the RxAndroidBle 3 library (com.polidea.rxandroidble3), written from this
// app's calls (sensors/): BLE on Android's own Bluetooth API with RxJava 3.
// A device over BluetoothDevice.connectGatt.
package com.polidea.rxandroidble3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.polidea.rxandroidble3.exceptions.BleException;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

class RxBleDeviceImpl implements RxBleDevice {
    private final Context context;
    private final BluetoothDevice device;
    private final BehaviorSubject<RxBleConnection.RxBleConnectionState> state =
            BehaviorSubject.createDefault(RxBleConnection.RxBleConnectionState.DISCONNECTED);
    private final AtomicBoolean connectionInUse = new AtomicBoolean(false);

    RxBleDeviceImpl(@NonNull Context context, @NonNull BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    @NonNull
    @Override
    public String getMacAddress() {
        return device.getAddress();
    }

    @SuppressLint("MissingPermission")
    @Nullable
    @Override
    public String getName() {
        try {
            return device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    @NonNull
    @Override
    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    @NonNull
    @Override
    public RxBleConnection.RxBleConnectionState getConnectionState() {
        RxBleConnection.RxBleConnectionState current = state.getValue();
        return current == null ? RxBleConnection.RxBleConnectionState.DISCONNECTED : current;
    }

    @NonNull
    @Override
    public Observable<RxBleConnection.RxBleConnectionState> observeConnectionStateChanges() {
        return state.distinctUntilChanged();
    }

    @SuppressLint("MissingPermission")
    @NonNull
    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        return Observable.create(emitter -> {
            if (!connectionInUse.compareAndSet(false, true)) {
                // The library fails here with BleAlreadyConnectedException, not a plain
                // BleException.
                emitter.onError(new BleException("Already connected to " + getMacAddress()));
                return;
            }
            state.onNext(RxBleConnection.RxBleConnectionState.CONNECTING);
            RxBleConnectionImpl connection = new RxBleConnectionImpl(getMacAddress(), new RxBleConnectionImpl.Listener() {
                @Override
                public void onReady(@NonNull RxBleConnectionImpl ready) {
                    state.onNext(RxBleConnection.RxBleConnectionState.CONNECTED);
                    emitter.onNext(ready);
                }

                @Override
                public void onLost(@NonNull Throwable error) {
                    state.onNext(RxBleConnection.RxBleConnectionState.DISCONNECTED);
                    emitter.tryOnError(error);
                }
            });
            BluetoothGatt gatt;
            try {
                gatt = device.connectGatt(context, autoConnect, connection.callback, BluetoothDevice.TRANSPORT_LE);
            } catch (SecurityException e) {
                connectionInUse.set(false);
                state.onNext(RxBleConnection.RxBleConnectionState.DISCONNECTED);
                emitter.onError(e);
                return;
            }
            if (gatt == null) {
                connectionInUse.set(false);
                state.onNext(RxBleConnection.RxBleConnectionState.DISCONNECTED);
                emitter.onError(new BleException("Could not connect to " + getMacAddress()));
                return;
            }
            connection.setGatt(gatt);
            emitter.setCancellable(() -> {
                if (getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED) {
                    state.onNext(RxBleConnection.RxBleConnectionState.DISCONNECTING);
                }
                connection.close();
                state.onNext(RxBleConnection.RxBleConnectionState.DISCONNECTED);
                connectionInUse.set(false);
            });
        });
    }
}
