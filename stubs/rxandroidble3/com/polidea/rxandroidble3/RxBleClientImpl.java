// Replacement for the RxAndroidBle 3 library (com.polidea.rxandroidble3), written from this
// app's calls (sensors/): BLE on Android's own Bluetooth API with RxJava 3.
// The client over BluetoothManager / BluetoothLeScanner.
package com.polidea.rxandroidble3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.polidea.rxandroidble3.exceptions.BleException;
import com.polidea.rxandroidble3.scan.ScanFilter;
import com.polidea.rxandroidble3.scan.ScanResult;
import com.polidea.rxandroidble3.scan.ScanSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.core.Observable;

class RxBleClientImpl extends RxBleClient {
    private final Context context;
    private final Map<String, RxBleDevice> devices = new HashMap<>();

    RxBleClientImpl(@NonNull Context context) {
        this.context = context;
    }

    @Nullable
    private BluetoothManager manager() {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    @Nullable
    private BluetoothAdapter adapter() {
        BluetoothManager manager = manager();
        return manager == null ? null : manager.getAdapter();
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @NonNull
    @Override
    public State getState() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return State.BLUETOOTH_NOT_AVAILABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!granted(Manifest.permission.BLUETOOTH_SCAN) || !granted(Manifest.permission.BLUETOOTH_CONNECT)) {
                return State.LOCATION_PERMISSION_NOT_GRANTED;
            }
        } else if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return State.LOCATION_PERMISSION_NOT_GRANTED;
        }
        if (!adapter.isEnabled()) return State.BLUETOOTH_NOT_ENABLED;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !locationEnabled()) return State.LOCATION_SERVICES_NOT_ENABLED;
        return State.READY;
    }

    private boolean locationEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isLocationEnabled();
    }

    @NonNull
    @Override
    public Observable<State> observeStateChanges() {
        return Observable.<State>create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    emitter.onNext(getState());
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(LocationManager.MODE_CHANGED_ACTION);
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        }).startWithItem(getState()).distinctUntilChanged().skip(1);
    }

    @SuppressLint("MissingPermission")
    @NonNull
    @Override
    public Observable<ScanResult> scanBleDevices(@NonNull ScanSettings scanSettings, @NonNull ScanFilter... scanFilters) {
        return Observable.create(emitter -> {
            BluetoothAdapter adapter = adapter();
            BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            // Before scanning, the library checks permissions and location services and fails with
            // a BleScanException that gives the reason. This stub checks only that a scanner
            // exists, and it fails with a plain BleException, as onScanFailed also does.
            if (scanner == null) {
                emitter.onError(new BleException("Bluetooth is not available or not enabled"));
                return;
            }
            List<android.bluetooth.le.ScanFilter> filters = new ArrayList<>();
            for (ScanFilter f : scanFilters) filters.add(f.toNative());
            ScanCallback callback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                    emitter.onNext(new ScanResult(getBleDevice(result.getDevice().getAddress()), result.getRssi(), result.getTimestampNanos()));
                }

                @Override
                public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
                    for (android.bluetooth.le.ScanResult r : results) onScanResult(0, r);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    emitter.tryOnError(new BleException("Scan failed with error code " + errorCode));
                }
            };
            scanner.startScan(filters, scanSettings.toNative(), callback);
            emitter.setCancellable(() -> {
                BluetoothAdapter a = adapter();
                if (a != null && a.isEnabled()) scanner.stopScan(callback);
            });
        });
    }

    @NonNull
    @Override
    public synchronized RxBleDevice getBleDevice(@NonNull String macAddress) {
        String key = macAddress.toUpperCase(Locale.ROOT);
        RxBleDevice device = devices.get(key);
        if (device == null) {
            BluetoothAdapter adapter = adapter();
            if (adapter == null) throw new BleException("Bluetooth is not available");
            device = new RxBleDeviceImpl(context, adapter.getRemoteDevice(key));
            devices.put(key, device);
        }
        return device;
    }

    @SuppressLint("MissingPermission")
    @NonNull
    @Override
    public Set<RxBleDevice> getConnectedPeripherals() {
        Set<RxBleDevice> connected = new LinkedHashSet<>();
        BluetoothManager manager = manager();
        if (manager == null) return connected;
        try {
            for (BluetoothDevice d : manager.getConnectedDevices(BluetoothProfile.GATT)) connected.add(getBleDevice(d.getAddress()));
        } catch (SecurityException e) {
            // no BLUETOOTH_CONNECT permission: no device can be seen as connected
        }
        return connected;
    }
}
