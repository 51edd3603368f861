/*
 * Inflates the rate-workout layout and exposes thirteen of its child views, plus the root
 * ConstraintLayout, as final fields; one of them is the app's own AnimatedFavIconView. Both
 * inflate overloads end in bind, which looks up each child by id in a fixed order. bind builds the
 * instance only once every lookup has succeeded. The first id that resolves to nothing stops the
 * search, and its resource name goes into a NullPointerException, so callers never get a partly
 * filled binding.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.ui.AnimatedFavIconView;

public final class FragmentRateWorkoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvFavoriteBackground;

  @NonNull
  public final CardView cvRateDownBackground;

  @NonNull
  public final CardView cvRateUpBackground;

  /**
   * A Guideline is a ConstraintLayout helper, but bind still requires it, so removing it from the
   * layout makes bind throw even if nothing reads this field.
   */
  @NonNull
  public final Guideline guideline50;

  /**
   * The generic lookup takes its type from the assignment in bind, so the view with this id must
   * be an AnimatedFavIconView or that assignment throws ClassCastException.
   */
  @NonNull
  public final AnimatedFavIconView heartIcon;

  @NonNull
  public final ImageView ivRateDown;

  @NonNull
  public final ImageView ivRateUp;

  @NonNull
  public final AppCompatButton rateWorkoutButtonNext;

  @NonNull
  public final EditText rateWorkoutFeedbackEdit;

  @NonNull
  public final LinearLayout rateWorkoutProgress;

  @NonNull
  public final AppCompatTextView tvFavoriteWorkout;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentRateWorkoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvFavoriteBackground, @NonNull CardView cvRateDownBackground,
      @NonNull CardView cvRateUpBackground, @NonNull Guideline guideline50,
      @NonNull AnimatedFavIconView heartIcon, @NonNull ImageView ivRateDown,
      @NonNull ImageView ivRateUp, @NonNull AppCompatButton rateWorkoutButtonNext,
      @NonNull EditText rateWorkoutFeedbackEdit, @NonNull LinearLayout rateWorkoutProgress,
      @NonNull AppCompatTextView tvFavoriteWorkout, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvFavoriteBackground = cvFavoriteBackground;
    this.cvRateDownBackground = cvRateDownBackground;
    this.cvRateUpBackground = cvRateUpBackground;
    this.guideline50 = guideline50;
    this.heartIcon = heartIcon;
    this.ivRateDown = ivRateDown;
    this.ivRateUp = ivRateUp;
    this.rateWorkoutButtonNext = rateWorkoutButtonNext;
    this.rateWorkoutFeedbackEdit = rateWorkoutFeedbackEdit;
    this.rateWorkoutProgress = rateWorkoutProgress;
    this.tvFavoriteWorkout = tvFavoriteWorkout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, held as a ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentRateWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without adding the view.
    // addView below does the attaching, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_rate_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, from cvFavoriteBackground to tvTitle, and findChildViewById
   * searches only the root's descendants. For example, if ivRateUp is missing, the first six
   * lookups succeed and the seventh returns null. id still holds R.id.ivRateUp, so the exception
   * names that id, and the remaining six views are never searched.
   */
  @NonNull
  public static FragmentRateWorkoutBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and jump to the error
    // code with one break.
    missingId: {
      id = R.id.cvFavoriteBackground;
      CardView cvFavoriteBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvFavoriteBackground == null) {
        break missingId;
      }

      id = R.id.cvRateDownBackground;
      CardView cvRateDownBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvRateDownBackground == null) {
        break missingId;
      }

      id = R.id.cvRateUpBackground;
      CardView cvRateUpBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvRateUpBackground == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.heartIcon;
      AnimatedFavIconView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.ivRateDown;
      ImageView ivRateDown = ViewBindings.findChildViewById(rootView, id);
      if (ivRateDown == null) {
        break missingId;
      }

      id = R.id.ivRateUp;
      ImageView ivRateUp = ViewBindings.findChildViewById(rootView, id);
      if (ivRateUp == null) {
        break missingId;
      }

      id = R.id.rateWorkoutButtonNext;
      AppCompatButton rateWorkoutButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (rateWorkoutButtonNext == null) {
        break missingId;
      }

      id = R.id.rateWorkoutFeedbackEdit;
      EditText rateWorkoutFeedbackEdit = ViewBindings.findChildViewById(rootView, id);
      if (rateWorkoutFeedbackEdit == null) {
        break missingId;
      }

      id = R.id.rateWorkoutProgress;
      LinearLayout rateWorkoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (rateWorkoutProgress == null) {
        break missingId;
      }

      id = R.id.tvFavoriteWorkout;
      AppCompatTextView tvFavoriteWorkout = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteWorkout == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, after all thirteen lookups have succeeded.
      return new FragmentRateWorkoutBinding((ConstraintLayout) rootView, cvFavoriteBackground,
          cvRateDownBackground, cvRateUpBackground, guideline50, heartIcon, ivRateDown, ivRateUp,
          rateWorkoutButtonNext, rateWorkoutFeedbackEdit, rateWorkoutProgress, tvFavoriteWorkout,
          tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the exact view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
