/*
 * Wraps the inflated add-to-schedule button layout, whose root is a MotionLayout, and keeps direct
 * references to four of its child views. Both inflate overloads end in bind, which looks up every
 * child by id and only then calls the private constructor. The fields are final, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class AddToScheduleButtonWithAnimationBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView crossImage;

  @NonNull
  public final TextView scheduleButtonText;

  @NonNull
  public final AppCompatImageView workoutScheduleButton;

  private AddToScheduleButtonWithAnimationBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView checkImage, @NonNull ImageView crossImage,
      @NonNull TextView scheduleButtonText,
      @NonNull AppCompatImageView workoutScheduleButton) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.crossImage = crossImage;
    this.scheduleButtonText = scheduleButtonText;
    this.workoutScheduleButton = workoutScheduleButton;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToScheduleButtonWithAnimationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToScheduleButtonWithAnimationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because inflate with true would return parent instead
    // of the layout root that bind needs. Parent still supplies layout params.
    View root = inflater.inflate(R.layout.add_to_schedule_button_with_animation, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToScheduleButtonWithAnimationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    // For example, if crossImage is absent, id holds R.id.crossImage and the message reports that
    // resource's name.
    missingId: {
      id = R.id.checkImage;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.crossImage;
      ImageView crossImage = ViewBindings.findChildViewById(rootView, id);
      if (crossImage == null) {
        break missingId;
      }

      id = R.id.scheduleButtonText;
      TextView scheduleButtonText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButtonText == null) {
        break missingId;
      }

      id = R.id.workoutScheduleButton;
      AppCompatImageView workoutScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (workoutScheduleButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a MotionLayout.
      return new AddToScheduleButtonWithAnimationBinding((MotionLayout) rootView, checkImage,
          crossImage, scheduleButtonText, workoutScheduleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
