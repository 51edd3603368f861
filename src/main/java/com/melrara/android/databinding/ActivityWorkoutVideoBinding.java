/*
 * Gives typed access to the views of the activity_workout_video layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind resolves each
 * required child id in turn and throws NullPointerException naming the first one missing, so a
 * returned binding has every field set.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * A view binding class.
 */
public final class ActivityWorkoutVideoBinding implements ViewBinding {

    /**
     * The same object as contentView, since bind uses the root for both; getRoot() and contentView
     * are interchangeable.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView castPoster;

    @NonNull
    public final TextView castingTv;

    @NonNull
    public final ConstraintLayout contentView;

    /**
     * durationProgress and videoProgress are both ProgressBars on separate ids. Their constructor
     * arguments are told apart only by position.
     */
    @NonNull
    public final ProgressBar durationProgress;

    @NonNull
    public final PlayerView exoPlayerView;

    @NonNull
    public final TextView textClosedCaption;

    @NonNull
    public final ProgressBar videoProgress;

    @NonNull
    public final FrameLayout viewClosedCaption;

    /**
     * Private; instances come only from bind, after every lookup has succeeded.
     */
    private ActivityWorkoutVideoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView castPoster, @NonNull TextView castingTv,
            @NonNull ConstraintLayout contentView, @NonNull ProgressBar durationProgress,
            @NonNull PlayerView exoPlayerView, @NonNull TextView textClosedCaption,
            @NonNull ProgressBar videoProgress, @NonNull FrameLayout viewClosedCaption) {
        this.rootView = rootView;
        this.castPoster = castPoster;
        this.castingTv = castingTv;
        this.contentView = contentView;
        this.durationProgress = durationProgress;
        this.exoPlayerView = exoPlayerView;
        this.textClosedCaption = textClosedCaption;
        this.videoProgress = videoProgress;
        this.viewClosedCaption = viewClosedCaption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWorkoutVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWorkoutVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view itself, so the binding's root is the
        // layout's ConstraintLayout, not parent. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_workout_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWorkoutVideoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Example: with castingTv and videoProgress both absent, the block breaks with id
            // equal to R.id.castingTv, and videoProgress is never looked up.
            id = R.id.castPoster;
            ImageView castPoster = ViewBindings.findChildViewById(rootView, id);
            if (castPoster == null) {
                break missingId;
            }

            id = R.id.castingTv;
            TextView castingTv = ViewBindings.findChildViewById(rootView, id);
            if (castingTv == null) {
                break missingId;
            }

            // Not looked up: findChildViewById searches only below the root, so the root itself is
            // taken by cast. The cast runs before the remaining lookups, so a root of the wrong
            // type throws ClassCastException even if later views are also absent.
            ConstraintLayout contentView = (ConstraintLayout) rootView;

            id = R.id.durationProgress;
            ProgressBar durationProgress = ViewBindings.findChildViewById(rootView, id);
            if (durationProgress == null) {
                break missingId;
            }

            id = R.id.exoPlayerView;
            PlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
            if (exoPlayerView == null) {
                break missingId;
            }

            // The ids text_closed_caption and view_closed_caption are snake case, while their
            // fields are camel case.
            id = R.id.text_closed_caption;
            TextView textClosedCaption = ViewBindings.findChildViewById(rootView, id);
            if (textClosedCaption == null) {
                break missingId;
            }

            id = R.id.videoProgress;
            ProgressBar videoProgress = ViewBindings.findChildViewById(rootView, id);
            if (videoProgress == null) {
                break missingId;
            }

            id = R.id.view_closed_caption;
            FrameLayout viewClosedCaption = ViewBindings.findChildViewById(rootView, id);
            if (viewClosedCaption == null) {
                break missingId;
            }

            // rootView is cast again here; both casts yield the same object, stored as root and as
            // contentView.
            return new ActivityWorkoutVideoBinding((ConstraintLayout) rootView, castPoster, castingTv,
                    contentView, durationProgress, exoPlayerView, textClosedCaption, videoProgress,
                    viewClosedCaption);
        }
        // A missing caption text reports "Missing required view with ID:
        // com.melrara.android:id/text_closed_caption".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
