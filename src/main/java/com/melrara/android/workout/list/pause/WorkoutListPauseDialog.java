/*
 * Shows a full-screen pause screen with the paused time and three ways out: resume by the play
 * button or back, finish by holding the finish button for one second, or discard after a
 * confirmation prompt. Every way out goes through dismissWithResult, which cancels any pending
 * hold timer, dismisses the dialog and passes a result code to the listener set with
 * setClickListener. The duration travels in the fragment arguments, while the listener is a plain
 * field that is not restored with them.
 */
package com.melrara.android.workout.list.pause;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melrara.android.R;
import com.melrara.android.utils.Logger;
import com.melrara.android.view.RippleBackground;
import com.melrara.android.view.ViewUtil;

import timber.log.Timber;

public class WorkoutListPauseDialog extends DialogFragment {

    public static final String TAG = "WorkoutListPauseDialog";
    public static final int RESULT_CODE_RESUME = 170;
    public static final int RESULT_CODE_FINISH = 171;
    public static final int RESULT_CODE_DISCARD = 172;
    private static final String KEY_DURATION = "k_dur";
    /**
     * Runs the delayed finish check; cleared on every press, on dismissal and when the view is
     * destroyed.
     */
    private final Handler clickHandler = new Handler();
    private int durationSeconds;
    private Views views;
    private OnPauseClickListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onResumeClick();
            }
        };
    }


    /**
     * Stores the duration in the arguments so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static WorkoutListPauseDialog init(int pauseDurationSeconds) {
        WorkoutListPauseDialog f = new WorkoutListPauseDialog();
        Bundle b = new Bundle();
        b.putInt(KEY_DURATION, pauseDurationSeconds);
        f.setArguments(b);
        return f;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
        // Without arguments durationSeconds stays 0, and the screen shows that duration.
        if (getArguments() != null) {
            durationSeconds = getArguments().getInt(KEY_DURATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "Pause dialog onCreateView");
        final View view = inflater.inflate(R.layout.dialog_workout_list_pause, container, false);
        views = new Views(view);
        showDuration(durationSeconds);
        views.playButton.setOnClickListener(v -> onResumeClick());
        // Clickable plus delegating to the button's own onTouchEvent below keeps its pressed state
        // current, which onFinishClick checks.
        views.finishButton.setClickable(true);
        // Finishing requires holding the button pressed for a second
        views.finishButton.setOnTouchListener((v, event) -> {
            // Release stops the ripple but leaves the posted check in place; that check then finds
            // the button not pressed. For example, a release at 600 ms makes the check at 1000 ms
            // do nothing.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Timber.tag(TAG).v("Released: %s", event.toString());
                views.rippleBackground.stopRippleAnimation();
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Timber.tag(TAG).v("Pressed: %s", event.toString());
                views.rippleBackground.startRippleAnimation();
                // Clearing first means a second press restarts the one-second wait instead of
                // queuing another finish.
                clickHandler.removeCallbacksAndMessages(null);
                clickHandler.postDelayed(this::onFinishClick, 1000);
            }

            return views.finishButton.onTouchEvent(event);
        });
        views.discardWorkout.setOnClickListener(v -> onDiscardClick());
        return view;
    }

    public void setClickListener(OnPauseClickListener clickListener) {
        listener = clickListener;
    }

    private void showDuration(int durationSeconds) {
        views.duration.setText(ViewUtil.getDurationString(durationSeconds));
    }

    private void onResumeClick() {
        dismissWithResult(RESULT_CODE_RESUME);
    }

    /**
     * Fires 1000 ms after a press and finishes only if the button is still held at that moment.
     */
    private void onFinishClick() {
        if (views.finishButton.isPressed())
            dismissWithResult(RESULT_CODE_FINISH);
    }

    private void onDiscardClick() {
        // Only the positive answer leaves the pause screen; the negative one just closes the
        // prompt.
        new AlertDialog.Builder(getContext()).setMessage(R.string.discard_workout_prompt).
                setNegativeButton(android.R.string.no, (dialog, which) -> {
                    dialog.dismiss();
                }).
                setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    dismissWithResult(RESULT_CODE_DISCARD);
                }).show();
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closing; with no
     * listener set, the result is lost.
     */
    private void dismissWithResult(int resultCode) {
        clickHandler.removeCallbacksAndMessages(null);
        dismiss();
        if (listener != null) {
            listener.onPauseDismissClick(resultCode);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops a pending finish check from touching views after they are gone.
        clickHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Holds the layout's views, looked up once per onCreateView.
     */
    public class Views {
        final TextView duration;
        final View playButton;
        final View finishButton;
        final RippleBackground rippleBackground;
        final View discardWorkout;

        private Views(View view) {
            duration = view.findViewById(R.id.duration);
            playButton = view.findViewById(R.id.play_button);
            finishButton = view.findViewById(R.id.finish_button);
            discardWorkout = view.findViewById(R.id.discard);
            rippleBackground = view.findViewById(R.id.ripple_bgnd);
        }
    }
}
