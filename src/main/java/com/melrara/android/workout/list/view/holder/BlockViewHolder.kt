/*
 * Binds one workout block row of the list, switching the row between a pending look and a
 * completed look and filling in its media, title, rest and metric fields. User actions on the row
 * (done, replace, intensity, open, close) are forwarded to the ViewHolderListener with the row's
 * adapter position, which bind stores in positionInAdapter. The expand, close and player methods
 * attach or detach the block's ExoPlayer as its state changes. removeOpenCloseCallbackAndListeners
 * resets the row and clears every listener that bind installs.
 */
package com.melrara.android.workout.list.view.holder

import android.net.Uri
import android.view.View

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView

import com.melrara.android.R
import com.melrara.android.model.workout.WorkoutBlock
import com.melrara.android.model.workout.WorkoutUpdateRequest.Action
import com.melrara.android.model.workout.WorkoutUpdateRequest.Action.DONE
import com.melrara.android.model.workout.WorkoutUpdateRequest.Action.SKIP
import com.melrara.android.utils.Logger
import com.melrara.android.view.expand.Callback
import com.melrara.android.view.expand.ExpandingViewGroup
import com.melrara.android.workout.list.WorkoutListAdapter.DataItem.Block
import com.melrara.android.workout.list.WorkoutListAdapter.ViewHolderListener
import com.melrara.android.workout.view.list.WorkoutListItemProvider
import com.melrara.android.workout.view.list.WorkoutListItemView

import timber.log.Timber

class BlockViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        private const val TAG = "BlockViewHolder"
        private const val DEFAULT_REPS = 1
    }

    val workoutView: WorkoutListItemView = view.findViewById(R.id.workout_item_view)

    private var videoUri: Uri? = null

    /**
     * Stays -1 until the first bind; closeWithoutAnimation compares it to the opened position.
     */
    var positionInAdapter: Int = -1

    /**
     * Steps run in this order: pending or completed controls, open/close callback, media, text and
     * metrics, the done listener, expandability, then the open state. A true open marks data as
     * open.
     */
    fun bind(data: Block, position: Int, open: Boolean, listener: ViewHolderListener?, hasStarted: Boolean) {
        val block: WorkoutBlock = data.block
        positionInAdapter = position
        workoutView.setPosition(position)

        // A block counts as pending only when it is neither completed nor skipped; anything else
        // gets the completed look.
        if (!block.isCompleted && block.skipped == null) {

            // Progress is drawn only for auto-advance blocks with progress above zero; a null
            // blockSeconds gives a max of 0.
            if (data.progress > 0 && block.isAutoAdvance) {
                setProgress(data.progress, block.blockSeconds ?: 0)
            }

            // isReplaceable is nullable, so null is treated the same as false.
            if (block.isReplaceable != null && block.isReplaceable == true) {
                setReplaceListener(workoutView, block, listener, data, positionInAdapter)
                workoutView.showReplace(true)
            } else {
                workoutView.showReplace(false)
            }

            // These lambdas read the positionInAdapter property when clicked, so they report the
            // position from the latest bind.
            workoutView.setIntensityUpListener {
                onBeingReplaced(block)
                listener?.onIntensityChange(true, data, positionInAdapter)
            }
            workoutView.setIntensityDownListener {
                onBeingReplaced(block)
                listener?.onIntensityChange(false, data, positionInAdapter)
            }
            workoutView.showIntensity(block.isUpAvailable, block.isDownAvailable)

            workoutView.showCheckMark(false)
            // Auto-advance blocks get the skip button and manual blocks the done view.
            workoutView.showSkipButton(block.isAutoAdvance)
            workoutView.showDoneView(!block.isAutoAdvance)
        } else {
            markViewAsCompleted()
        }

        workoutView.setOpenCloseCallback(object : Callback {
            override fun onOpen(viewGroup: ExpandingViewGroup) {
                Logger.v(TAG, "Opened block ${block.id} - ${block.name}")
                listener?.onHolderOpened(workoutView, data, positionInAdapter)
                // Action buttons stay locked while the workout has not started.
                workoutView.lockActionButtons(!hasStarted)

                if (!block.isCompleted) {
                    workoutView.showOpenBackgroundColor(true)
                }

                // A null timeline gives null, which fails the == true test, so no audio request is
                // made.
                if (block.audioTimeline?.isNotEmpty() == true) {
                    listener?.playAudioAt(positionInAdapter)
                }
            }

            override fun onClose(viewGroup: ExpandingViewGroup, isClick: Boolean) {
                listener?.onHolderClosed(isClick)

                if (!block.isCompleted) {
                    workoutView.showOpenBackgroundColor(false)
                }
            }
        })

        // Media priority: HLS demo video first, then a poster whose URL does not contain
        // "default", else only the controls. For example, a block with no demoHls and a poster of
        // ".../default.png" shows only the controls.
        if (block.demoHls != null) {
            videoUri = Uri.parse(block.demoHls)
            workoutView.showVideo()
        } else if (block.poster != null && !block.poster.orEmpty().contains("default")) {
            workoutView.showPoster(block.poster)
        } else {
            workoutView.showOnlyControls()
        }

        workoutView.setTitle(block.name)
        workoutView.setSubtitle(block.subtitle)

        if (block.hasRest()) {
            // The !! throws if hasRest() returns true while rest is null.
            workoutView.showRestIndicator(block.rest!!)
        } else {
            workoutView.hideRestIndicator()
        }

        val reps = block.reps
        // EMOM takes precedence over a duration; a null isEmom counts as false, and null reps fall
        // back to DEFAULT_REPS.
        if (block.isEmom == true) {
            workoutView.setEmomTime()
            workoutView.setEmomReps(reps ?: DEFAULT_REPS)
        } else if (block.durationSeconds != null) {
            workoutView.setTime(block.durationSeconds)
        } else {
            workoutView.setReps(reps ?: DEFAULT_REPS)
        }

        workoutView.setRepsSets(block.sets)
        workoutView.setRpm(block.rpm)
        workoutView.setMph(block.mph)
        workoutView.setSpm(block.spm)
        workoutView.setResistance(block.resistance)
        workoutView.setIncline(block.incline)
        workoutView.setLoadAndSpeed(block.load, block.speed)

        setDoneClickListener(workoutView, block, listener, positionInAdapter)

        // With no listener, the view's expandable setting is left unchanged.
        listener?.apply {
            workoutView.setExpandable(canHolderOpen())
        }

        if (open) {
            data.isOpen = true

            // An already open view is not reopened; its buttons are only relocked and the
            // full-screen resource is refreshed.
            if (workoutView.isClosed) {
                workoutView.open()
            } else {
                workoutView.lockActionButtons(!hasStarted)
                listener?.updateFullScreenRes(workoutView.showingMode, data.block)
            }
        } else {
            workoutView.closeWithoutAnimation()
        }

        // data.isOpen can still be true from an earlier bind even when open is false, so this
        // decision follows the stored flag, not the argument.
        if (data.isOpen) {
            expand(data)
        } else {
            close()
        }
    }

    fun bindAsCompleted() {
        markViewAsCompleted()
    }

    /**
     * Does nothing unless the provider also implements ViewHolderListener.
     */
    fun bindAsExpandable(provider: WorkoutListItemProvider) {
        provider.takeIf { it is ViewHolderListener }?.apply {
            workoutView.setExpandable((this as ViewHolderListener).canHolderOpen())
        }
    }

    private fun setDoneClickListener(workoutView: WorkoutListItemView, workoutBlock: WorkoutBlock,
                                     listener: ViewHolderListener?, positionInAdapter: Int) {
        workoutView.setDoneClickListener {
            // The completed check ignores repeated taps. The block is marked completed before the
            // listener is told, and auto-advance blocks report SKIP instead of DONE.
            if (!workoutBlock.isCompleted) {
                val action: Action = if (workoutBlock.isAutoAdvance) SKIP else DONE
                workoutView.close()
                workoutBlock.markCompleted()
                markViewAsCompleted()
                listener?.onDoneAction(workoutBlock, positionInAdapter, action)
            }
        }
    }

    private fun setReplaceListener(workoutView: WorkoutListItemView, workoutBlock: WorkoutBlock,
                                   listener: ViewHolderListener?, data: Block, positionInAdapter: Int) {
        // This lambda uses the position passed in at bind time, not the property read at click
        // time.
        workoutView.setReplaceClickListener {
            onBeingReplaced(workoutBlock)
            listener?.onReplaceAction(data, positionInAdapter)
        }
    }

    /**
     * Only video blocks show the loading state, because only they reload media after a
     * replacement.
     */
    private fun onBeingReplaced(workoutBlock: WorkoutBlock) {
        if (workoutBlock.demoHls != null) {
            workoutView.showLoading(true, 0)
        }
    }

    /**
     * Both values are widened to Long for the view.
     */
    fun setProgress(progress: Int, max: Int) {
        workoutView.showProgress(true)
        workoutView.setProgress(progress.toLong(), max.toLong())
    }

    /**
     * Hides progress, skip, replace and intensity controls, unlocks the buttons and shows the done
     * view and check mark.
     */
    private fun markViewAsCompleted() {
        workoutView.showProgress(false)
        workoutView.showSkipButton(false)
        workoutView.showDoneView(true)
        workoutView.lockActionButtons(false)
        workoutView.showCheckMark(true)
        workoutView.showReplace(false)
        workoutView.showIntensity(false, false)
    }

    /**
     * Acts only on video blocks. A missing player or a buffering player shows loading; any other
     * playback state, such as idle or ended, attaches the player.
     */
    fun expand(data: Block) {
        if (data.block.demoHls != null) {
            if (data.exoPlayer != null && data.exoPlayer!!.playbackState != Player.STATE_BUFFERING) {
                onPlayerReady(data.exoPlayer!!)
            } else {
                onPlayerBuffering()
            }
        }
    }

    fun close() {
        workoutView.close()
    }

    fun onPlayerReady(exoPlayer: ExoPlayer) {
        Logger.d(TAG, "onPlayerReady")
        // Attaches the shared player to this row's view and hides the loading indicator.
        workoutView.getPlayerView().player = exoPlayer
        workoutView.showLoading(false)
    }

    fun onPlayerStopped() {
        Logger.d(TAG, "onPlayerStopped")
        // Detaches the player so that this view no longer renders it.
        workoutView.getPlayerView().player = null
    }

    fun onPlayerBuffering() {
        Logger.d(TAG, "onPlayerBuffering")
        workoutView.showLoading(true)
    }

    fun hideProgress() {
        workoutView.showProgress(false)
    }

    /**
     * Returns the row to a neutral state and removes every listener that bind installs, so a
     * recycled view holds no callbacks tied to its previous block.
     */
    fun removeOpenCloseCallbackAndListeners() {
        Timber.tag(TAG).d("removeOpenCloseCallbackAndListeners %s", positionInAdapter)
        workoutView.showProgress(false)
        workoutView.hideResistance()
        workoutView.hideIncline()
        workoutView.hideRpm()
        workoutView.hideSpm()
        workoutView.hideMph()
        workoutView.hideSetsReps()
        workoutView.showSkipButton(false)
        workoutView.showDoneView(true)
        workoutView.showHeaderCheckMark(false)
        workoutView.setOpenCloseCallback(null)
        workoutView.setDoneClickListener(null)
        workoutView.setReplaceClickListener(null)
        workoutView.setIntensityDownListener(null)
        workoutView.setIntensityUpListener(null)
    }

    /**
     * Every row except the one at the opened position collapses instantly.
     */
    fun closeWithoutAnimation(openedPosition: Int) {
        if (positionInAdapter != openedPosition) {
            workoutView.closeWithoutAnimation()
        }
    }
}
