/*
 * Binds the rest-day row layout. inflate builds the views from li_plan_schedule_rest_day, and bind
 * looks up the more-options image and the rest-day text under the ConstraintLayout root, keeping
 * them in public fields. bind checks the image first, then the text, and throws a
 * NullPointerException naming the first one that is absent, so a binding is only built when both
 * views are present.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class LiPlanScheduleRestDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView planScheduleRestDayMoreOptions;

  @NonNull
  public final AppCompatTextView restDayText;

  private LiPlanScheduleRestDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView planScheduleRestDayMoreOptions, @NonNull AppCompatTextView restDayText) {
    this.rootView = rootView;
    this.planScheduleRestDayMoreOptions = planScheduleRestDayMoreOptions;
    this.restDayText = restDayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiPlanScheduleRestDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiPlanScheduleRestDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout root for bind.
    // Passing attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.li_plan_schedule_rest_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiPlanScheduleRestDayBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    missingId: {
      id = R.id.planScheduleRestDayMoreOptions;
      ImageView planScheduleRestDayMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (planScheduleRestDayMoreOptions == null) {
        break missingId;
      }

      id = R.id.restDayText;
      AppCompatTextView restDayText = ViewBindings.findChildViewById(rootView, id);
      if (restDayText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new LiPlanScheduleRestDayBinding((ConstraintLayout) rootView,
          planScheduleRestDayMoreOptions, restDayText);
    }
    // If restDayText is missing, id still holds its id, so the message names that view, for
    // example package:id/restDayText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
