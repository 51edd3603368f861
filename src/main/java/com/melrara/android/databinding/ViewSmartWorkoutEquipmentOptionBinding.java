/*
 * Wraps one inflated equipment option view: a ConstraintLayout root with a text label and a radio
 * button. The inflate overloads create the layout without attaching it, optionally add it to a
 * parent, and pass its root to bind, which resolves both children by id or throws naming the first
 * id that is missing.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewSmartWorkoutEquipmentOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView smartWorkoutEquipmentOption;

  @NonNull
  public final RadioButton smartWorkoutEquipmentOptionRadioButton;

  private ViewSmartWorkoutEquipmentOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView smartWorkoutEquipmentOption,
      @NonNull RadioButton smartWorkoutEquipmentOptionRadioButton) {
    this.rootView = rootView;
    this.smartWorkoutEquipmentOption = smartWorkoutEquipmentOption;
    this.smartWorkoutEquipmentOptionRadioButton = smartWorkoutEquipmentOptionRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartWorkoutEquipmentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached and
    // gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmartWorkoutEquipmentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_smart_workout_equipment_option, parent, false);
    if (attachToParent) {
      // Only reached when the caller asks to attach; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmartWorkoutEquipmentOptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The text label is looked up before the radio button, so when both are missing the
      // exception names the label's id.
      id = R.id.smartWorkoutEquipmentOption;
      TextView smartWorkoutEquipmentOption = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutEquipmentOption == null) {
        break missingId;
      }

      id = R.id.smartWorkoutEquipmentOptionRadioButton;
      RadioButton smartWorkoutEquipmentOptionRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutEquipmentOptionRadioButton == null) {
        break missingId;
      }

      return new ViewSmartWorkoutEquipmentOptionBinding((ConstraintLayout) rootView,
          smartWorkoutEquipmentOption, smartWorkoutEquipmentOptionRadioButton);
    }
    // getResourceName turns the int still held in id back into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
