/*
 * Binds an inflated control overlay to a workout video screen and keeps it in step with the
 * workout playlist and the playback state. initControllerView looks up the overlay's views, wires
 * the four skip buttons to the feed listener and attaches the overlay to the anchor view. update
 * and updateButtonsForFeed then label or hide the skip buttons and toggle the intensity controls
 * for the current block. show and hide switch a fixed set of controls between visible and gone,
 * while setProgress and updatePausePlay refresh the time labels, progress bar and play, pause and
 * finish controls. State such as isShowing, feedListener and the listener that supplies the
 * duration is shared with the VideoViewController superclass.
 */
package com.melrara.android.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrara.android.R;
import com.melrara.android.model.workout.Workout;
import com.melrara.android.model.workout.WorkoutBlock;
import com.melrara.android.video.view.AdaptVideoBar;
import com.melrara.android.video.view.VideoSkipButton;
import com.melrara.android.workout.video.WorkoutVideoUtil;

import java.util.List;

import timber.log.Timber;

public class YTVideoViewController extends VideoViewController {

    private View controlLayout;
    private TextView timePlaying;
    private VideoSkipButton backSetButton;
    private VideoSkipButton backButton;
    private VideoSkipButton forwardSetButton;
    private VideoSkipButton forwardButton;
    private View adaptiveLayout;
    private AdaptVideoBar adaptVideoBar;
    private ProgressBar progressBar;

    public YTVideoViewController(final Context context, final ViewGroup anchorView, final OnClickListener listener) {
        super(context, anchorView, listener);
        setAnchorView(anchorView, false, listener, R.layout.video_controls_adaptive);
    }

    @Override
    void initControllerView(final View v, final boolean isAdaptive, final OnClickListener listener) {
        // initController runs before the local lookups; the inherited fields caloriesIcon and
        // heartrateIcon are then reassigned from this layout.
        initController(v, isAdaptive, listener);
        adaptiveLayout = v.findViewById(R.id.adaptive_layout);
        timePlaying = v.findViewById(R.id.exo_duration_playing);
        caloriesIcon = v.findViewById(R.id.calories_icon);
        heartrateIcon = v.findViewById(R.id.heart_rate_icon);

        controlLayout = v.findViewById(R.id.adaptive_controls_layout);

        forwardButton = v.findViewById(R.id.video_forward);
        forwardSetButton = v.findViewById(R.id.video_forward_set);
        backButton = v.findViewById(R.id.video_back);
        backSetButton = v.findViewById(R.id.video_back_set);
        // Must follow the four lookups above, since it calls setOnClickListener on each; the
        // handlers read feedListener only when tapped, so a listener set later through
        // setFeedListener still receives the events.
        addSkipButtonListeners();


        adaptVideoBar = v.findViewById(R.id.adapt_video_bar);
        // Passing true hides the replace, thumbs-up and thumbs-down buttons; false shows all
        // three.
        adaptVideoBar.disableReplaceButton(isAdaptive);

        progressBar = v.findViewById(R.id.progress);


        final FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        // Without an anchor the controller is never added to a parent, so its controls are not
        // placed on screen.
        if (anchorView != null) {
            anchorView.addView(this, params);
        }
    }

    /**
     * Each button forwards to its own feed callback and does nothing while no feed listener is
     * set.
     */
    private void addSkipButtonListeners() {
        forwardButton.setOnClickListener(v -> {
            if (feedListener != null) {
                feedListener.onSkipForward();
            }
        });
        forwardSetButton.setOnClickListener(v -> {
            if (feedListener != null) {
                feedListener.onSkipSetForward();
            }
        });
        backButton.setOnClickListener(v -> {
            if (feedListener != null) {
                feedListener.onSkipBack();
            }
        });
        backSetButton.setOnClickListener(v -> {
            if (feedListener != null) {
                feedListener.onSkipSetBack();
            }
        });
    }

