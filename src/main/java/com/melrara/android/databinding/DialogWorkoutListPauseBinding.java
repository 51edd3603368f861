/*
 * Binds dialog_workout_list_pause: a RelativeLayout root holding text views for discard, duration
 * and finish, an image for play, and a RippleBackground. inflate builds the tree and passes it to
 * bind. bind looks up the five children in order and constructs the binding only if every one
 * exists. Otherwise it throws with the first absent ID.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.view.RippleBackground;

public final class DialogWorkoutListPauseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatTextView rather than a button class. Like finishButton, any click handling
   * is attached to a text view.
   */
  @NonNull
  public final AppCompatTextView discard;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatTextView finishButton;

  @NonNull
  public final ImageView playButton;

  /**
   * RippleBackground is a view class from this app. The view with ID ripple_bgnd must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RippleBackground rippleBgnd;

  private DialogWorkoutListPauseBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView discard, @NonNull AppCompatTextView duration,
      @NonNull AppCompatTextView finishButton, @NonNull ImageView playButton,
      @NonNull RippleBackground rippleBgnd) {
    this.rootView = rootView;
    this.discard = discard;
    this.duration = duration;
    this.finishButton = finishButton;
    this.playButton = playButton;
    this.rippleBgnd = rippleBgnd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkoutListPauseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkoutListPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the layout root the return value. attachToParent set to true then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_workout_list_pause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkoutListPauseBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      // Lookup order fixes the reported ID. If discard and ripple_bgnd are both missing, id is
      // R.id.discard at the break.
      id = R.id.discard;
      AppCompatTextView discard = ViewBindings.findChildViewById(rootView, id);
      if (discard == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.finish_button;
      AppCompatTextView finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.ripple_bgnd;
      RippleBackground rippleBgnd = ViewBindings.findChildViewById(rootView, id);
      if (rippleBgnd == null) {
        break missingId;
      }

      // Runs only when all five views were found. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogWorkoutListPauseBinding((RelativeLayout) rootView, discard, duration,
          finishButton, playButton, rippleBgnd);
    }
    // Resolves the ID held at the break to its resource name, so the message names a single
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
