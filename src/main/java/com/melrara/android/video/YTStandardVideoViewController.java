/*
 * Standard-layout controller: it inflates the standard controls into itself, adds itself to the
 * anchor at the bottom, and switches between expanded and compact views. Beyond the base wiring,
 * it sets up a Cast route button, a total-time label and a seek bar. User drags on the seek bar go
 * to the Cast session while it plays and to the local player otherwise. setProgress, also called
 * on each MessageHandler tick, reads elapsed time from the presenter and duration from the player.
 */
package com.melrara.android.video;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.melrara.android.R;
import com.melrara.android.model.workout.Workout;
import com.melrara.android.video.cast.CustomMediaRouteDialogFactory;

import timber.log.Timber;

public class YTStandardVideoViewController extends VideoViewController {

    private SeekBar durationBar;
    private View alwaysVisibleView;
    private LinearLayout finishCastLayout;
    private MediaRouteButton castRouteButton;
    private View controllersLayout;
    private TextView timeTotal;
    private TextView closedCaptionsTextView;
    private TextView discardButton;

    /**
     * setAnchorView inflates the controls and sets anchorView, which the next step uses to add
     * this view, so the anchor must be non-null.
     */
    public YTStandardVideoViewController(Context context, ViewGroup anchor, OnClickListener listener) {
        super(context, anchor, listener);

        setAnchorView(anchor, false, listener, R.layout.video_controls_standard);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM
        );
        anchorView.addView(this, frameParams);
    }

    @Override
    void initControllerView(View v, boolean showCastMiniController, OnClickListener listener) {
        initController(v, showCastMiniController, listener);

        castRouteButton = v.findViewById(R.id.cast_route_button);
        // The custom dialog factory is installed before the Cast framework sets up the button.
        castRouteButton.setDialogFactory(new CustomMediaRouteDialogFactory());
        CastButtonFactory.setUpMediaRouteButton(getContext(), castRouteButton);
        timeTotal = v.findViewById(R.id.total_duration);
        finishCastLayout = v.findViewById(R.id.finish_cast_layout);
        controllersLayout = v.findViewById(R.id.standard_video_control_layout);

        durationBar = v.findViewById(R.id.duration_progress_sb);
        durationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                if (fromuser) {
                    if (workoutVideoPresenter.isGoogleCastPlaying()) {
                        workoutVideoPresenter.seekGoogleCast(progress);
                    } else {
                        YTStandardVideoViewController.this.listener.seek(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        closedCaptionsTextView = v.findViewById(R.id.text_closed_caption);
    }

    @Override
    public void show(int timeout) {
        if (!isShowing && anchorView != null) {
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
        try {
            showControls(false);
        } catch (IllegalArgumentException ex) {
            Timber.tag("MediaController").w("already removed");
        }
        isShowing = false;
    }

    /**
     * true gives the expanded view with a 16sp time and all controls; false gives the compact view
     * with a gradient behind the stats and a 25sp time.
     */
    private void showControls(boolean showAll) {
        caloriesHeartLayout.setBackgroundResource(
                showAll ? android.R.color.transparent : R.drawable.calories_heart_rate_gradient);
        timeElapsed.setTextSize(TypedValue.COMPLEX_UNIT_SP, showAll ? 16 : 25);
        timeTotal.setVisibility(showAll ? VISIBLE : GONE);
        playButton.setVisibility(showAll ? VISIBLE : GONE);
        pauseButton.setVisibility(showAll ? VISIBLE : GONE);
        finishCastLayout.setVisibility(showAll ? VISIBLE : GONE);
        controllersLayout.setBackground(context.getResources().getDrawable(
                showAll ? R.drawable.bottom_gradient : android.R.color.transparent));
    }

    @Override
    void hideVideoControllerUI() {
        controllersLayout.setVisibility(GONE);
    }

    @Override
    void showVideoControllerUI() {
        controllersLayout.setVisibility(VISIBLE);
    }

    @Override
    public long setProgress() {
        if (listener == null || timeElapsed == null) {
            return 0;
        }

        long elapsedTime = getElapsedTime();
        timeElapsed.setText(stringForTime(elapsedTime));

        long currentPosition = getElapsedTime();
        long duration = listener.getDurationMillis();

        timeTotal.setText(stringForTime(duration));

        // With a feed listener set, the presenter hides its default progress bar on every refresh.
        if (feedListener != null) {
            workoutVideoPresenter.hideDefaultProgressBar();
        }

        durationBar.setMax((int) duration);
        durationBar.setProgress(
                (int) (currentPosition < duration ? currentPosition : duration));

        return elapsedTime;
    }

    @Override
    public void updatePausePlay(boolean isPlaying) {
        if (rootView == null || playButton == null) {
            return;
        }
        durationBar.setEnabled(isPlaying);
        playButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        pauseButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        finishLayout.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }

    @Override
    public void update(Workout workout, int currentIndex) {
        // A zero value is shown as "--". currentIndex is not used.
        setCaloriesBurned(workout.getCaloriesBurned() != 0 ?
                String.valueOf(workout.getCaloriesBurned()) : "--");
        setAverageHeartRate(workout.getAverageHeartRate() != 0 ?
                String.valueOf(workout.getAverageHeartRate()) : "--");
    }

    @Override
    public void showVideoLoading(boolean showSpinner) {
        this.playButton.setVisibility(showSpinner ? GONE : VISIBLE);
    }
}
