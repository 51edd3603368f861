/*
 * Callbacks for playback state, load results and track changes, implemented by YTAudioController.
 */
package com.melrara.android.audiocoaching

interface YTAudioMediaListener {
  fun onReadyStateChanged(
    playWhenReady: Boolean,
    playbackState: Int
  )

  fun onBufferingStateChanged()
  fun onIdleStateChanged()
  fun onEndedStateChanged()
  fun onLoadCompleted(windowsIndex: Int)
  fun onLoadCanceled(windowsIndex: Int)
  fun onLoadError(windowsIndex: Int)
  /**
   * The controller treats previous = -1 as the first track initialisation.
   */
  fun onTrackChanged(
    previous: Int,
    track: Int
  )
}
