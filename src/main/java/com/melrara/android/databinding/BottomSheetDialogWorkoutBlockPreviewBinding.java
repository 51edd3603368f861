/*
 * Binds the bottom_sheet_dialog_workout_block_preview layout, a ConstraintLayout root holding one
 * TextView and one media3 PlayerView. Both inflate overloads end in bind, which checks both ids
 * before building the object, so every field is non-null once an instance exists.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class BottomSheetDialogWorkoutBlockPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final PlayerView workoutBlockVideo;

  /**
   * Private, so the only way to get an instance is through bind, after both lookups have
   * succeeded.
   */
  private BottomSheetDialogWorkoutBlockPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textTitle, @NonNull PlayerView workoutBlockVideo) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.workoutBlockVideo = workoutBlockVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogWorkoutBlockPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogWorkoutBlockPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params resolve against it; attachment is left
    // to the check below.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_workout_block_preview, parent, false);
    // Passing true with a null parent is not allowed, since addView is called on the parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogWorkoutBlockPreviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // textTitle is checked before workoutBlockVideo, so a layout lacking both reports textTitle.
    missingId: {
      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.workoutBlockVideo;
      PlayerView workoutBlockVideo = ViewBindings.findChildViewById(rootView, id);
      if (workoutBlockVideo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even after both
      // lookups succeed.
      return new BottomSheetDialogWorkoutBlockPreviewBinding((ConstraintLayout) rootView, textTitle,
          workoutBlockVideo);
    }
    // The id left from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
