/*
 * Base Android view for workout video controls: it inflates a layout into itself, wires play,
 * pause, volume, captions, discard and hold-to-finish controls, and shows or hides them on touch,
 * key presses and timed messages. Playback commands go to a YTVideoActionListener for the local
 * player, or to the WorkoutVideoPresenter when it reports casting. A MessageHandler refreshes
 * progress about once a second while playing and fires the auto-hide after a timeout, but only
 * after initializeHandler has run. Subclasses draw the layout-specific show, hide, progress and
 * play-pause states. setAnchorView must run first, because nearly every other method uses views
 * that initController looks up.
 */
package com.melrara.android.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.melrara.android.R;
import com.melrara.android.model.workout.Workout;
import com.melrara.android.view.AudioControlView;
import com.melrara.android.view.RippleBackground;
import com.melrara.android.workout.video.ProgressListener;
import com.melrara.android.workout.video.WorkoutVideoPresenter;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public abstract class VideoViewController extends FrameLayout {

    /**
     * How long, in milliseconds, the caption status banner stays fully visible before it fades
     * out.
     */
    private static final int CLOSE_CAPTION_STATUS_DELAY = 3_000;
    /**
     * Auto-hide delays in milliseconds: show() uses the short one and showLong() the long one.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int DEFAULT_TIMEOUT_LONG = 6000;
    /**
     * Message codes that MessageHandler switches on.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    /**
     * Reused by stringForTime for every call instead of building a new formatter each time.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * True while the expanded controls are on screen; subclasses set it in show and hide, and a
     * tap on the root view toggles based on it.
     */
    boolean isShowing;
    final Context context;
    YTFeedActionListener feedListener;
    /**
     * Alpha values in 0..1 for the caption button, read from percentage resources in
     * initController.
     */
    private float buttonAlphaDisabled;
    private float buttonAlphaEnabled;
    /**
     * Static, so one listener is shared by every instance and the last setter wins; the static
     * MessageHandler reads it directly.
     */
    private static ProgressListener progressListener;
    private String subtitleOffContentDescription;
    private Drawable subtitleOffButtonDrawable;
    private Drawable subtitleOnButtonDrawable;
    private String subtitleOnContentDescription;
    ImageButton exoSubtitleButton;
    /**
     * Null until initializeHandler and again after removeHandler; while null, sendHideMessage and
     * sendProgressMessage do nothing.
     */
    private Handler handler;
    View pauseButton;
    View playButton;
    ViewGroup anchorView;
    AudioControlView adjustAudioControlView;
    Button adjustAudioSoundsGoodButton;
    View adjustAudioView;
    ImageView adjustAudioIcon;
    TextView caloriesBurnedTv;
    RelativeLayout caloriesHeartLayout;
    ImageView caloriesIcon;
    TextView heartRateTv;
    ImageView heartrateIcon;
    YTVideoActionListener listener;
    View rootView;
    TextView timeElapsed;
    View finishButton;
    TextView discardButton;
    WorkoutVideoPresenter workoutVideoPresenter;
    View finishLayout;
    RippleBackground rippleBackground;
    View closedCaptionsStatusView;
    TextView closedCaptionsTextView;

    /**
     * One-shot timer: because the tick interval equals the total time, only onFinish matters; it
     * fades the caption status banner out.
     */
    private final CountDownTimer closedCaptionsStatusTimer = new CountDownTimer(CLOSE_CAPTION_STATUS_DELAY, CLOSE_CAPTION_STATUS_DELAY) {
        @Override
        public void onTick(long millisUntilFinished) {}

        @Override
        public void onFinish() {
            // Posting queues the fade on this view's UI thread, then the view is set GONE once the
            // 250 ms fade ends.
            post(() -> {
                closedCaptionsStatusView.animate()
                        .setDuration(250L)
                        .alpha(0f)
                        .withEndAction(() -> closedCaptionsStatusView.setVisibility(GONE))
                        .start();
            });
        }
    };

    /**
     * Only the context is stored here; subclasses do the anchoring and inflation.
     */
    public VideoViewController(Context context, ViewGroup anchor, OnClickListener listener) {
        super(context);
        this.context = context;
    }

    public abstract void update(Workout workout, int currentIndex);
    public abstract void show(int timeout);
    public abstract void hide();
    public abstract void updatePausePlay(boolean isPlaying);
    /**
     * Called from setAnchorView and onFinishInflate; implementations are expected to call
     * initController so the shared views get wired.
     */
    abstract void initControllerView(View v, boolean showCastMiniController, OnClickListener listener);
    /**
     * Returns the elapsed time in milliseconds, which MessageHandler reports and uses to line up
     * the next tick.
     */
    public abstract long setProgress();
    public abstract void showVideoLoading(boolean showSpinner);
    abstract void hideVideoControllerUI();
    abstract void showVideoControllerUI();

    /**
     * rootView is set only by setAnchorView, so this wires the controls only if a layout was
     * already inflated, with the presenter acting as the play and pause click listener.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (rootView != null) {
            initControllerView(rootView, false, workoutVideoPresenter);
        }
    }

    /**
     * Drops the handler so this class sends no further progress or hide messages.
     */
    public void onDestroyView() {
        removeHandler();
    }

    /**
     * Also redraws the play-pause state at once, so the presenter and the inflated views must
     * already be in place.
     */
    public void setMediaPlayerListener(YTVideoActionListener listener) {
        this.listener = listener;
        updatePausePlay();
    }

    public void setWorkoutVideoPresenter(WorkoutVideoPresenter presenter) {
        this.workoutVideoPresenter = presenter;
    }

    public void setFeedListener(YTFeedActionListener listener) {
        this.feedListener = listener;
    }

    /**
     * Only the alpha changes here; the icon and description are set by updateClosedCaptionButton.
     */
    public void enableClosedCaptions() {
        exoSubtitleButton.setAlpha(buttonAlphaEnabled);
    }

    public void disableClosedCaptions() {
        exoSubtitleButton.setAlpha(buttonAlphaDisabled);
    }

    /**
     * Replaces any earlier controls: old children are removed, the new layout is inflated with the
     * anchor as parent only for its layout params, wired by the subclass, then added to fill this
     * frame.
     */
    public void setAnchorView(ViewGroup view, boolean showCastMiniController, OnClickListener listener, int videoLayoutResourceId) {
        anchorView = view;

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );

        removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(videoLayoutResourceId, view, false);
        initControllerView(rootView, showCastMiniController, listener);
        addView(rootView, frameParams);
    }

    /**
     * Wiring shared by every subclass; everything looked up here must exist in the inflated
     * layout, or the setters below fail on null.
     */
    void initController(View v, boolean showCastMiniController, OnClickListener listener) {
        // A tap on an empty part of the controls toggles them between shown and hidden.
        v.setOnClickListener(view -> {
            if (isShowing) {
                hide();
            } else {
                show();
            }
        });

        playButton = v.findViewById(R.id.exo_play);
        pauseButton = v.findViewById(R.id.exo_pause);

        // The play button gets focus so key navigation starts there.
        if (playButton != null) {
            playButton.requestFocus();
            playButton.setOnClickListener(listener);
            pauseButton.setOnClickListener(listener);
        }

        adjustAudioView = v.findViewById(R.id.adjustAudioView);
        adjustAudioControlView = v.findViewById(R.id.adjustAudioControlView);
        adjustAudioSoundsGoodButton = v.findViewById(R.id.adjustAudioSoundsGoodButton);
        adjustAudioIcon = v.findViewById(R.id.audioVolumeIcon);
        exoSubtitleButton = v.findViewById(R.id.exo_subtitle_button);
        finishLayout = v.findViewById(R.id.finish_layout);
        discardButton = v.findViewById(R.id.discard_workout);
        // The discard tap goes to the presenter, so it must be set before the user can tap.
        discardButton.setOnClickListener(view -> workoutVideoPresenter.onDiscardClick(view));
        // Each volume change is forwarded to feedListener, which must be set before the first
        // change; the lambda returns null as the listener's result.
        adjustAudioControlView.setListener(volume -> {
            feedListener.onVolumeChanged(volume);
            return null;
        });

        Resources resources = context.getResources();
        // Resource integers are percentages, so for example 40 becomes 0.4f.
        buttonAlphaEnabled = resources.getInteger(R.integer.exo_media_button_opacity_percentage_enabled) / 100.0f;
        buttonAlphaDisabled = resources.getInteger(R.integer.exo_media_button_opacity_percentage_disabled) / 100.0f;
        subtitleOnButtonDrawable =
                ResourcesCompat.getDrawable(resources, R.drawable.exo_styled_controls_subtitle_on, null);
        subtitleOffButtonDrawable =
                ResourcesCompat.getDrawable(resources, R.drawable.exo_styled_controls_subtitle_off, null);
        subtitleOnContentDescription =
                resources.getString(R.string.exo_controls_cc_enabled_description);
        subtitleOffContentDescription =
                resources.getString(R.string.exo_controls_cc_disabled_description);

        // The caption button starts dimmed until enableClosedCaptions is called.
        exoSubtitleButton.setAlpha(buttonAlphaDisabled);

        exoSubtitleButton.setOnClickListener(view ->
                workoutVideoPresenter.toggleClosedCaptionVisibility());

        adjustAudioSoundsGoodButton.setOnClickListener(view -> hideAdjustVolumeView());
        adjustAudioIcon.setOnClickListener(view -> showAdjustVolumeView());

        finishButton = v.findViewById(R.id.finish_button);
        rippleBackground = v.findViewById(R.id.ripple_bgnd);

        // The ripple runs while the finish button is pressed; returning the button's own
        // onTouchEvent result keeps its normal press handling, which the long-click below depends
        // on.
        finishButton.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                rippleBackground.stopRippleAnimation();
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                rippleBackground.startRippleAnimation();
            }
            return finishButton.onTouchEvent(event);
        });

        // Holding the finish button notifies feedListener; returning false leaves the long click
        // unconsumed.
        finishButton.setOnLongClickListener(view -> {
            if (feedListener != null) {
                feedListener.onFinish();
            }
            return false;
        });

        // Created here, so stringForTime works only after initController has run.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        timeElapsed = v.findViewById(R.id.exo_duration);
        caloriesHeartLayout = v.findViewById(R.id.calories_heart_layout);
        caloriesIcon = v.findViewById(R.id.calories_icon);
        caloriesBurnedTv = v.findViewById(R.id.calories_text);
        heartrateIcon = v.findViewById(R.id.heart_rate_icon);
        heartRateTv = v.findViewById(R.id.heart_rate_text);
        closedCaptionsStatusView = v.findViewById(R.id.view_closed_caption_status);
        closedCaptionsTextView = v.findViewById(R.id.text_closed_caption_status);
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    public void showLong() {
        show(DEFAULT_TIMEOUT_LONG);
    }

    /**
     * The icon and accessibility description follow the presenter's caption visibility; with no
     * presenter, the button is left as it is.
     */
    public void updateClosedCaptionButton() {
        if (workoutVideoPresenter != null) {
            exoSubtitleButton.setImageDrawable(
                    workoutVideoPresenter.isClosedCaptionVisible() ?
                            subtitleOnButtonDrawable : subtitleOffButtonDrawable);
            exoSubtitleButton.setContentDescription(
                    workoutVideoPresenter.isClosedCaptionVisible() ?
                            subtitleOnContentDescription : subtitleOffContentDescription);
        }
    }

    public void showAdjustVolumeView() {
        adjustAudioView.setVisibility(VISIBLE);
    }

    private void hideAdjustVolumeView() {
        adjustAudioView.setVisibility(GONE);
    }

    /**
     * Refreshes progress right away, then restarts the fade-out countdown, dropping any pending
     * one so only the latest timeout counts. A timeout of 0 schedules no fade, so the controls
     * stay until hidden some other way.
     */
    public void sendHideMessage(int timeout) {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(SHOW_PROGRESS);

        Message msg = handler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            handler.removeMessages(FADE_OUT);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Schedules a single progress refresh 3 s ahead; after that MessageHandler reschedules itself
     * while playback continues.
     */
    public void sendProgressMessage() {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 3000L);
    }

    /**
     * Breaks milliseconds into h:mm:ss, or mm:ss under an hour; for example 3,725,000 ms is 3725
     * s, which gives "1:02:05", and 65,000 ms gives "01:05".
     */
    String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60L;
        long minutes = (totalSeconds / 60L) % 60L;
        long hours = totalSeconds / 3600L;

        // The Formatter appends to formatBuilder, so it is cleared first or the previous time
        // would come before the new one.
        formatBuilder.setLength(0);

        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Any touch on the controller shows the controls and consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        show(DEFAULT_TIMEOUT);
        return true;
    }

    /**
     * The controls are shown, but returning false leaves the trackball event unconsumed.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(DEFAULT_TIMEOUT);
        return false;
    }

    /**
     * With no player listener, every key is consumed and ignored.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (listener == null) {
            return true;
        }
        int keyCode = event.getKeyCode();
        // True only for the first ACTION_DOWN of a press, so held keys and key-up events do not
        // act twice.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        // Headset hook, play-pause and space toggle playback.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPauseResume();
                show(DEFAULT_TIMEOUT);
                if (playButton != null) {
                    playButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !listener.isPlaying()) {
                listener.play();
                updatePausePlay();
                show(DEFAULT_TIMEOUT);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && listener.isPlaying()) {
                listener.pause();
                updatePausePlay(false);
                show(DEFAULT_TIMEOUT);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys pass through without showing the controls.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        // Any other key shows the controls and is then dispatched as usual.
        show(DEFAULT_TIMEOUT);
        return super.dispatchKeyEvent(event);
    }

    /**
     * The caption and volume buttons are visible only while playing. Play-pause state comes from
     * the Cast session when casting, otherwise from the local listener; with neither, the buttons
     * are not redrawn. Needs a non-null presenter.
     */
    public void updatePausePlay() {
        exoSubtitleButton.setVisibility(isPlaying() ? VISIBLE : GONE);
        adjustAudioIcon.setVisibility(isPlaying() ? VISIBLE : GONE);

        if (workoutVideoPresenter.isCasting()) {
            updatePausePlay(workoutVideoPresenter.isGoogleCastPlaying());
        } else if (listener != null) {
            updatePausePlay(listener.isPlaying());
        }
    }

    /**
     * Casting routes the toggle to the presenter; otherwise the local player is toggled.
     */
    public void doPauseResume() {
        if (workoutVideoPresenter.isCasting()) {
            workoutVideoPresenter.doRemotePlayPause();
        } else {
            doLocalPlayPause();
        }
    }

    /**
     * Flips the local player and redraws the buttons to match the new state.
     */
    private void doLocalPlayPause() {
        if (listener == null) {
            return;
        }
        if (listener.isPlaying()) {
            listener.pause();
            updatePausePlay(false);
        } else {
            listener.play();
            updatePausePlay(true);
        }
    }

    /**
     * Reports this class name to accessibility services for events and node info.
     */
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(VideoViewController.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(VideoViewController.class.getName());
    }

    public void setCaloriesBurned(String caloriesBurned) {
        caloriesBurnedTv.setText(caloriesBurned);
    }

    public void setAverageHeartRate(String averageHeartRate) {
        heartRateTv.setText(averageHeartRate);
    }

    /**
     * Sets the static field, so it affects every instance.
     */
    public void setProgressListener(ProgressListener progressListener) {
        VideoViewController.progressListener = progressListener;
    }

    public void removeHandler() {
        this.handler = null;
    }

    /**
     * A Handler built without a Looper binds to the calling thread's Looper, so call this on the
     * UI thread; on a thread with no Looper the constructor throws.
     */
    public void initializeHandler() {
        this.handler = new MessageHandler(this);
    }

    /**
     * Pauses only the local player, whatever the cast state.
     */
    public void doPause() {
        if (listener == null) {
            return;
        }
        listener.pause();
        updatePausePlay(false);
    }

    /**
     * Controls are hidden in picture-in-picture mode and shown again on leaving it.
     */
    public void onPictureInPictureModeChanged(boolean isInPipMode) {
        if (isInPipMode) {
            hideVideoControllerUI();
        } else {
            showVideoControllerUI();
        }
    }

    /**
     * The cast state takes priority; otherwise false when there is no local listener.
     */
    protected boolean isPlaying() {
        if (workoutVideoPresenter.isCasting()) {
            return workoutVideoPresenter.isGoogleCastPlaying();
        }
        return listener != null && listener.isPlaying();
    }

    /**
     * Holds the controller through a weak reference, so queued messages do not keep it alive;
     * messages are dropped once it is collected or has no player listener.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<VideoViewController> viewRef;

        MessageHandler(VideoViewController view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoViewController view = viewRef.get();
            if (view == null || view.listener == null) {
                return;
            }

            long pos;
            switch (msg.what) {
                // Auto-hide happens only while the local player is playing, so paused controls
                // stay on screen.
                case FADE_OUT:
                    if (view.listener.isPlaying()) {
                        view.hide();
                    }
                    break;
                // Progress ticks line up with whole seconds: at pos 12,340 it reports 12 s and
                // schedules the next tick 660 ms later, at 13,000. Ticks stop when playback stops,
                // until a show or sendProgressMessage starts them again.
                case SHOW_PROGRESS:
                    pos = view.setProgress();
                    if (progressListener != null) {
                        // The int cast applies to pos before the division by 1000.
                        progressListener.onProgressUpdated((int) pos / 1000);
                    }
                    if (view.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    /**
     * Elapsed time comes from the presenter, not from the player.
     */
    public long getElapsedTime() {
        return workoutVideoPresenter.getElapsedTime();
    }

    /**
     * Shows the status text with a 250 ms fade-in and restarts the 3 s timer, so the newest status
     * always gets the full time before fading.
     */
    public void showClosedCaptionStatus(int statusResId) {
        if (closedCaptionsStatusTimer != null) {
            closedCaptionsStatusTimer.cancel();
        }

        closedCaptionsTextView.setText(statusResId);
        closedCaptionsStatusView.setVisibility(VISIBLE);
        closedCaptionsStatusView.animate()
                .setDuration(250L)
                .alpha(1f)
                .start();

        if (closedCaptionsStatusTimer != null) {
            closedCaptionsStatusTimer.start();
        }
    }
}
