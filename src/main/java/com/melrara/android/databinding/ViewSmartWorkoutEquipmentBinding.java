/*
 * Wraps one inflated equipment entry: a ConstraintLayout root with a check box and a name label.
 * inflate builds the layout detached, adds it to a parent only when asked, and binds it; bind
 * requires both children and throws naming the first one not found.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewSmartWorkoutEquipmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as a CheckBox; the binding itself sets no state on it.
   */
  @NonNull
  public final CheckBox smartWorkoutEquipmentCheckbox;

  @NonNull
  public final TextView smartWorkoutEquipmentName;

  private ViewSmartWorkoutEquipmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox smartWorkoutEquipmentCheckbox,
      @NonNull TextView smartWorkoutEquipmentName) {
    this.rootView = rootView;
    this.smartWorkoutEquipmentCheckbox = smartWorkoutEquipmentCheckbox;
    this.smartWorkoutEquipmentName = smartWorkoutEquipmentName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartWorkoutEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmartWorkoutEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, possibly null, only supplies layout params because attachToRoot is false; the
    // inflater then returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.view_smart_workout_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmartWorkoutEquipmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Example: if only the name label is absent, this lookup succeeds, id is then set to the
      // name id, and that id's resource name ends up in the exception.
      id = R.id.smartWorkoutEquipmentCheckbox;
      CheckBox smartWorkoutEquipmentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutEquipmentCheckbox == null) {
        break missingId;
      }

      id = R.id.smartWorkoutEquipmentName;
      TextView smartWorkoutEquipmentName = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutEquipmentName == null) {
        break missingId;
      }

      // Cast only once both children exist; a non-ConstraintLayout root then throws
      // ClassCastException.
      return new ViewSmartWorkoutEquipmentBinding((ConstraintLayout) rootView,
          smartWorkoutEquipmentCheckbox, smartWorkoutEquipmentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
