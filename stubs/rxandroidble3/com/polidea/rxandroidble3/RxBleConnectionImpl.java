// Replacement for the RxAndroidBle 3 library (com.polidea.rxandroidble3), written from this
// app's calls (sensors/): BLE on Android's own Bluetooth API with RxJava 3.
// A connection over BluetoothGatt: services are discovered before it is ready; notifications are
// turned on by writing the client configuration descriptor.
package com.polidea.rxandroidble3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble3.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble3.exceptions.BleException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;

class RxBleConnectionImpl implements RxBleConnection {
    /** The standard Client Characteristic Configuration descriptor. */
    private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    interface Listener {
        void onReady(@NonNull RxBleConnectionImpl connection);

        void onLost(@NonNull Throwable error);
    }

    private static final class Notification {
        final UUID uuid;
        final byte[] value;

        Notification(UUID uuid, byte[] value) {
            this.uuid = uuid;
            this.value = value;
        }
    }

    private final String macAddress;
    private final Listener listener;
    private final PublishSubject<Notification> notifications = PublishSubject.create();
    /** Descriptor writes waiting for their result, by characteristic. */
    private final Map<UUID, ReplaySubject<Integer>> pendingDescriptorWrites = new ConcurrentHashMap<>();
    private volatile BluetoothGatt gatt;

    @SuppressLint("MissingPermission")
    final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                // The library emits the connection as soon as the link is up and discovers
                // services when they are needed. This stub discovers them first and reports ready
                // only after that.
                if (!g.discoverServices()) listener.onLost(new BleException("Service discovery could not start on " + macAddress));
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                listener.onLost(new BleDisconnectedException(macAddress, status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) listener.onReady(RxBleConnectionImpl.this);
            else listener.onLost(new BleException("Service discovery failed on " + macAddress + " with status " + status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            ReplaySubject<Integer> pending = pendingDescriptorWrites.remove(descriptor.getCharacteristic().getUuid());
            if (pending != null) {
                pending.onNext(status);
                pending.onComplete();
            }
        }

        @Override
        public void onCharacteristicChanged(@NonNull BluetoothGatt g, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value) {
            notifications.onNext(new Notification(characteristic.getUuid(), value));
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            notifications.onNext(new Notification(characteristic.getUuid(), value == null ? new byte[0] : value.clone()));
        }
    };

    RxBleConnectionImpl(@NonNull String macAddress, @NonNull Listener listener) {
        this.macAddress = macAddress;
        this.listener = listener;
    }

    void setGatt(@NonNull BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @SuppressLint("MissingPermission")
    void close() {
        BluetoothGatt g = gatt;
        if (g != null) {
            g.disconnect();
            g.close();
        }
        notifications.onComplete();
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    @NonNull
    @Override
    public Observable<Observable<byte[]>> setupNotification(@NonNull UUID characteristicUuid, @NonNull NotificationSetupMode setupMode) {
        // The library shares one setup for each characteristic and writes the disable value to the
        // descriptor when the last subscriber leaves. This stub sets up anew on each subscription
        // and never turns notifications off.
        return Observable.defer(() -> {
            BluetoothGatt g = gatt;
            BluetoothGattCharacteristic characteristic = g == null ? null : findCharacteristic(g, characteristicUuid);
            if (characteristic == null) {
                // The library signals this case with BleCharacteristicNotFoundException; here it
                // is a plain BleException.
                return Observable.error(new BleException("Characteristic " + characteristicUuid + " not found on " + macAddress));
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIGURATION);
            if (!g.setCharacteristicNotification(characteristic, true) || descriptor == null) {
                return Observable.error(new BleException("Notifications cannot be set up for " + characteristicUuid));
            }
            Observable<byte[]> values = notifications
                    .filter(n -> n.uuid.equals(characteristicUuid))
                    .map(n -> n.value);
            ReplaySubject<Integer> result = ReplaySubject.create();
            pendingDescriptorWrites.put(characteristicUuid, result);
            byte[] enable = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            boolean started;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The library runs GATT operations one at a time from a queue. This stub writes at
                // once, so a write made while another is still pending can fail to start.
                started = g.writeDescriptor(descriptor, enable) == BluetoothGatt.GATT_SUCCESS;
            } else {
                descriptor.setValue(enable);
                started = g.writeDescriptor(descriptor);
            }
            if (!started) {
                pendingDescriptorWrites.remove(characteristicUuid);
                return Observable.error(new BleException("Could not write the configuration of " + characteristicUuid));
            }
            return result.take(1).flatMap(status -> status == BluetoothGatt.GATT_SUCCESS
                    ? Observable.just(values)
                    : Observable.error(new BleException("Turning on notifications of " + characteristicUuid + " failed with status " + status)));
        });
    }

    private static BluetoothGattCharacteristic findCharacteristic(BluetoothGatt g, UUID uuid) {
        for (android.bluetooth.BluetoothGattService service : g.getServices()) {
            BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
            if (c != null) return c;
        }
        return null;
    }
}
