package com.melrara.android.utils.android

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object PendingIntentBuilder {

    /**
     * A PendingIntent that starts the [intent]'s activity. FLAG_IMMUTABLE is added to [flags], as
     * Android 12 and later require a mutability flag.
     */
    fun build(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
}
