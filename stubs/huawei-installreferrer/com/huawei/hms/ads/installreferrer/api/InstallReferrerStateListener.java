/*
 * Stand-in for Huawei's install-referrer SDK (com.huawei.hms:ads-installreferrer, not served by the
 * registries here). The Branch SDK links against it; only the members Branch calls are here.
 */
package com.huawei.hms.ads.installreferrer.api;

/** Told whether the AppGallery referrer service could be reached. */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
