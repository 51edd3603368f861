package com.melrara.android.audiocoaching

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.media3.common.Player
import androidx.media3.ui.PlayerNotificationManager

import com.melrara.android.R
import com.melrara.android.model.AudioServiceData
import com.melrara.android.video.AudioFocusManager
import com.melrara.android.utils.android.PendingIntentBuilder
import com.melrara.android.workout.list.WorkoutListActivity

import timber.log.Timber

/**
 * Service to play audios in background
 * and a notification player will appear in the notification bar
 */

class AudioPlayerService : Service() {

  /**
   * Local binder to bind to this service
   * and interact with audio player
   */
  inner class LocalBinder : Binder() {
    fun getService(): AudioPlayerService {
      return this@AudioPlayerService
    }
  }

  private val localBinder = LocalBinder()

  private lateinit var audioController: YTAudioController

  private lateinit var audioFocusManager: AudioFocusManager

  private var playingPos: Int? = null

  /**
   * Player notification manager
   * to show notification with media player
   */
  private var playerNotificationManager: PlayerNotificationManager? = null

  private var playerSet = false

  private var contentTitle: String = ""

  override fun onCreate() {
    Timber.tag(TAG).d("onCreate")
    super.onCreate()

    // Call startForeground() with a partial notification
    // until the player notification is posted
    val audioPlaybackChannelId = getString(
        R.string.notification_audios_playback_id
    )
    val notification = NotificationCompat.Builder(this, audioPlaybackChannelId)
        .setSmallIcon(R.drawable.exo_notification_small_icon)
        .setContentTitle("Audio Coaching")
        .setContentText("Preparing audio...")
        .build()
    // The placeholder uses notification id 1, the same id given to PlayerNotificationManager
    // below, so the player notification replaces it instead of adding a second one.
    startForeground(1, notification)

    val audioManager = getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
    audioFocusManager = AudioFocusManager(audioManager)

    audioController = YTAudioController(applicationContext)
    preparePlayer(audioPlaybackChannelId)
  }

  override fun onStartCommand(
    intent: Intent?,
    flags: Int,
    startId: Int
  ): Int {
    // Prepare the audios
    intent?.extras?.getParcelableArrayList<AudioServiceData>(EXTRA_PLAYLIST)?.let {
      prepareAudio(it)
    }

    // If the system kills the service it is not recreated, so the playlist must arrive again
    // through EXTRA_PLAYLIST or prepareAudio().
    return START_NOT_STICKY
  }

  /**
   * Release the audio player
   */
  override fun onDestroy() {
    Timber.tag(TAG).d("onDestroy")
    super.onDestroy()

    // The controller also clears its listener here, so no callbacks reach a bound client after
    // destroy.
    audioController.destroy()
    playerNotificationManager?.setPlayer(null)

    audioFocusManager.release()
  }

  override fun onBind(intent: Intent?): IBinder? {
    Timber.tag(TAG).d("onBind")
    return localBinder
  }

  /**
   * Only logs the unbind and allows rebinding
   */
  override fun onUnbind(intent: Intent?): Boolean {
    Timber.tag(TAG).d("onUnbind")
    // Returning true makes the system call onRebind() when a client binds again after all clients
    // unbound.
    return true
  }

  /**
   * Set the listener for the audio controller
   */
  fun setAudioControllerListener(listener: YTAudioController.IAudioController) {
    audioController.listener = listener
  }

  fun showNotificationTitle(title: String) {
    Timber.tag(TAG).d("showNotificationTitle: $title")
    contentTitle = title
    // contentTitle is read by getCurrentContentTitle() whenever the notification is built.
    playerNotificationManager?.setPlayer(audioController.media.exoPlayer)
    playerNotificationManager?.invalidate()
  }

  /**
   * Prepare the client audios to be played
   */
  fun prepareAudio(list: List<AudioServiceData>) {
    audioController.prepare(list)
  }

  /**
   * Pause the audio player
   */
  fun pauseAudio() {
    audioController.pause()
  }

  /**
   * Resume the audio player
   */
  fun resumeAudio() {
    audioController.resume()
  }

  /**
   * Change the volume of the audio player
   */
  fun changeVolume(volume: Float) {
    audioController.changeVolume(volume)
  }

  /**
   * Seek to the desired audio
   */
  fun playAt(position: Int) {
    // Only seeks when a different position is requested, so repeated calls for the same position
    // keep the current playback; release() clears playingPos so the next call always plays.
    if (playingPos == null || playingPos!! != position) {
      audioController.play(position)
    }
    playingPos = position
  }

  /**
   * Stop the audios and release the audio player
   */
  fun release() {
    playingPos = null
    audioController.release()
  }

  /**
   * Set the player for the notification manager
   * responsible of showing the notification on the foreground
   */
  fun onPlayerReady() {
    // playerSet is only ever set to true, so after the first call (even across release()) this
    // does nothing.
    if (playerSet.not()) {
      playerNotificationManager?.setPlayer(audioController.media.exoPlayer)
      playerSet = true
    }
  }

  fun requestAudioFocus() {
    audioFocusManager.request()
  }

  fun abandonAudioFocus() {
    audioFocusManager.release()
  }

  /**
   * Prepare the player notification manager to show a notification
   * with the audio player
   */
  private fun preparePlayer(audioPlaybackChannelId: String) {

    // Id 1 matches the placeholder passed to startForeground() in onCreate().
    playerNotificationManager = PlayerNotificationManager.Builder(
        applicationContext, 1, audioPlaybackChannelId
    ).setMediaDescriptionAdapter(object : PlayerNotificationManager.MediaDescriptionAdapter {

      override fun createCurrentContentIntent(player: Player): PendingIntent? {
        val intent = Intent(applicationContext, WorkoutListActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0, and
        // SINGLE_TOP reuses the activity if it is already on top.
        return PendingIntentBuilder.build(applicationContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
      }

      override fun getCurrentContentText(player: Player): String {
        return ""
      }

      override fun getCurrentContentTitle(player: Player): String {
        return contentTitle
      }

      override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
      ): Bitmap? {
        // The icon is returned directly, so the callback for asynchronous loading is never used.
        return BitmapFactory.decodeResource(resources, R.drawable.logo_24go_splash)
      }
    }).setNotificationListener(object : PlayerNotificationManager.NotificationListener {
      override fun onNotificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
      ) {
        // Each posted player notification is promoted to the foreground notification, keeping the
        // service in the foreground while audio plays.
        startForeground(notificationId, notification)
      }
    }).build()
    playerNotificationManager?.setUsePlayPauseActions(true)
  }

  companion object {
    private const val TAG = "AudioPlayerService"
    const val EXTRA_PLAYLIST = "EXTRA_PLAYLIST"
  }
}
