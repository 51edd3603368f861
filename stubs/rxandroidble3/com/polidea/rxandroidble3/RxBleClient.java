// Replacement for the RxAndroidBle 3 library (com.polidea.rxandroidble3), written from this
// app's calls (sensors/): BLE on Android's own Bluetooth API with RxJava 3.
// The client: Bluetooth state, scanning and the devices by MAC address.
package com.polidea.rxandroidble3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble3.scan.ScanFilter;
import com.polidea.rxandroidble3.scan.ScanResult;
import com.polidea.rxandroidble3.scan.ScanSettings;

import java.util.Set;

import io.reactivex.rxjava3.core.Observable;

public abstract class RxBleClient {
    public enum State {
        BLUETOOTH_NOT_AVAILABLE,
        LOCATION_PERMISSION_NOT_GRANTED,
        BLUETOOTH_NOT_ENABLED,
        LOCATION_SERVICES_NOT_ENABLED,
        READY
    }

    @NonNull
    public static RxBleClient create(@NonNull Context context) {
        return new RxBleClientImpl(context.getApplicationContext());
    }

    /** Whether BLE can be used now, or what stands in the way. */
    @NonNull
    public abstract State getState();

    /** Emits the state each time it changes (not the current one). */
    @NonNull
    public abstract Observable<State> observeStateChanges();

    /** Scans while subscribed, emitting a result for each advertisement that passes a filter. */
    @NonNull
    public abstract Observable<ScanResult> scanBleDevices(@NonNull ScanSettings scanSettings, @NonNull ScanFilter... scanFilters);

    /** The device with this MAC address; the same object for the same address. */
    @NonNull
    public abstract RxBleDevice getBleDevice(@NonNull String macAddress);

    /** The devices connected to this phone over GATT. */
    @NonNull
    public abstract Set<RxBleDevice> getConnectedPeripherals();
}