    @Override
    public void update(final Workout workout, final int currentIndex) {
        final List<WorkoutBlock> blocks = workout.getPlaylist();
        if (blocks == null || blocks.isEmpty()) {
            return;
        }
        // An index past the end falls back to the first block for the intensity state, e.g. with 3
        // blocks and currentIndex 5 the first block is used, while the neighbour lookups below
        // still receive 5.
        final WorkoutBlock currentBlock = blocks.get(currentIndex < blocks.size() ? currentIndex : 0);
        final WorkoutBlock nextBlock = WorkoutVideoUtil.getNextBlock(blocks, currentIndex);
        final WorkoutBlock lastBlock = WorkoutVideoUtil.getLastBlock(blocks, currentIndex);
        final WorkoutBlock nextSet = WorkoutVideoUtil.getNextSet(blocks, currentIndex);
        final WorkoutBlock lastSet = WorkoutVideoUtil.getLastSet(blocks, currentIndex);
        // A missing neighbour yields null, which hides the matching skip button rather than
        // showing an empty label.
        final CharSequence nextWorkout = nextBlock == null ? null : nextBlock.getName();
        final CharSequence lastWorkout = lastBlock == null ? null : lastBlock.getName();
        final CharSequence nextWorkoutSet = nextSet == null ? null : nextSet.getSetName();
        final CharSequence lastWorkoutSet = lastSet == null ? null : lastSet.getSetName();
        // The previous block and set feed the back buttons and the next ones feed the forward
        // buttons, matching the back, forward, backSet, forwardSet parameter order.
        updateSkipButtons(lastWorkout, nextWorkout, lastWorkoutSet, nextWorkoutSet);
        updateIntensityButtons(currentBlock.isUpAvailable(), currentBlock.isDownAvailable());
    }

    @Override
    public void showVideoLoading(boolean isLoading) {
        // While loading, the skip-button row is removed and the bar's action buttons are locked
        // and faded; passing false restores both.
        controlLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        adaptVideoBar.lockActionButtons(isLoading);
    }

    public void updateSkipButtons(
        final CharSequence backText, final CharSequence forwardText,
        final CharSequence backSetText, final CharSequence forwardSetText) {
        updateSkipButton(backButton, backText);
        updateSkipButton(backSetButton, backSetText);
        updateSkipButton(forwardButton, forwardText);
        updateSkipButton(forwardSetButton, forwardSetText);
    }

    private static void updateSkipButton(VideoSkipButton button, CharSequence text) {
        if (text == null) {
            // INVISIBLE rather than GONE keeps the button's space, so the remaining skip buttons
            // stay in place.
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
        }
    }

    public void updateIntensityButtons(final boolean up, final boolean down) {
        adaptVideoBar.showIntensityUp(up);
        adaptVideoBar.showIntensityDown(down);
        // The surrounding intensity block is faded and disabled only when neither direction is
        // available.
        adaptVideoBar.showIntensityBlock(up || down);
    }

    @Override
    public void setFeedListener(final YTFeedActionListener listener) {
        feedListener = listener;
        // The adapt bar gets the same listener, so rate, intensity and replace taps reach the same
        // handler as the skip buttons.
        adaptVideoBar.setActionListener(feedListener);
    }

    @Override
    public void show(final int timeout) {
        // Progress refresh, focus and the control switch happen only on a call made while hidden;
        // later calls only refresh play state and restart the hide timer with the new timeout.
        if (!isShowing) {
            setProgress();
            if (playButton != null) {
                playButton.requestFocus();
            }
            showControls(true);
            isShowing = true;
        }
        updatePausePlay();
        sendHideMessage(timeout);
    }

    @Override
    public void hide() {
        if (anchorView == null) {
            return;
        }

        // An IllegalArgumentException during the switch is logged and swallowed, and isShowing is
        // still cleared so the next show call redraws the controls.
        try {
            showControls(false);
        } catch (IllegalArgumentException ex) {
            Timber.tag("MediaController").w("already removed");
        }
        isShowing = false;
    }

