/*
 * An expandable list row for one workout block, built on ExpandingViewGroup: a header shows the
 * title and metrics, and a child area holds a video player or poster image plus intensity,
 * replace, done and skip buttons. Styling comes from XML attributes read once in init. showVideo,
 * showPoster and showOnlyControls record a ShowingMode that onOpen, onClose and setExpandability
 * later read, so the same media view is used on every open and close. Callers give each row its
 * index through setPosition, then call openWorkoutBlock to open the matching row and close the
 * rest.
 */
package com.melrara.android.workout.view.list

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.melrara.android.R
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.databinding.ViewWorkoutListItemBinding
import com.melrara.android.view.expand.ExpandableHeader
import com.melrara.android.view.expand.ExpandingViewGroup
import com.melrara.android.workout.WorkoutPlaylistPresentation

class WorkoutListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ExpandingViewGroup(context, attrs, defStyle), OpenedListener {

    /**
     * bind(this) throws if the layout's child views are not already attached when this initializer
     * runs, because it looks each one up by id.
     */
    private val binding = ViewWorkoutListItemBinding.bind(this)

    /**
     * The default of 0 means a row never given a position still matches openWorkoutBlock(0).
     */
    private var position = 0

    private var useController = false

    private var showMarkDone = false

    private var textColor = 0

    /**
     * Changed only by showVideo, showPoster and showOnlyControls.
     */
    var showingMode: ShowingMode = ShowingMode.VIDEO
        private set

    /**
     * Resource ids read from attributes; they stay 0 when an attribute is missing.
     */
    private var upIcon = 0
    private var downIcon = 0
    private var openIcon = 0
    private var closeIcon = 0
    private var replaceIconDrawable = 0

    companion object {
        /**
         * Passed to setTime by setEmomTime.
         */
        private const val ONE_MINUTE = 60

        /**
         * Type codes for showLoading: REPLACE picks the replace animation, and any other value,
         * including null, picks the loader.
         */
        const val REPLACE = 0
        const val LOADING = 1
    }

    init {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // With no attributes, the binding setup below is skipped too, so the controller flag,
        // icons, label colors and done-button visibility keep their layout defaults.
        if (attrs == null) {
            return
        }

        // Indices into R.styleable.WorkoutListItemView
        context.theme.obtainStyledAttributes(attrs, R.styleable.WorkoutListItemView, 0, 0)
            .apply {
                // The finally block recycles the TypedArray even if a read throws.
                try {
                    // These indices must match the attribute order in the WorkoutListItemView
                    // styleable. Text color falls back to dark gray.
                    textColor = getColor(6, Color.DKGRAY)

                    // A missing id stays 0, and setImageResource(0) then leaves the button with no
                    // image.
                    replaceIconDrawable = getResourceId(5, 0)
                    showMarkDone = getBoolean(0, false)
                    upIcon = getResourceId(3, 0)
                    downIcon = getResourceId(2, 0)
                    openIcon = getResourceId(4, 0)
                    closeIcon = getResourceId(1, 0)
                    useController = getBoolean(7, false)
                } finally {
                    recycle()
                }
            }

        binding.apply {
            listWorkoutPlayer.useController = useController
            listWorkoutIntensityUp.setImageResource(upIcon)
            listWorkoutIntensityDown.setImageResource(downIcon)
            listWorkoutReplaceIcon.setImageResource(replaceIconDrawable)

            listWorkoutHeader.setOpenCloseIcons(openIcon, closeIcon)
            listWorkoutHeader.setTextColor(textColor)
            // This calls this class's private setTextColor, which colors the intensity and replace
            // labels.
            setTextColor(textColor)

            // Shown only when the attribute is true. showDoneView can change this later.
            listWorkoutDoneLayout.visibility = if (showMarkDone) View.VISIBLE else View.GONE
        }
    }

    override fun onInflateComplete() {}

    /**
     * onClose sets these views to INVISIBLE, which keeps their layout space. Setting them to GONE
     * here, after the close animation, frees that space.
     */
    override fun onClosingAnimationFinished() = binding.run {
        listWorkoutChildLayout.clearAnimation()
        listWorkoutPlayer.visibility = View.GONE
        listWorkoutPosterImage.visibility = View.GONE
        listWorkoutButtonsLayout.visibility = View.GONE
    }

