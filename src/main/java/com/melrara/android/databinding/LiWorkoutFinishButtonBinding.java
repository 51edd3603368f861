/*
 * Binds the finish-button layout, whose root is the button text itself. bind null-checks the root,
 * casts it to AppCompatTextView and stores the same object as both the root and finishButton, so
 * no child lookup can fail.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

public final class LiWorkoutFinishButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView finishButton;

  private LiWorkoutFinishButtonBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView finishButton) {
    this.rootView = rootView;
    this.finishButton = finishButton;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiWorkoutFinishButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiWorkoutFinishButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A detached inflate keeps the returned view as the button, not the parent. With
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.li_workout_finish_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiWorkoutFinishButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is some other view type.
    AppCompatTextView finishButton = (AppCompatTextView) rootView;

    return new LiWorkoutFinishButtonBinding((AppCompatTextView) rootView, finishButton);
  }
}
