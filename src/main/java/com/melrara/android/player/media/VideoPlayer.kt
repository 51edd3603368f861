/*
 * Builds an HLS media source for the stored URI, reading through the inherited cache data source
 * factory; yields null until a URI is set.
 */
package com.melrara.android.player.media

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource

class VideoPlayer : MediaPlayer() {
    /**
     * Read on each createMediaSource call, so a change affects only sources built afterwards.
     */
    var uri: String? = null
    override fun createMediaSource(): MediaSource? {
        return uri?.let { HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(
            MediaItem.fromUri(it)
        ) }
    }

}
