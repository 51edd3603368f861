/*
 * Keeps one lazily created RxBleClient shared by all callers and builds a scan that reports only
 * devices advertising the heart rate service. The scan runs in low latency mode with a callback
 * for every matching advertisement.
 */
package com.melrara.android.sensors.bluetooth;

import android.content.Context;
import android.os.ParcelUuid;

import com.polidea.rxandroidble3.RxBleClient;
import com.polidea.rxandroidble3.scan.ScanFilter;
import com.polidea.rxandroidble3.scan.ScanResult;
import com.polidea.rxandroidble3.scan.ScanSettings;
import com.melrara.android.utils.BleDefinedUuids;

import io.reactivex.rxjava3.core.Observable;

public class BluetoothClient {

  private static RxBleClient rxBleClient;

  public static RxBleClient getRxBleClient(Context context) {
    // Only the first context passed here creates the client; later calls return the same instance
    // whatever context they pass.
    if (rxBleClient == null) {
      rxBleClient = RxBleClient.create(context);
    }

    return rxBleClient;
  }

  public static Observable<ScanResult> startScan(Context context) {
    return getRxBleClient(context)
        .scanBleDevices(new ScanSettings.Builder().setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build(),
            // Only devices advertising the heart rate service are reported
            new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BleDefinedUuids.Service.HEART_RATE))
            .build()
            );
  }
}
