package com.melrara.android.provider;

/**
 * Contract for location checks and a Bluetooth permission request keyed by request code.
 */
public interface LocationProvider {

    void checkLocationAndRegisterCallback();

    void requestLocationAndRegisterCallback();

    void requestBluetoothPermissions(int requestCode);
}
