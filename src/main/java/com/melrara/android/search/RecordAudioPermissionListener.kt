package com.melrara.android.search

/**
 * A screen that waits for the microphone permission: told when the user has granted it.
 */
interface RecordAudioPermissionListener {
    fun onRecordAudioGranted()
}
