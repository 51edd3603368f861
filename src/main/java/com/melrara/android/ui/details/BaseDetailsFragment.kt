/*
 * Runs detail screens that have a collapsing top bar and a trailer video player. bindTopBarBinding
 * must run before this class's onViewCreated, because respondToEvents and setupAnimations read
 * topBarBinding, which throws when it is unbound. Binding connects a DetailsVideoHandler to the
 * player view and turns its volume, resume and completion callbacks into changes to the mute and
 * replay icons. The lifecycle overrides pass pause, resume and view destruction on to the handler.
 * A scroll listener hides the floating buttons once the bar collapses, and the top-level extension
 * colors both heart icons to match a favorite state.
 */
package com.melrara.android.ui.details

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.melrara.android.R
import com.melrara.android.classes.detail.DetailsVideoHandler
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.DetailsTopBarLayoutBinding
import com.melrara.android.databinding.TrailerVideoPlayerLayoutBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.provider.NavProvider
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.melrara.android.extensions.getColorFromAttr

open class BaseDetailsFragment : BaseFragment() {

    private var _topBarBinding: DetailsTopBarLayoutBinding? = null
    /**
     * Throws NullPointerException if read before bindTopBarBinding or after onDestroy;
     * onDestroyView does not clear it, so it still returns the old binding between those two
     * calls.
     */
    internal val topBarBinding get() = _topBarBinding!!
    private var trailerVideoBinding: TrailerVideoPlayerLayoutBinding? = null

