/*
 * Binds the workout_builder_slot_time layout, whose root is itself the only view exposed, as
 * slotView. bind looks up no children and so cannot fail for a missing id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

public final class WorkoutBuilderSlotTimeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View slotView;

  private WorkoutBuilderSlotTimeBinding(@NonNull View rootView, @NonNull View slotView) {
    this.rootView = rootView;
    this.slotView = slotView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutBuilderSlotTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutBuilderSlotTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView attaches the view afterwards when asked.
    View root = inflater.inflate(R.layout.workout_builder_slot_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutBuilderSlotTimeBinding bind(@NonNull View rootView) {
    // An explicit null check makes a null root fail here with the message rootView, not later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so any View type is accepted as the root.
    View slotView = rootView;

    return new WorkoutBuilderSlotTimeBinding(rootView, slotView);
  }
}
