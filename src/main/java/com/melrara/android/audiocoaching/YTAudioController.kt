package com.melrara.android.audiocoaching

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.media3.common.Player

import com.melrara.android.model.AudioServiceData
import com.melrara.android.model.workout.AudioTimeline

import timber.log.Timber

/**
 * Audio controller responsible of controlling the audio player
 * and triggering the callbacks when needed
 */
class YTAudioController(
  private val applicationContext: Context
) : YTAudioMediaListener {

  /**
   * Listener for AudioController Callbacks
   */
  interface IAudioController {
    fun onSilencePlaying()
    fun onCoachingPlaying()
    fun onProgressUpdated(
      position: Int,
      progress: Int
    )

    fun onAudioEnded(position: Int)
  }

  var listener: IAudioController? = null

  private var isPlaying = false

  // Media audio player
  val media = YTMediaAudioPlayer()

  // List of all the audio position tracks
  private val hashMapPositionTracks = HashMap<Int, ArrayList<Int>>()

  private val intervals = ArrayList<Int>()

  private val silenceTracks = ArrayList<Int>()

  private val coachingTracks = ArrayList<Int>()

  private val hashMapPositionProgress = HashMap<Int, Int>()
  private val hashMapPositionTrackEnded = HashMap<Int, Int>()
  private val hashMapTrackPosition = HashMap<Int, Int>()

  /**
   * Updates isPlaying flag
   */
  override fun onReadyStateChanged(
    playWhenReady: Boolean,
    playbackState: Int
  ) {
    // Buffering or paused counts as not playing, so the progress counter does not advance then.
    isPlaying = playWhenReady && playbackState == Player.STATE_READY
  }

  override fun onBufferingStateChanged() {
    // Do nothing
  }

  /**
   * When the audio has completed to be loaded.
   */
  override fun onLoadCompleted(windowsIndex: Int) {
    Timber.tag(TAG).d("onLoadCompleted: %d", windowsIndex)
  }

  /**
   * When the audio loading has been cancelled.
   */
  override fun onLoadCanceled(windowsIndex: Int) {
    Timber.tag(TAG).d("onLoadCanceled: %d", windowsIndex)
  }

  /**
   * Prepare the player with a silence audio for when an audio could not
   * be loaded
   */
  override fun onLoadError(windowsIndex: Int) {
    Timber.tag(TAG).d("onLoadError: %d", windowsIndex)
    // Replace the failed track with a silence of the same duration
    val audio = media.playlist[windowsIndex]
    // This keeps every playlist index and the total duration unchanged, so the track maps built in
    // prepare() still line up.
    media.prepareSilenceMedia(windowsIndex, audio.duration)
  }

  /**
   * When the playing track changes, notifies the end of the previous position,
   * whether a silence or coaching track is playing, and pauses on interval tracks.
   */
  override fun onTrackChanged(
    previous: Int,
    track: Int
  ) {
    Timber.tag(TAG).d("onTrackChanged: %d", track)

    // We ignore the first initialisation of the track (when previous = -1)
    if (previous != -1) {
      // We get the position from the previous track
      val previousPosition = hashMapPositionTrackEnded[previous]

      // and trigger the onAudioEnded if it was the last track of a position
      if (previousPosition != null) {
        listener?.onAudioEnded(previousPosition)
      }
    }

    if (silenceTracks.contains(track)) {
      listener?.onSilencePlaying()
    }

    if (coachingTracks.contains(track)) {
      listener?.onCoachingPlaying()
    }

    // Entering an interval track pauses, so playback stops between positions until resumed or
    // another position is played.
    if (intervals.contains(track)) {
      media.pause()
    }
  }

  /**
   * Prepares the audios for the player and registers this controller as the media
   * player listener
   */
  fun prepare(list: List<AudioServiceData>) {

    val audiosTimeline: MutableList<AudioTimeline> = mutableListOf()

    // Example: positions 5 and 7 with 2 and 1 timeline items give tracks 0,1 (pos 5), interval 2,
    // track 3 (pos 7), interval 4; hashMapPositionTracks {5:[0,1], 7:[3]},
    // hashMapPositionTrackEnded {1:5, 3:7}, intervals [2,4].
    list.forEach { audioServiceData ->
      val audioTracks = ArrayList<Int>()
      audioServiceData.timeline.forEach { audioTimeline ->
        audiosTimeline.add(audioTimeline)
        val index = audiosTimeline.size - 1
        audioTracks.add(index)

        // A null or empty mp3 counts as a silence track.
        if (audioTimeline.mp3?.isNotEmpty() == true) {
          coachingTracks.add(index)
        } else {
          silenceTracks.add(index)
        }
        hashMapTrackPosition[index] = audioServiceData.position
      }

      hashMapPositionTracks[audioServiceData.position] = audioTracks

      hashMapPositionProgress[audioServiceData.position] = 0
      // Maps the last track of this position, read before the interval is appended; with an empty
      // timeline the key is the previous interval index, or -1 for the first entry.
      hashMapPositionTrackEnded[audiosTimeline.size - 1] = audioServiceData.position

      // Interval track between positions
      audiosTimeline.add(AudioTimeline(0, 3000, ""))
      intervals.add(audiosTimeline.size - 1)
    }

    var totalDuration = 0
    audiosTimeline.forEach {
      totalDuration += it.duration
    }

    media.apply {
      playlist = audiosTimeline
      listener = this@YTAudioController
      initialize(applicationContext, audiosTimeline, totalDuration)
    }

    // Starts the main-thread loop that reposts itself each second; stop() removes it.
    startUpdateProgressRunnable()

    Timber.tag(TAG).d("prepare: $hashMapPositionTracks")
  }

  /**
   * Stop the media player and reset the tracks
   * Call the [YTMediaAudioPlayer#release] to release the exoplayer and its resources
   */
  fun release() {
    stop()
    media.release()
  }

  /**
   * Stop the media player and reset the tracks
   * Call the [YTMediaAudioPlayer#release] to release the exoplayer and its resources
   * Set the listener to null to prevent any memory leak coming from the listener activity
   */
  fun destroy() {
    release()
    listener = null
  }

  fun play(position: Int) {
    // Seek to the first track of this position and play it
    val positionTracks = hashMapPositionTracks[position]
    if (!positionTracks.isNullOrEmpty()) {
      // Playing a position always starts from its first track.
      val playlistIndex = positionTracks[0]
      media.seekTo(playlistIndex)
      media.play()
    }
  }

  /**
   * Change the volume of the audio player
   */
  fun changeVolume(volume: Float) {
    media.setVolume(volume)
  }

  /**
   * Pause the media player
   */
  fun pause() {
    media.pause()
  }

  /**
   * Resume the media player
   */
  fun resume() {
    media.resume()
  }

  /**
   * Stop the media player
   * and reset all the current waypoints
   */
  private fun stop() {
    // Removing the pending runnable ends the progress loop until prepare() runs again.
    handler.removeCallbacks(runnable)
    media.stop()

    coachingTracks.clear()
    silenceTracks.clear()
    hashMapTrackPosition.clear()
    hashMapPositionTracks.clear()
    hashMapPositionProgress.clear()
    hashMapPositionTrackEnded.clear()
    intervals.clear()

    isPlaying = false
  }

  private val runnable = Runnable {
    updateProgress()
  }

  private var handler = Handler(Looper.getMainLooper())

  /**
   * Start the periodic progress updates
   */
  private fun startUpdateProgressRunnable() {
    handler.post(runnable)
  }

  private fun updateProgress() {
    val currentTrack = media.currentTrack()

    val currentTrackPosition = hashMapTrackPosition[currentTrack]

    if (isPlaying && currentTrackPosition != null) {
      // Each tick while playing adds one, so the stored value counts seconds played for that
      // position.
      val progress = hashMapPositionProgress[currentTrackPosition]

      if (progress != null) {
        hashMapPositionProgress[currentTrackPosition] = progress.plus(1)
      }

      // Reports the value from before the increment: the first tick reports 0 and stores 1.
      listener?.onProgressUpdated(currentTrackPosition, checkNotNull(progress))
    }

    handler.postDelayed(
        runnable, AUDIO_PROGRESS_UPDATE_INTERVAL_MILLIS
    )
  }

  override fun onIdleStateChanged() {
    // Do nothing
  }

  override fun onEndedStateChanged() {
    // Do nothing
  }

  companion object {
    const val TAG = "YTAudioController"
    private const val AUDIO_PROGRESS_UPDATE_INTERVAL_MILLIS = 1000L
  }
}
