/*
 * Turns a trainer_schedule view tree into one object with typed, final handles to its root and
 * three children. inflate builds the tree and passes the root to bind, which finds each child
 * once; a child that is not found stops construction with an exception naming its id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class TrainerScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View trainerScheduleColorBar;

  @NonNull
  public final TextView trainerScheduleDescription;

  @NonNull
  public final TextView trainerScheduleTitle;

  private TrainerScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View trainerScheduleColorBar, @NonNull TextView trainerScheduleDescription,
      @NonNull TextView trainerScheduleTitle) {
    this.rootView = rootView;
    this.trainerScheduleColorBar = trainerScheduleColorBar;
    this.trainerScheduleDescription = trainerScheduleDescription;
    this.trainerScheduleTitle = trainerScheduleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainerScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainerScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because true would make inflate
    // return the parent and bind would then search the wrong view; the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.trainer_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainerScheduleBinding bind(@NonNull View rootView) {
    // Set before each lookup and read only after a break, so it names the first view not found.
    int id;
    missingId: {
      id = R.id.trainerScheduleColorBar;
      View trainerScheduleColorBar = ViewBindings.findChildViewById(rootView, id);
      if (trainerScheduleColorBar == null) {
        break missingId;
      }

      id = R.id.trainerScheduleDescription;
      TextView trainerScheduleDescription = ViewBindings.findChildViewById(rootView, id);
      if (trainerScheduleDescription == null) {
        break missingId;
      }

      id = R.id.trainerScheduleTitle;
      TextView trainerScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (trainerScheduleTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported ahead of a
      // wrongly typed root.
      return new TrainerScheduleBinding((ConstraintLayout) rootView, trainerScheduleColorBar,
          trainerScheduleDescription, trainerScheduleTitle);
    }
    // Reached only by a break; for a missing description the name ends in
    // id/trainerScheduleDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
