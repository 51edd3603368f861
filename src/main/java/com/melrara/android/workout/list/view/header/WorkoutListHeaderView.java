/*
 * Inflates one of two header layouts, small or large, into this RelativeLayout and passes workout
 * duration, progress, calories and heart rate values to the inflated child views. The layout
 * choice comes from an XML attribute, so the attribute-aware constructors parse attributes first
 * and then inflate and look up the child views. Every setter depends on those lookups having
 * already run.
 */
package com.melrara.android.workout.list.view.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.melrara.android.R;

public class WorkoutListHeaderView extends RelativeLayout {
    private AppCompatImageView playPauseButton;
    private TextView duration;
    private ProgressBar progressBar;
    private TextView calories;
    private TextView heartRate;
    private View caloriesLayout;
    private View heartRateLayout;
    private boolean isLargeMode;

    /**
     * Without attributes, isLargeMode stays false, so this constructor always inflates the small
     * layout.
     */
    public WorkoutListHeaderView(Context context) {
        super(context);
        init();
    }

    public WorkoutListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be parsed before init(), because init() chooses the layout from
        // isLargeMode; in the reverse order the large flag would have no effect.
        initAttrs(attrs);
        init();
    }

    public WorkoutListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.WorkoutListHeaderView,
                0,
                0);
        try {
            // First attribute of the styleable selects the large layout
            isLargeMode = typedArray.getBoolean(0, false);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the flag throws.
            typedArray.recycle();
        }
    }

    private void init() {
        int layoutResId = isLargeMode
                ? R.layout.view_workout_list_header_large
                : R.layout.view_workout_list_header_small;
        // The children are attached directly to this view, so the findViewById calls below search
        // them; findViewById returns null for any id the chosen layout lacks.
        inflate(getContext(), layoutResId, this);

        playPauseButton = findViewById(R.id.pause_button);
        duration = findViewById(R.id.duration);
        progressBar = findViewById(R.id.progress);
        calories = findViewById(R.id.calories_text);
        heartRate = findViewById(R.id.heart_rate_text);
    }

    public void setDuration(CharSequence text) {
        duration.setText(text);
    }

    public void setProgressMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgressAmount(int amount) {
        progressBar.setProgress(amount);
    }

    /**
     * Besides setting the listener, this switches the icon to the pause drawable and clears any
     * tint so the drawable keeps its own colours.
     */
    public void setPauseButton(View.OnClickListener listener) {
        playPauseButton.setOnClickListener(listener);
        playPauseButton.setImageDrawable(
                ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.ic_workout_list_pause,
                        null));
        ImageViewCompat.setImageTintList(playPauseButton, null);
    }

    /**
     * Only the click listener changes; the current icon and tint stay as they are.
     */
    public void setPlayListener(View.OnClickListener listener) {
        playPauseButton.setOnClickListener(listener);
    }

    public void setCalories(String calories) {
        this.calories.setText(calories);
    }

    public void setHeartRate(String heartRate) {
        this.heartRate.setText(heartRate);
    }

    /**
     * INVISIBLE rather than GONE keeps the text's space in the layout, so neighbouring views do
     * not shift when it is hidden.
     */
    public void showHeartRate(boolean show) {
        heartRate.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showCalories(boolean show) {
        calories.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

}
