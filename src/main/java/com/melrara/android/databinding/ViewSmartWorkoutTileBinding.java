/*
 * Wraps one inflated workout tile: a ConstraintLayout root with an image and a name label. inflate
 * creates it detached, attaches it to a parent only on request, and binds it; bind returns a
 * holder only when both children are found and otherwise throws naming the first missing id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewSmartWorkoutTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView smartWorkoutTileImage;

  @NonNull
  public final TextView smartWorkoutTileName;

  private ViewSmartWorkoutTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView smartWorkoutTileImage, @NonNull TextView smartWorkoutTileName) {
    this.rootView = rootView;
    this.smartWorkoutTileImage = smartWorkoutTileImage;
    this.smartWorkoutTileName = smartWorkoutTileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmartWorkoutTileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmartWorkoutTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the tile root, the view bind needs;
    // attaching is a separate step.
    View root = inflater.inflate(R.layout.view_smart_workout_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmartWorkoutTileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The image is required before the name is looked up; if it is absent the name is never
      // checked.
      id = R.id.smartWorkoutTileImage;
      ImageView smartWorkoutTileImage = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTileImage == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTileName;
      TextView smartWorkoutTileName = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTileName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after both lookups succeed.
      return new ViewSmartWorkoutTileBinding((ConstraintLayout) rootView, smartWorkoutTileImage,
          smartWorkoutTileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
