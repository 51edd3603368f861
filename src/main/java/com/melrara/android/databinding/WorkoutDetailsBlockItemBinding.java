/*
 * Holds direct references to the three child views of one workout block row: a ConstraintLayout
 * root with a video button image, a block image and a name label. Both inflate overloads read the
 * block item layout and hand its root to bind. bind looks up every child by id and builds the
 * holder. A missing view ends in an exception naming that id, rather than a holder with an empty
 * field.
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

public final class WorkoutDetailsBlockItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView showBlockVideoButton;

  @NonNull
  public final ImageView workoutBlockImage;

  @NonNull
  public final TextView workoutBlockName;

  private WorkoutDetailsBlockItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView showBlockVideoButton, @NonNull ImageView workoutBlockImage,
      @NonNull TextView workoutBlockName) {
    this.rootView = rootView;
    this.showBlockVideoButton = showBlockVideoButton;
    this.workoutBlockImage = workoutBlockImage;
    this.workoutBlockName = workoutBlockName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailsBlockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailsBlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workout_details_block_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailsBlockItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends each failed lookup to one error path. id keeps the last id tried, so
    // the message names the first missing view in this order. For example, with the button present
    // but the image absent, it reports workoutBlockImage.
    missingId: {
      id = R.id.showBlockVideoButton;
      ImageView showBlockVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (showBlockVideoButton == null) {
        break missingId;
      }

      id = R.id.workoutBlockImage;
      ImageView workoutBlockImage = ViewBindings.findChildViewById(rootView, id);
      if (workoutBlockImage == null) {
        break missingId;
      }

      id = R.id.workoutBlockName;
      TextView workoutBlockName = ViewBindings.findChildViewById(rootView, id);
      if (workoutBlockName == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new WorkoutDetailsBlockItemBinding((ConstraintLayout) rootView, showBlockVideoButton,
          workoutBlockImage, workoutBlockName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
