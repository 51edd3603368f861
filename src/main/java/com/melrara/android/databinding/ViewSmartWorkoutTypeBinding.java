/*
 * Wraps one inflated workout type option: a ConstraintLayout root with a name, a description, an
 * image, a further text view and a radio button. The inflate overloads build the layout detached,
 * attach it to a parent only when asked, and pass the layout root to bind. bind resolves the five
 * children in a fixed order and either returns a holder in which every field is non-null or throws
 * naming the first id it could not find.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewSmartWorkoutTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView smartWorkoutTypeDescription;

  @NonNull
  public final ImageView smartWorkoutTypeImage;

  @NonNull
  public final TextView smartWorkoutTypeName;

  /**
   * Bound as required like the others, so a layout lacking this view makes bind throw instead of
   * leaving the field null.
   */
  @NonNull
  public final TextView smartWorkoutTypeNew;

  @NonNull
  public final RadioButton smartWorkoutTypeRadioButton;

  private ViewSmartWorkoutTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView smartWorkoutTypeDescription, @NonNull ImageView smartWorkoutTypeImage,
      @NonNull TextView smartWorkoutTypeName, @NonNull TextView smartWorkoutTypeNew,
      @NonNull RadioButton smartWorkoutTypeRadioButton) {
    this.rootView = rootView;
    this.smartWorkoutTypeDescription = smartWorkoutTypeDescription;
    this.smartWorkoutTypeImage = smartWorkoutTypeImage;
    this.smartWorkoutTypeName = smartWorkoutTypeName;
    this.smartWorkoutTypeNew = smartWorkoutTypeNew;
    this.smartWorkoutTypeRadioButton = smartWorkoutTypeRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartWorkoutTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmartWorkoutTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root; a non-null parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.view_smart_workout_type, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmartWorkoutTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.smartWorkoutTypeDescription;
      TextView smartWorkoutTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTypeDescription == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTypeImage;
      ImageView smartWorkoutTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTypeImage == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTypeName;
      TextView smartWorkoutTypeName = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTypeName == null) {
        break missingId;
      }

      // Fourth of five lookups: if this view and the radio button are both missing, the exception
      // names this one.
      id = R.id.smartWorkoutTypeNew;
      TextView smartWorkoutTypeNew = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTypeNew == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTypeRadioButton;
      RadioButton smartWorkoutTypeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTypeRadioButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five lookups succeed, and throws
      // ClassCastException for any other root type.
      return new ViewSmartWorkoutTypeBinding((ConstraintLayout) rootView, smartWorkoutTypeDescription,
          smartWorkoutTypeImage, smartWorkoutTypeName, smartWorkoutTypeNew, smartWorkoutTypeRadioButton);
    }
    // Reached only by a break from the block above, with id still holding the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
