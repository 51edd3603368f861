/*
 * Inflates the audio control layout and links its SeekBar to a disabled TriangleSeekbar that only
 * mirrors the slider, forwarding every progress change to listener.
 */
package com.melrara.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import az.rasul.triangleseekbar.TriangleSeekbar
import com.melrara.android.R

class AudioControlView : ConstraintLayout {

    /**
     * Receives the raw SeekBar progress, not the fraction; when null, changes are only mirrored.
     */
    var listener: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    fun init() {
        View.inflate(context!!, R.layout.audio_control_view, this)

        val triangle = findViewById<TriangleSeekbar>(R.id.adjustAudioTriangleSlider)

        // Disabled so the triangle only displays a value; its position comes from the SeekBar.
        triangle.isEnabled = false

        findViewById<SeekBar>(R.id.adjustAudioSlider).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                // Runs for user drags and programmatic changes alike, since fromUser is ignored;
                // progress 30 with max 100 sets the triangle to 0.3 and passes 30 to listener.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Mirror the slider position on the triangle indicator
                    triangle.setProgress(progress.toFloat() / seekBar.max)
                    listener?.invoke(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            }
        )
    }
}
