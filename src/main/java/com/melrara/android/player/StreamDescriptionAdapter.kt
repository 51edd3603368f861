/*
 * Supplies the player notification with the stream's name, description and thumbnail, and with a
 * tap action that reopens the app. Title and text fall back to a fixed label when the stream or
 * that field is null. Both context and stream may be null. Without a context there is no content
 * intent and no icon load. The large icon is loaded asynchronously through Glide and handed over
 * via the callback, so the method returns null and the notification first appears without an
 * image.
 */
package com.melrara.android.player

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.media3.common.Player
import androidx.media3.ui.PlayerNotificationManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melrara.android.model.stream.Stream
import com.melrara.android.utils.android.PendingIntentBuilder

class StreamDescriptionAdapter(
    val context: Context?,
    val stream: Stream?
) : PlayerNotificationManager.MediaDescriptionAdapter {

    override fun getCurrentContentTitle(player: Player): String {
        return stream?.name ?: "TrainApp by Example Gym"
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        // The launch intent is null when the package has no launcher activity, and then no
        // PendingIntent is made.
        return context?.let { context ->
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { intent ->
                val reqCode = 99
                // With a fixed request code and FLAG_UPDATE_CURRENT, repeated calls target the
                // same PendingIntent and replace its extras with the new intent's.
                val flag = PendingIntent.FLAG_UPDATE_CURRENT
                PendingIntentBuilder.build(context, reqCode, intent, flag)
            }
        }
    }

    override fun getCurrentContentText(player: Player): String? {
        return stream?.description ?: "TrainApp by Example Gym"
    }

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        context?.let {
            Glide.with(it)
                .asBitmap()
                .load(stream?.thumbnail)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onResourceReady(
                        bm: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Passes the loaded bitmap to the notification manager, which updates the
                        // shown notification with it.
                        callback?.onBitmap(bm)
                    }
                })
        }
        return null
    }

}
