package com.melrara.android.utils.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's [RemoteConfigAccessor]: reads Firebase Remote Config, with [RemoteConfigDefaultValues]
 * set as its in-app defaults, so a key that was never fetched answers its default.
 */
object FirebaseRemoteConfigAccessor : RemoteConfigAccessor {

    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(RemoteConfigDefaultValues.defaultValues) }
    }

    override fun getBoolean(remoteConfigParameter: RemoteConfigParameter): Boolean =
        remoteConfig.getBoolean(remoteConfigParameter.key)

    override fun getString(remoteConfigParameter: RemoteConfigParameter): String =
        remoteConfig.getString(remoteConfigParameter.key)

    override fun getLong(remoteConfigParameter: RemoteConfigParameter): Long =
        remoteConfig.getLong(remoteConfigParameter.key)

    override fun getDouble(remoteConfigParameter: RemoteConfigParameter): Double =
        remoteConfig.getDouble(remoteConfigParameter.key)
}