    private var showHeartIcon: Boolean = true
    private var showShareIcon: Boolean = true
    /**
     * Created eagerly, set to null in onDestroyView and created again by bindTopBarBinding.
     */
    private var detailsVideoHandler: DetailsVideoHandler? = DetailsVideoHandler()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        respondToEvents()
        setupAnimations()
    }

    /**
     * The two flags set the toolbar icons' visibility now and later decide which floating buttons
     * setupAnimations and the scroll listener may show.
     */
    internal fun bindTopBarBinding(
        rootView: View,
        showHeartIcon: Boolean = true,
        showShareIcon: Boolean = true
    ) {
        _topBarBinding = DetailsTopBarLayoutBinding.bind(rootView)
        trailerVideoBinding =
            TrailerVideoPlayerLayoutBinding.bind(topBarBinding.root.findViewById(R.id.trailer_layout_root))
        // A fragment whose view was destroyed and recreated gets a fresh handler here, since
        // onDestroyView nulled the old one.
        if (detailsVideoHandler == null) detailsVideoHandler = DetailsVideoHandler()
        detailsVideoHandler?.registerVolumeChangeListener()
        detailsVideoHandler?.playerView = topBarBinding.detailsVideo
        // The handler records the new volume first, then the mute icon is updated from it.
        detailsVideoHandler?.setOnVolumeChangedListener {
            detailsVideoHandler?.onVolumeChanged(it)
            onVolumeChanged(it)
        }
        detailsVideoHandler?.setOnVideoResumedListener {
            hideReplayIcon()
        }
        detailsVideoHandler?.setOnCompletionListener {
            showReplayIcon()
        }
        this.showHeartIcon = showHeartIcon
        topBarBinding.toolbarHeartIcon.isVisible = showHeartIcon
        this.showShareIcon = showShareIcon
        topBarBinding.toolbarShareButton.isVisible = showShareIcon
    }

    private fun toggleMuteState() {
        detailsVideoHandler?.toggleMuteState()
    }

    private fun onVolumeChanged(volume: Float) {
        // Only exactly 0f counts as muted; 0.1f shows the volume-on icon.
        updateMuteIcon(volume == 0f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        detailsVideoHandler?.onDestroyView()
        // Until bindTopBarBinding runs again, every handler call in this class does nothing,
        // including setting the poster or video.
        detailsVideoHandler = null
        trailerVideoBinding = null
    }

    override fun onPause() {
        super.onPause()
        detailsVideoHandler?.onPause()
    }

    override fun onResume() {
        super.onResume()
        detailsVideoHandler?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        _topBarBinding = null
    }

    /**
     * The floating and toolbar versions of each button share one callback, so a subclass overrides
     * a single method; if the trailer binding is null, the mute and replay listeners are never
     * set.
     */
    private fun respondToEvents() {
        topBarBinding.apply {
            fabBack.setOnClickListener { onBackClicked() }
            toolbarBackButton.setOnClickListener { onBackClicked() }
            fabShare.setOnClickListener { onShareClicked() }
            toolbarShareButton.setOnClickListener { onShareClicked() }
            heartIcon.setOnClickListener { onHeartIconClicked() }
            toolbarHeartIcon.setOnClickListener { onHeartIconClicked() }

            trailerVideoBinding?.apply {
                muteSwitch.setOnClickListener { toggleMuteState() }
                replayIcon.setOnClickListener {
                    hideReplayIcon()
                    // Restarts playback by clicking the player's own play/pause control after
                    // swapping the icons back.
                    exoPlayPause.performClick()
                }
            }
        }

    }

    private fun setupAnimations() {
        // When the heart is hidden, the share button takes the heart's layout params so it moves
        // into the heart's slot.
        if (!showHeartIcon) {
            _topBarBinding?.fabShare?.layoutParams = _topBarBinding?.heartIcon?.layoutParams
            _topBarBinding?.heartIcon?.gone()
        }
        if (!showShareIcon) {
            _topBarBinding?.fabShare?.layoutParams = _topBarBinding?.heartIcon?.layoutParams
            _topBarBinding?.fabShare?.gone()
        }
        topBarBinding.detailAppBar.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            // Read once at the first offset callback and kept for the listener's lifetime.
            var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                val actionBarSize = TypedValue()
                requireContext().theme.resolveAttribute(
                    android.R.attr.actionBarSize,
                    actionBarSize,
                    true
                )
                val actionBarHeight =
                    resources.getDimensionPixelSize(actionBarSize.resourceId)
                // With scrollRange 600 and an action bar 168px high, offset -450 leaves 150, below
                // 168, so the floating buttons hide; offset -400 leaves 200, so they show.
                if (scrollRange + verticalOffset < actionBarHeight) {
                    _topBarBinding?.fabBack?.gone()
                    // Buttons turned off through the flags are never shown again by scrolling.
                    if (showShareIcon) {
                        _topBarBinding?.fabShare?.gone()
                    }
                    if (showHeartIcon) {
                        _topBarBinding?.heartIcon?.gone()
                    }
                } else {
                    _topBarBinding?.fabBack?.visible()
                    if (showShareIcon) {
                        _topBarBinding?.fabShare?.visible()
                    }
                    if (showHeartIcon) {
                        _topBarBinding?.heartIcon?.visible()
                    }
                }
            }
        })
    }


    /**
     * Goes back only if the activity implements NavProvider; otherwise the click does nothing.
     */
    open fun onBackClicked() {
        (activity as? NavProvider)?.goBack()
    }

    open fun onHeartIconClicked() {

    }

    open fun onShareClicked() {

    }

    override fun onStart() {
        (activity as? NavProvider)?.enableFullScreen(true)
        super.onStart()
    }


    /**
     * Updates the UI to reflect the mute state.
     */
    private fun updateMuteIcon(isMuted: Boolean) {
        trailerVideoBinding?.apply {
            // Mute state is shown only when a trailer binding exists; otherwise the call does
            // nothing.
            muteSwitch?.setImageResource(
                if (isMuted) R.drawable.ic_volume_off else R.drawable.ic_volume_on
            )
        }

    }


    private fun showReplayIcon() {
        // The replay icon replaces the play/pause control when playback completes; hideReplayIcon
        // reverses the swap on resume or replay.
        trailerVideoBinding?.apply {
            exoPlayPause.gone()
            replayIcon.visible()
        }
    }

    private fun hideReplayIcon() {
        trailerVideoBinding?.apply {
            exoPlayPause.visible()
            replayIcon.gone()
        }
    }

    // Sets the default image for a player.
    internal fun setTopNavBarDefaultImage(poster: String) {
        detailsVideoHandler?.setDefaultImage(poster)
    }

    // Sets video url for a player.
    internal fun setTopNavBarVideo(videoUrl: String) {
        detailsVideoHandler?.setMediaResource(videoUrl)
    }
}

/**
 * Both heart icons always get the same drawable and tint: filled with brand red for a favorite,
 * otherwise outlined with the theme's colorOnSurface, read from the toolbar icon's context.
 */
internal fun DetailsTopBarLayoutBinding.setFavoriteState(isFavorite: Boolean) {

    if (isFavorite) {
        toolbarHeartIcon.setImageResource(R.drawable.ic_heart_filled)
        heartIcon.setImageResource(R.drawable.ic_heart_filled)
        toolbarHeartIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                toolbarHeartIcon.context,
                R.color.brand_light_red
            )
        )
            heartIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                heartIcon.context,
                R.color.brand_light_red
            )
        )
    } else {
        toolbarHeartIcon.setImageResource(R.drawable.ic_heart_outlined)
        heartIcon.setImageResource(R.drawable.ic_heart_outlined)
        val colorOnSurface = toolbarHeartIcon.context.getColorFromAttr(R.attr.colorOnSurface)
            toolbarHeartIcon.imageTintList = ColorStateList.valueOf(colorOnSurface)
            heartIcon.imageTintList = ColorStateList.valueOf(colorOnSurface)
    }
}
