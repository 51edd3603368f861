/*
 * Binds the fixed workout duration layout, whose root is a LinearLayout holding an amount text, a
 * label and a seek bar. Unlike the parent-bound bindings, inflate builds a new root from the
 * layout and only optionally adds it to a parent. bind then looks up the three children beneath
 * that root. A missing child raises a NullPointerException naming its ID.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewWorkoutDurationFixedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView durationAmountText;

  @NonNull
  public final AppCompatTextView durationLabel;

  @NonNull
  public final SeekBar durationSeekBar;

  private ViewWorkoutDurationFixedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView durationAmountText, @NonNull AppCompatTextView durationLabel,
      @NonNull SeekBar durationSeekBar) {
    this.rootView = rootView;
    this.durationAmountText = durationAmountText;
    this.durationLabel = durationLabel;
    this.durationSeekBar = durationSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkoutDurationFixedBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing no parent and no attach, so the root receives no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkoutDurationFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build layout params for the root
    // without attaching it. Attaching is done separately below, so the bound root is always the
    // inflated view.
    View root = inflater.inflate(R.layout.view_workout_duration_fixed, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call to work.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkoutDurationFixedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.durationAmountText;
      AppCompatTextView durationAmountText = ViewBindings.findChildViewById(rootView, id);
      if (durationAmountText == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      AppCompatTextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.durationSeekBar;
      SeekBar durationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (durationSeekBar == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. A root of any other type throws
      // ClassCastException even after all three lookups succeed.
      return new ViewWorkoutDurationFixedBinding((LinearLayout) rootView, durationAmountText,
          durationLabel, durationSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
