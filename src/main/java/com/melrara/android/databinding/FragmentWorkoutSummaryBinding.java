/*
 * Inflates or binds the fragment_workout_summary layout and keeps typed references to its root
 * ConstraintLayout and fourteen child views. These include text views, icons, a button, a
 * guideline and a LottieAnimationView. inflate always finishes in bind, and bind looks up each id
 * under the root in a fixed order. The binding is constructed only if every lookup returns a view,
 * and the first one that returns null ends the search and is reported by its resource name in a
 * NullPointerException. Callers hold the returned object for the fields and use getRoot as the
 * view to display.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

/**
 * All fields are final and assigned once in the private constructor, so instances exist only
 * through bind and always carry non-null views.
 */
public final class FragmentWorkoutSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonNext;

  @NonNull
  public final TextView caloriesSummary;

  @NonNull
  public final AppCompatTextView caloriesSummarySubtitle;

  /**
   * A Guideline is a ConstraintLayout helper that positions other views and is not drawn. It is
   * still a required child here, so removing it from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final TextView heartRateSummary;

  @NonNull
  public final TextView heartRateSummarySubtitle;

  @NonNull
  public final ImageView iconFire;

  @NonNull
  public final ImageView iconHeart;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as the Lottie animation view so callers can drive its animation directly without
   * casting.
   */
  @NonNull
  public final LottieAnimationView lottieCelebration;

  @NonNull
  public final TextView timeSummary;

  @NonNull
  public final TextView timeSummarySubtitle;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentWorkoutSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonNext, @NonNull TextView caloriesSummary,
      @NonNull AppCompatTextView caloriesSummarySubtitle, @NonNull Guideline guideline50,
      @NonNull TextView heartRateSummary, @NonNull TextView heartRateSummarySubtitle,
      @NonNull ImageView iconFire, @NonNull ImageView iconHeart, @NonNull ImageView ivLogo,
      @NonNull LottieAnimationView lottieCelebration, @NonNull TextView timeSummary,
      @NonNull TextView timeSummarySubtitle, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.caloriesSummary = caloriesSummary;
    this.caloriesSummarySubtitle = caloriesSummarySubtitle;
    this.guideline50 = guideline50;
    this.heartRateSummary = heartRateSummary;
    this.heartRateSummarySubtitle = heartRateSummarySubtitle;
    this.iconFire = iconFire;
    this.iconHeart = iconHeart;
    this.ivLogo = ivLogo;
    this.lottieCelebration = lottieCelebration;
    this.timeSummary = timeSummary;
    this.timeSummarySubtitle = timeSummarySubtitle;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching, so the root receives
    // no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false and the add is done explicitly afterwards, so the view
    // returned by inflate is always the layout root that bind expects. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_workout_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order the fields are declared, so with several views missing only the
    // earliest is reported. For example, if both ivLogo and tvDate are gone, id holds R.id.ivLogo
    // when the block is left, and tvDate is never searched.
    missingId: {
      id = R.id.button_next;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.calories_summary;
      TextView caloriesSummary = ViewBindings.findChildViewById(rootView, id);
      if (caloriesSummary == null) {
        break missingId;
      }

      id = R.id.calories_summary_subtitle;
      // findChildViewById returns an unchecked generic type. If the layout declares a class that
      // is not an AppCompatTextView for this id, the assignment throws ClassCastException instead
      // of taking the missing-view path.
      AppCompatTextView caloriesSummarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (caloriesSummarySubtitle == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.heart_rate_summary;
      TextView heartRateSummary = ViewBindings.findChildViewById(rootView, id);
      if (heartRateSummary == null) {
        break missingId;
      }

      id = R.id.heart_rate_summary_subtitle;
      TextView heartRateSummarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (heartRateSummarySubtitle == null) {
        break missingId;
      }

      id = R.id.icon_fire;
      ImageView iconFire = ViewBindings.findChildViewById(rootView, id);
      if (iconFire == null) {
        break missingId;
      }

      id = R.id.icon_heart;
      ImageView iconHeart = ViewBindings.findChildViewById(rootView, id);
      if (iconHeart == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lottieCelebration;
      LottieAnimationView lottieCelebration = ViewBindings.findChildViewById(rootView, id);
      if (lottieCelebration == null) {
        break missingId;
      }

      id = R.id.time_summary;
      TextView timeSummary = ViewBindings.findChildViewById(rootView, id);
      if (timeSummary == null) {
        break missingId;
      }

      id = R.id.time_summary_subtitle;
      TextView timeSummarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (timeSummarySubtitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all fourteen references are non-null. The root cast requires a
      // ConstraintLayout and throws ClassCastException for any other root type.
      return new FragmentWorkoutSummaryBinding((ConstraintLayout) rootView, buttonNext,
          caloriesSummary, caloriesSummarySubtitle, guideline50, heartRateSummary,
          heartRateSummarySubtitle, iconFire, iconHeart, ivLogo, lottieCelebration, timeSummary,
          timeSummarySubtitle, tvDate, tvTitle);
    }
    // The integer id left by the break is converted to its full resource name so the failure
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
