/*
 * An expandable header row for a workout list item. It inflates its binding into itself and
 * exposes setters that fill in or hide groups of views. Each show method writes content and makes
 * its views visible, and the matching hide method makes them gone, so a binder calls one of the
 * pair for each group. Text colour and the open/close icon resources are read from XML attributes
 * at construction and can be replaced later. The audio progress bar, check mark and expand icon
 * each switch visibility independently of the metric groups.
 */
package com.melrara.android.workout.view.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

import com.melrara.android.R
import com.melrara.android.databinding.ViewWorkoutListItemHeaderBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.view.ResistanceView
import com.melrara.android.view.getIntensity
import com.melrara.android.view.expand.ExpandableHeader

import java.util.Locale

class WorkoutListItemHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExpandableHeader(context, attrs, defStyleAttr) {

    /**
     * Icon resources swapped in by the show*Icon methods. They are 0 until set from attributes or
     * by setOpenCloseIcons.
     */
    private var openIcon: Int = 0
    private var closeIcon: Int = 0

    /**
     * The layout is inflated with this view as its parent, so its views become the header's
     * children.
     */
    private val binding: ViewWorkoutListItemHeaderBinding =
        ViewWorkoutListItemHeaderBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
        // Disabled at construction, so the bar's value changes only through setProgress.
        binding.headerAudioProgress.isEnabled = false
        // Runs after inflation, because initAttributes colours views from the binding.
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // When the view is built from code, the icons stay 0 and the text keeps the colours from
        // its layout.
        if (attrs == null) return
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.WorkoutListItemHeader, 0, 0
        )
        // Falls back to dark grey when the colour attribute is absent. Missing icon attributes
        // leave 0.
        val textColor = attributes.getColor(2, Color.DKGRAY)
        openIcon = attributes.getResourceId(1, 0)
        closeIcon = attributes.getResourceId(0, 0)
        // All values are copied out before recycling, because the typed array must not be read
        // after this call.
        attributes.recycle()

        setTextColor(textColor)
    }

    /**
     * Colours every text and label view, including hidden ones, so a group shown later already
     * matches.
     */
    fun setTextColor(color: Int) {
        binding.run {
            title.setTextColor(color)
            subtitle.setTextColor(color)
            emomRepsSets.setTextColor(color)
            emomRepsSetsLabel.setTextColor(color)
            emomRepsMph.setTextColor(color)
            emomRepsMphLabel.setTextColor(color)
            emomRepsSpm.setTextColor(color)
            emomRepsSpmLabel.setTextColor(color)
            emomRepsRpm.setTextColor(color)
            emomRepsRpmLabel.setTextColor(color)
            emomResistanceLabel.setTextColor(color)
            emomInclineLabel.setTextColor(color)
            emomInclineValue.setTextColor(color)
            repTime.setTextColor(color)
            repTimeLabel.setTextColor(color)
        }
    }

    fun showClosedIcon() {
        binding.openCloseIcon.setImageResource(openIcon)
    }

    fun showOpenedIcon() {
        binding.openCloseIcon.setImageResource(closeIcon)
    }

    fun showCheckMark(show: Boolean) {
        binding.checkMark.visibility = if (show) VISIBLE else GONE
    }

    fun setTitle(text: CharSequence?) {
        binding.title.text = text
    }

    fun setSubtitle(text: CharSequence?) {
        binding.subtitle.text = text
    }

    fun showSubtitle(show: Boolean) {
        binding.subtitle.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Replaces both resources and immediately displays openIcon.
     */
    fun setOpenCloseIcons(openIcon: Int, closeIcon: Int) {
        this.openIcon = openIcon
        this.closeIcon = closeIcon
        binding.openCloseIcon.setImageResource(this.openIcon)
    }

    /**
     * A null count shows "0". The value and its label are made visible together.
     */
    fun setRepsSets(sets: Int?) {
        binding.run {
            emomRepsSets.text = sets?.toString() ?: "0"
            emomRepsSets.visible()
            emomRepsSetsLabel.visible()
        }
    }

    fun hideRepsSets() {
        binding.run {
            emomRepsSets.gone()
            emomRepsSetsLabel.gone()
        }
    }

    /**
     * Changes only the text and leaves visibility as it is, unlike setRepsSets.
     */
    fun setEmomReps(reps: Int) {
        binding.emomRepsSets.text = reps.toString()
    }

    fun setEmomRepsLabel(@StringRes label: Int) {
        binding.emomRepsSetsLabel.setText(label)
    }

    /**
     * repTime is shared with setTime, so whichever runs last decides the text. A null count shows
     * "0".
     */
    fun setReps(reps: Int?) {
        binding.run {
            repTime.text = reps?.toString() ?: "0"
        }
    }

    fun setRepTimeLabel(@StringRes label: Int) {
        binding.repTimeLabel.setText(label)
    }

    /**
     * Formats seconds as m:ss, so 125 gives "2:05". A null time leaves the previous text in place.
     */
    fun setTime(time: Int?) {
        binding.run {
            time?.let {
                repTime.text = String.format("%01d:%02d", time / 60, time % 60)
            }
        }
    }

    fun showRPM(rpm: String?) {
        binding.run {
            emomRepsRpm.text = rpm
            emomRepsRpm.visible()
            emomRepsRpmLabel.visible()
        }
    }

    fun hideRPM() {
        binding.run {
            emomRepsRpm.gone()
            emomRepsRpmLabel.gone()
        }
    }

    fun showSPM(spm: String?) {
        binding.run {
            emomRepsSpm.text = spm
            emomRepsSpm.visible()
            emomRepsSpmLabel.visible()
        }
    }

    fun hideSPM() {
        binding.run {
            emomRepsSpm.gone()
            emomRepsSpmLabel.gone()
        }
    }

    fun showMPH(mph: String?) {
        binding.run {
            emomRepsMph.text = mph
            emomRepsMph.visible()
            emomRepsMphLabel.visible()
        }
    }

    fun hideMPH() {
        binding.run {
            emomRepsMph.gone()
            emomRepsMphLabel.gone()
        }
    }

    /**
     * Resets the view before applying the intensity parsed from the upper-cased text, then shows
     * the whole container.
     */
    fun showResistance(resist: String) {
        binding.run {
            emomResistanceView.reset()
            emomResistanceView.setIntensity(
                ResistanceView.Intensity.getIntensity(resist.uppercase(Locale.ROOT))
            )
            emomResistanceContainer.visible()
        }
    }

    fun hideResistance() {
        binding.run {
            emomResistanceContainer.gone()
        }
    }

    /**
     * Sets the value and toggles only the container's visibility, not the value view's.
     */
    fun showIncline(incline: String) {
        binding.run {
            emomInclineValue.text = incline
            emomInclineContainer.visible()
        }
    }

    fun hideIncline() {
        binding.run {
            emomInclineContainer.gone()
        }
    }

    /**
     * Each label is shown with its text and a start drawable when its text matches a constant, and
     * hidden otherwise. For example, load "high" with a null speed shows only the load label.
     */
    @SuppressLint("ResourceType")
    fun setSpeedAndLoadText(load: String?, speed: String?) {
        LoadLabel.getValueFromText(load)?.also {
            binding.loadLabel.visible()
            binding.loadLabel.setText(it.label)
            binding.loadLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourcesCompat.getDrawable(resources, it.icon, null),
                null, null, null)
        } ?: binding.loadLabel.gone()

        SpeedLabel.getValueFromText(speed)?.also {
            binding.speedLabel.visible()
            binding.speedLabel.setText(it.label)
            binding.speedLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourcesCompat.getDrawable(resources, it.icon, null),
                null, null, null)
        } ?: binding.speedLabel.gone()
    }

    fun setProgress(progress: Int, max: Int) {
        // Max is set before progress so that a new value above the old max is not clamped to it.
        binding.headerAudioProgress.max = max
        binding.headerAudioProgress.progress = progress
    }

    fun showProgress(show: Boolean) {
        binding.headerAudioProgress.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Removes the open/close icon entirely for headers that cannot expand.
     */
    override fun showExpandableIcon(expandable: Boolean) {
        binding.openCloseIcon.visibility = if (expandable) VISIBLE else GONE
    }
}