    override fun getHeader(): ExpandableHeader {
        // Makes a new binding on each call. It returns the same header view held by the binding
        // field.
        return ViewWorkoutListItemBinding.bind(this).listWorkoutHeader
    }

    override fun getChild(): View {
        return binding.listWorkoutChildLayout
    }

    override fun getLayoutId(): Int {
        return R.layout.view_workout_list_item
    }

    /**
     * Exposed so the caller can attach a player to this row's view.
     */
    fun getPlayerView(): PlayerView {
        return binding.listWorkoutPlayer
    }

    /**
     * Picks the media view from showingMode: POSTER shows the image, VIDEO shows the player, and
     * CONTROLS shows neither. The buttons row is always shown.
     */
    override fun onOpen() {
        binding.apply {
            listWorkoutHeader.showOpenedIcon()
            listWorkoutPosterImage.visibility = if (showingMode == ShowingMode.POSTER) View.VISIBLE else View.GONE
            listWorkoutPlayer.visibility = if (showingMode == ShowingMode.VIDEO) View.VISIBLE else View.GONE
            listWorkoutButtonsLayout.visibility = View.VISIBLE
        }
        super.onOpen()
    }

    /**
     * Mirrors onOpen but uses INVISIBLE instead of VISIBLE. onClosingAnimationFinished later turns
     * these views GONE.
     */
    override fun onClose(isClick: Boolean) {
        binding.apply {
            listWorkoutHeader.showClosedIcon()
            listWorkoutPosterImage.visibility = if (showingMode == ShowingMode.POSTER) View.INVISIBLE else View.GONE
            listWorkoutPlayer.visibility = if (showingMode == ShowingMode.VIDEO) View.INVISIBLE else View.GONE
            listWorkoutButtonsLayout.visibility = View.INVISIBLE
        }
        super.onClose(isClick)
    }

    // <editor-fold defaultstate="collapsed" desc="Listeners">
    fun setIntensityUpListener(onClick: OnClickListener?) {
        binding.listWorkoutIntensityUp.setOnClickListener(onClick)
    }

    fun setIntensityDownListener(onClick: OnClickListener?) {
        binding.listWorkoutIntensityDown.setOnClickListener(onClick)
    }

    fun setReplaceClickListener(onClick: OnClickListener?) {
        binding.listWorkoutReplaceIcon.setOnClickListener(onClick)
    }

