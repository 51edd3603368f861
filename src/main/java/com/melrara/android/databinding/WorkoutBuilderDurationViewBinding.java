/*
 * Binds the workout_builder_duration_view layout, whose ConstraintLayout root holds two
 * LinearLayout containers, a SeekBar, an icon and two text views. bind looks up all six children
 * by id in a fixed order, stopping at the first missing one with a NullPointerException naming it.
 * Only after all are found is the root cast and the binding built. Callers reach the views through
 * the public fields and the root through getRoot.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class WorkoutBuilderDurationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerViews;

  @NonNull
  public final LinearLayout minutesViews;

  @NonNull
  public final SeekBar seekBarCustom;

  @NonNull
  public final ImageView smartWorkoutTimeIcon;

  @NonNull
  public final TextView smartWorkoutTitleDuration;

  @NonNull
  public final TextView smartWorkoutValueDuration;

  private WorkoutBuilderDurationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerViews, @NonNull LinearLayout minutesViews,
      @NonNull SeekBar seekBarCustom, @NonNull ImageView smartWorkoutTimeIcon,
      @NonNull TextView smartWorkoutTitleDuration, @NonNull TextView smartWorkoutValueDuration) {
    this.rootView = rootView;
    this.containerViews = containerViews;
    this.minutesViews = minutesViews;
    this.seekBarCustom = seekBarCustom;
    this.smartWorkoutTimeIcon = smartWorkoutTimeIcon;
    this.smartWorkoutTitleDuration = smartWorkoutTitleDuration;
    this.smartWorkoutValueDuration = smartWorkoutValueDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutBuilderDurationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutBuilderDurationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params, while adding the view
    // stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.workout_builder_duration_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutBuilderDurationViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.containerViews;
      // The typed result means a view with this id that is not a LinearLayout throws
      // ClassCastException here rather than being treated as missing.
      LinearLayout containerViews = ViewBindings.findChildViewById(rootView, id);
      if (containerViews == null) {
        break missingId;
      }

      id = R.id.minutesViews;
      LinearLayout minutesViews = ViewBindings.findChildViewById(rootView, id);
      if (minutesViews == null) {
        break missingId;
      }

      id = R.id.seekBarCustom;
      // seekBarCustom is only stored; range, progress and listeners are left to whoever holds the
      // binding.
      SeekBar seekBarCustom = ViewBindings.findChildViewById(rootView, id);
      if (seekBarCustom == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTimeIcon;
      ImageView smartWorkoutTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTimeIcon == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTitleDuration;
      TextView smartWorkoutTitleDuration = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTitleDuration == null) {
        break missingId;
      }

      id = R.id.smartWorkoutValueDuration;
      TextView smartWorkoutValueDuration = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutValueDuration == null) {
        break missingId;
      }

      // The root cast runs last, so a layout whose top element is not a ConstraintLayout still
      // passes every lookup before failing with ClassCastException.
      return new WorkoutBuilderDurationViewBinding((ConstraintLayout) rootView, containerViews,
          minutesViews, seekBarCustom, smartWorkoutTimeIcon, smartWorkoutTitleDuration,
          smartWorkoutValueDuration);
    }
    // Example: if only smartWorkoutValueDuration is absent, the five earlier lookups pass, id
    // holds R.id.smartWorkoutValueDuration, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