    private void showControls(boolean show) {
        // Zero removes the background, so the hidden state shows the video without the dim layer.
        adaptiveLayout.setBackgroundResource(show ? R.color.black_50 : 0);
        exoSubtitleButton.setVisibility(show ? View.VISIBLE : View.GONE);
        adjustAudioIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        adaptVideoBar.setVisibility(show ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        controlLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // The two time labels depend on both flags: playing with controls shown leaves only
        // timeElapsed visible, playing with controls hidden leaves only timePlaying visible, and
        // when not playing both are made visible here.
        timeElapsed.setVisibility(isPlaying() && !show ? View.GONE : View.VISIBLE);
        timePlaying.setVisibility(show && isPlaying() ? View.GONE : View.VISIBLE);
    }

    @Override
    void hideVideoControllerUI() {
        // The overlay and the presenter's default progress bar are toggled together, and
        // showVideoControllerUI reverses both.
        adaptiveLayout.setVisibility(View.GONE);
        workoutVideoPresenter.hideDefaultProgressBar();
    }

    @Override
    void showVideoControllerUI() {
        adaptiveLayout.setVisibility(View.VISIBLE);
        workoutVideoPresenter.showDefaultProgressBar();
    }

    private void setTextColor(int color) {
        caloriesBurnedTv.setTextColor(color);
        heartRateTv.setTextColor(color);
    }

    @Override
    public long setProgress() {
        // Returns 0 without touching any view when there is no listener or the elapsed label is
        // missing.
        if (listener == null || timeElapsed == null) {
            return 0;
        }
        final long position = getElapsedTime();
        // The labels show the presenter's total elapsed time, which is also the return value,
        // while the bar below uses the position within the current video.
        final long timeSpent = workoutVideoPresenter.getTotalTimeElapsed();
        updateTimeElapsed(stringForTime(timeSpent));

        final long duration = listener.getDurationMillis();
        progressBar.setMax((int) duration);
        // Progress is clamped to the maximum, e.g. position 65000 with duration 60000 sets
        // progress 60000.
        progressBar.setProgress(position < duration ? (int) position : (int) duration);
        if (feedListener != null) {
            // The feed listener receives the unclamped position.
            feedListener.onDurationUpdated((int) position, (int) duration);
        }
        return timeSpent;
    }

    private void updateTimeElapsed(String time) {
        timeElapsed.setText(time);
        timePlaying.setText(time);
    }

    @Override
    public void updatePausePlay(boolean isPlaying) {
        // Before the root view and play button exist this does nothing.
        if (rootView == null || playButton == null) {
            return;
        }
        // Playing shows only pause; paused shows play, finish, discard, the finish layout and the
        // timePlaying label.
        playButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        pauseButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        finishButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        discardButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        timePlaying.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        finishLayout.setVisibility(!isPlaying ? View.VISIBLE : View.GONE);

        // While playing, timeElapsed is pinned to the parent's end; when paused the rule is
        // removed so it returns to its default position, and the params are set again so the
        // change takes effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeElapsed.getLayoutParams();
        if (isPlaying) {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        }
        timeElapsed.setLayoutParams(params);

    }

    /**
     * Computes the same skip labels and intensity state as update, with the same fallback to the
     * first block when currentIndex is past the end.
     */
    public void updateButtonsForFeed(final Workout workout, final int currentIndex) {
        final List<WorkoutBlock> blocks = workout.getPlaylist();
        if (blocks == null || blocks.isEmpty()) {
            return;
        }

        final WorkoutBlock currentBlock = blocks.get(currentIndex < blocks.size() ? currentIndex : 0);
        final WorkoutBlock nextBlock = WorkoutVideoUtil.getNextBlock(blocks, currentIndex);
        final WorkoutBlock lastBlock = WorkoutVideoUtil.getLastBlock(blocks, currentIndex);
        final WorkoutBlock nextSet = WorkoutVideoUtil.getNextSet(blocks, currentIndex);
        final WorkoutBlock lastSet = WorkoutVideoUtil.getLastSet(blocks, currentIndex);
        final CharSequence nextWorkout = nextBlock == null ? null : nextBlock.getName();
        final CharSequence lastWorkout = lastBlock == null ? null : lastBlock.getName();
        final CharSequence nextWorkoutSet = nextSet == null ? null : nextSet.getSetName();
        final CharSequence lastWorkoutSet = lastSet == null ? null : lastSet.getSetName();
        updateSkipButtons(lastWorkout, nextWorkout, lastWorkoutSet, nextWorkoutSet);
        updateIntensityButtons(currentBlock.isUpAvailable(), currentBlock.isDownAvailable());
    }
}