    /**
     * Done and skip share one listener, so the listener has to tell them apart by the clicked
     * view.
     */
    fun setDoneClickListener(onClick: OnClickListener?) {
        binding.apply {
            listWorkoutDoneLayout.setOnClickListener(onClick)
            listWorkoutSkipLayout.setOnClickListener(onClick)
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Video">
    fun showRestIndicator(restSeconds: Int) {
        binding.apply {
            listPlayerRestText.isVisible = true
            listPlayerRestText.text = if (restSeconds > 0) {
                context.getString(R.string.rest_seconds_sets, restSeconds)
            } else {
                context.getString(R.string.no_rest_sets)
            }
        }
    }

    fun hideRestIndicator() {
        binding.listPlayerRestText.isVisible = false
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Replace/Intensity">
    fun showIntensity(upAvailable: Boolean, downAvailable: Boolean) {
        binding.apply {
            listWorkoutFirstDividerView.isVisible = upAvailable || downAvailable
            listWorkoutIntensityLayout.isVisible = upAvailable || downAvailable
            listWorkoutIntensityUp.isVisible = upAvailable
            listWorkoutIntensityDown.isVisible = downAvailable
        }
    }

    fun showReplace(isReplaceable: Boolean) {
        binding.apply {
            listWorkoutSecondDividerView.isVisible = isReplaceable
            listWorkoutReplaceLayout.isVisible = isReplaceable
        }
    }
    // </editor-fold>

    fun setRepsSets(sets: Int?) {
        sets?.let {
            binding.listWorkoutHeader.setRepsSets(sets)
            binding.listWorkoutHeader.setEmomRepsLabel(R.string.set)
        }
    }

    fun hideSetsReps() {
        binding.listWorkoutHeader.hideRepsSets()
    }

    /**
     * Both null and "" hide the RPM. Any other text is shown. SPM, MPH, resistance and incline
     * below follow the same rule.
     */
    fun setRpm(rpm: String?) {
        if (rpm.isNullOrEmpty()) binding.listWorkoutHeader.hideRPM()
        else binding.listWorkoutHeader.showRPM(rpm)
    }

    fun hideRpm() = binding.listWorkoutHeader.hideRPM()

    fun setSpm(spm: String?) {
        if (spm.isNullOrEmpty()) binding.listWorkoutHeader.hideSPM()
        else binding.listWorkoutHeader.showSPM(spm)
    }

    fun hideSpm() = binding.listWorkoutHeader.hideSPM()

    fun setMph(mph: String?) {
        if (mph.isNullOrEmpty()) binding.listWorkoutHeader.hideMPH()
        else binding.listWorkoutHeader.showMPH(mph)
    }

    fun hideMph() = binding.listWorkoutHeader.hideMPH()

    /**
     * Null is passed on to the header as it is. setReps, setTime and setEmomTime share one label,
     * so the last call decides it.
     */
    fun setReps(reps: Int?) {
        binding.listWorkoutHeader.setReps(reps)
        binding.listWorkoutHeader.setRepTimeLabel(R.string.reps)
    }

    fun setTime(time: Int?) {
        binding.listWorkoutHeader.setTime(time)
        binding.listWorkoutHeader.setRepTimeLabel(R.string.time)
    }

    /**
     * Also recolors the header and buttons through showHeaderCheckMark, then switches the done
     * icon and label between the completed and mark-done states.
     */
    fun showCheckMark(show: Boolean) {
        showHeaderCheckMark(show)

        binding.listWorkoutDoneIcon.setBackgroundResource(
            if (show) R.drawable.btn_accent_circle_filled else R.drawable.btn_accent_circle_large
        )
        binding.listWorkoutDoneLabel.text =
            if (show) resources.getString(R.string.completed) else resources.getString(R.string.mark_done)
    }

    fun showSkipButton(show: Boolean) {
        binding.listWorkoutSkipLayout.isVisible = show
    }

    fun showDoneView(show: Boolean) {
        binding.listWorkoutDoneLayout.isVisible = show
    }

    /**
     * Header and buttons row share one color: outer_space when checked, spruce otherwise. This
     * overwrites whatever setWhiteBackgroundHeader or showOpenBackgroundColor set earlier.
     */
    fun showHeaderCheckMark(show: Boolean) {
        binding.listWorkoutHeader.showCheckMark(show)

        val color = if (show) ContextCompat.getColor(context, R.color.outer_space)
        else ContextCompat.getColor(context, R.color.spruce)

        binding.listWorkoutHeader.setBackgroundColor(color)
        binding.listWorkoutButtonsLayout.setBackgroundColor(color)
    }

    fun setWhiteBackgroundHeader() {
        binding.listWorkoutHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        binding.listWorkoutButtonsLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    fun setTitle(title: CharSequence?) {
        binding.listWorkoutHeader.setTitle(title)
    }

    /**
     * Only null hides the subtitle. An empty string still shows it.
     */
    fun setSubtitle(subtitle: CharSequence?) {
        binding.listWorkoutHeader.apply {
            setSubtitle(subtitle)
            showSubtitle(subtitle != null)
        }
    }

    fun setLoadAndSpeed(load: String?, speed: String?) {
        binding.listWorkoutHeader.setSpeedAndLoadText(load, speed)
    }

    /**
     * Sets visibility at once, whatever the open state. The mode is stored so later opens and
     * closes keep the player.
     */
    fun showVideo() {
        showingMode = ShowingMode.VIDEO

        binding.listWorkoutPosterImage.visibility = View.GONE
        binding.listWorkoutPlayer.visibility = View.VISIBLE
    }

    /**
     * Glide loads the image asynchronously, so the poster view may be visible before the image
     * arrives.
     */
    fun showPoster(path: String) {
        Glide.with(context)
            .load(path)
            .into(binding.listWorkoutPosterImage)
        binding.listWorkoutPosterImage.visibility = View.VISIBLE
        binding.listWorkoutPlayer.visibility = View.GONE

        showingMode = ShowingMode.POSTER
    }

    /**
     * Hides both media views. With isStatic set, this mode also makes setExpandability turn
     * expansion off.
     */
    fun showOnlyControls() {
        showingMode = ShowingMode.CONTROLS

        binding.listWorkoutPosterImage.visibility = View.GONE
        binding.listWorkoutPlayer.visibility = View.GONE
    }

    /**
     * Forwards the event to the context when it is a WorkoutPlaylistPresentation, or to the
     * current fragment when the context is DashboardActivity. Otherwise nothing is notified.
     */
    override fun onOpeningAnimationFinished() {
        context.let {
            if (it is WorkoutPlaylistPresentation) {
                it.onOpeningAnimationFinished()
            } else if (it is DashboardActivity) {
                (it.getCurrentFragment() as? WorkoutPlaylistPresentation)?.onOpeningAnimationFinished()
            }
        }
    }

    /**
     * If the caller passes the same position to every row, only the matching row opens and returns
     * true. All others close at once, without animation.
     */
    override fun openWorkoutBlock(position: Int): Boolean {
        return if (this.position == position) {
            open()
            true
        } else {
            closeWithoutAnimation()
            false
        }
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Expansion is off only when isStatic is true and the mode is CONTROLS. Every other
     * combination leaves the row expandable.
     */
    fun setExpandability(isStatic: Boolean) {
        super.setExpandable(!isStatic || showingMode != ShowingMode.CONTROLS)
    }

    fun showLoadingAndLockActions(loading: Boolean, type: Int) {
        lockActionButtons(loading)

        showLoading(loading, type)
    }

    /**
     * The animation file is chosen each time loading starts. Passing false only hides the view.
     */
    fun showLoading(loading: Boolean, type: Int? = LOADING) {
        if (loading) {
            binding.listWorkoutReplaceAnimation.setAnimation(
                if (type == REPLACE) "replace_block.json" else "loader.json"
            )
            binding.listWorkoutReplaceAnimation.playAnimation()
        }
        binding.listWorkoutReplaceAnimation.isVisible = loading
    }

    /**
     * Only done and skip are affected. The alpha animates to 0.2 while locked and back to 1 when
     * unlocked, while intensity and replace stay clickable.
     */
    fun lockActionButtons(lock: Boolean) {
        binding.apply {
            listWorkoutDoneLayout.isClickable = !lock
            listWorkoutDoneLayout.animate().alpha(if (lock) 0.2f else 1f)
            listWorkoutSkipLayout.isClickable = !lock
            listWorkoutSkipLayout.animate().alpha(if (lock) 0.2f else 1f)
        }
    }

    private fun setTextColor(color: Int) {
        binding.apply {
            listWorkoutIntensityLabel.setTextColor(color)
            listWorkoutReplaceLabel.setTextColor(color)
        }
    }

    fun setResistance(resist: String?) {
        if (resist.isNullOrEmpty()) binding.listWorkoutHeader.hideResistance()
        else binding.listWorkoutHeader.showResistance(resist)
    }

    fun setIncline(incline: String?) {
        if (incline.isNullOrEmpty()) binding.listWorkoutHeader.hideIncline()
        else binding.listWorkoutHeader.showIncline(incline)
    }

    fun hideResistance() {
        binding.listWorkoutHeader.hideResistance()
    }

    fun hideIncline() {
        binding.listWorkoutHeader.hideIncline()
    }

    /**
     * Sets the time to ONE_MINUTE with the EMOM label.
     */
    fun setEmomTime() {
        binding.listWorkoutHeader.setTime(ONE_MINUTE)
        binding.listWorkoutHeader.setRepTimeLabel(R.string.emom_time)
    }

    /**
     * Uses the same EMOM label slot that setRepsSets fills with "set".
     */
    fun setEmomReps(reps: Int) {
        binding.listWorkoutHeader.setEmomReps(reps)
        binding.listWorkoutHeader.setEmomRepsLabel(R.string.reps)
    }

    /**
     * Long.toInt keeps only the low 32 bits, so values above Int.MAX_VALUE wrap around.
     */
    fun setProgress(progress: Long, max: Long) {
        binding.listWorkoutHeader.setProgress(progress.toInt(), max.toInt())
    }

    fun showProgress(show: Boolean) {
        binding.listWorkoutHeader.showProgress(show)
    }

    /**
     * trout when open, spruce otherwise. The same color goes to both the header and the buttons
     * row.
     */
    fun showOpenBackgroundColor(open: Boolean) {
        val color = if (open) ContextCompat.getColor(context, R.color.trout)
        else ContextCompat.getColor(context, R.color.spruce)

        binding.listWorkoutHeader.setBackgroundColor(color)
        binding.listWorkoutButtonsLayout.setBackgroundColor(color)
    }

    /**
     * Chooses which media view the child area shows when the row opens.
     */
    enum class ShowingMode {
        VIDEO,
        POSTER,
        CONTROLS
    }
}
