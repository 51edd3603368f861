/*
 * Binds a loading-animation layout rooted in a ConstraintLayout, exposing its image, text and two
 * Lottie animation views as typed fields. inflate creates the layout and passes its root to bind.
 * bind looks up nine children by id and throws naming the first one missing. The tenth field,
 * animationMainContainer, is not a child but the root itself, so it and getRoot return the same
 * object.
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

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

public final class FragmentSmartWorkoutSpinnerBinding implements ViewBinding {
  /**
   * Same object as animationMainContainer; both come from the one rootView passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animationBlockOne;

  @NonNull
  public final ImageView animationBlockThree;

  @NonNull
  public final ImageView animationBlockTwo;

  @NonNull
  public final TextView animationBottomText;

  @NonNull
  public final ImageView animationIcon;

  /**
   * animationLottieSpinner and animationLottieSpinnerStatic are two separate Lottie views, each
   * bound on its own and each required in the layout.
   */
  @NonNull
  public final LottieAnimationView animationLottieSpinner;

  @NonNull
  public final LottieAnimationView animationLottieSpinnerStatic;

  /**
   * An alias of the root, kept as a public field so callers can treat the container like any other
   * bound child.
   */
  @NonNull
  public final ConstraintLayout animationMainContainer;

  @NonNull
  public final TextView animationTopText;

  @NonNull
  public final ImageView checkMarkIcon;

  /**
   * Stores references only. bind passes rootView twice, once as rootView and once as
   * animationMainContainer.
   */
  private FragmentSmartWorkoutSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationBlockOne, @NonNull ImageView animationBlockThree,
      @NonNull ImageView animationBlockTwo, @NonNull TextView animationBottomText,
      @NonNull ImageView animationIcon, @NonNull LottieAnimationView animationLottieSpinner,
      @NonNull LottieAnimationView animationLottieSpinnerStatic,
      @NonNull ConstraintLayout animationMainContainer, @NonNull TextView animationTopText,
      @NonNull ImageView checkMarkIcon) {
    this.rootView = rootView;
    this.animationBlockOne = animationBlockOne;
    this.animationBlockThree = animationBlockThree;
    this.animationBlockTwo = animationBlockTwo;
    this.animationBottomText = animationBottomText;
    this.animationIcon = animationIcon;
    this.animationLottieSpinner = animationLottieSpinner;
    this.animationLottieSpinnerStatic = animationLottieSpinnerStatic;
    this.animationMainContainer = animationMainContainer;
    this.animationTopText = animationTopText;
    this.checkMarkIcon = checkMarkIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartWorkoutSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As with the one-argument overload, a true attachToParent needs a non-null parent. The root is
   * inflated with attachToRoot false so bind receives the layout root, not parent.
   */
  @NonNull
  public static FragmentSmartWorkoutSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_smart_workout_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. Its cast for animationMainContainer happens partway
   * through, so a wrong root type throws a ClassCastException before the last two lookups run.
   */
  @NonNull
  public static FragmentSmartWorkoutSpinnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    // Lookups follow constructor order, including the One, Three, Two sequence of the blocks, and
    // the first absent id is the one reported.
    missingId: {
      id = R.id.animationBlockOne;
      ImageView animationBlockOne = ViewBindings.findChildViewById(rootView, id);
      if (animationBlockOne == null) {
        break missingId;
      }

      id = R.id.animationBlockThree;
      ImageView animationBlockThree = ViewBindings.findChildViewById(rootView, id);
      if (animationBlockThree == null) {
        break missingId;
      }

      id = R.id.animationBlockTwo;
      ImageView animationBlockTwo = ViewBindings.findChildViewById(rootView, id);
      if (animationBlockTwo == null) {
        break missingId;
      }

      id = R.id.animationBottomText;
      TextView animationBottomText = ViewBindings.findChildViewById(rootView, id);
      if (animationBottomText == null) {
        break missingId;
      }

      id = R.id.animationIcon;
      ImageView animationIcon = ViewBindings.findChildViewById(rootView, id);
      if (animationIcon == null) {
        break missingId;
      }

      id = R.id.animationLottieSpinner;
      LottieAnimationView animationLottieSpinner = ViewBindings.findChildViewById(rootView, id);
      if (animationLottieSpinner == null) {
        break missingId;
      }

      id = R.id.animationLottieSpinnerStatic;
      LottieAnimationView animationLottieSpinnerStatic = ViewBindings.findChildViewById(rootView, id);
      if (animationLottieSpinnerStatic == null) {
        break missingId;
      }

      // The child lookup searches below rootView, not rootView itself, so the container is taken
      // by a cast instead. id is not reassigned here, and the next lookup sets it before any break
      // can use it.
      ConstraintLayout animationMainContainer = (ConstraintLayout) rootView;

      id = R.id.animationTopText;
      TextView animationTopText = ViewBindings.findChildViewById(rootView, id);
      if (animationTopText == null) {
        break missingId;
      }

      id = R.id.checkMarkIcon;
      ImageView checkMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkIcon == null) {
        break missingId;
      }

      return new FragmentSmartWorkoutSpinnerBinding((ConstraintLayout) rootView, animationBlockOne,
          animationBlockThree, animationBlockTwo, animationBottomText, animationIcon,
          animationLottieSpinner, animationLottieSpinnerStatic, animationMainContainer,
          animationTopText, checkMarkIcon);
    }
    // Reached only through a break; it resolves the id left by the failed lookup to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
