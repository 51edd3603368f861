/*
 * Callbacks for whether captions loaded, and for each caption text received.
 */
package com.melrara.android.video

interface ClosedCaptionListener {

    fun onLoad()
    fun onFail()

    fun onCue(text: String)
}
