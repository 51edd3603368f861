/*
 * Wraps one inflated workout coach view: a ConstraintLayout root holding a name, a description, an
 * image and a radio button. The inflate overloads create the layout without attaching it, add it
 * to the parent only on request, and pass its root to bind. bind finds the four children in a
 * fixed order and either returns a complete holder or throws naming the first id it could not
 * find; no partial binding is created.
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

public final class ViewSmartWorkoutCoachBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView smartWorkoutCoachDescription;

  @NonNull
  public final ImageView smartWorkoutCoachImage;

  @NonNull
  public final TextView smartWorkoutCoachName;

  /**
   * Exposed directly; the binding sets no checked state, leaving that to the code holding it.
   */
  @NonNull
  public final RadioButton smartWorkoutCoachRadioButton;

  private ViewSmartWorkoutCoachBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView smartWorkoutCoachDescription, @NonNull ImageView smartWorkoutCoachImage,
      @NonNull TextView smartWorkoutCoachName,
      @NonNull RadioButton smartWorkoutCoachRadioButton) {
    this.rootView = rootView;
    this.smartWorkoutCoachDescription = smartWorkoutCoachDescription;
    this.smartWorkoutCoachImage = smartWorkoutCoachImage;
    this.smartWorkoutCoachName = smartWorkoutCoachName;
    this.smartWorkoutCoachRadioButton = smartWorkoutCoachRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartWorkoutCoachBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmartWorkoutCoachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_smart_workout_coach, parent, false);
    // Attaching after inflate, rather than through the inflater, keeps the returned view the
    // layout root instead of the parent; parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmartWorkoutCoachBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.smartWorkoutCoachDescription;
      TextView smartWorkoutCoachDescription = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutCoachDescription == null) {
        break missingId;
      }

      id = R.id.smartWorkoutCoachImage;
      ImageView smartWorkoutCoachImage = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutCoachImage == null) {
        break missingId;
      }

      id = R.id.smartWorkoutCoachName;
      TextView smartWorkoutCoachName = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutCoachName == null) {
        break missingId;
      }

      // Checked last, so if it and the name are both missing only the name is reported.
      id = R.id.smartWorkoutCoachRadioButton;
      RadioButton smartWorkoutCoachRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutCoachRadioButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast follows the four lookups and throws ClassCastException for any
      // other root type.
      return new ViewSmartWorkoutCoachBinding((ConstraintLayout) rootView,
          smartWorkoutCoachDescription, smartWorkoutCoachImage, smartWorkoutCoachName,
          smartWorkoutCoachRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
