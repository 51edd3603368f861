/*
 * Holds typed references to the views of the timeline card layout so callers can reach them
 * without repeated ID lookups. A binding can only come from bind. bind fetches sixteen required
 * children beneath a given root and throws a NullPointerException naming the first one that is
 * absent. inflate first adds the layout's views under a parent and then binds that parent. All
 * fields are final and set once in the private constructor, so a binding reflects the view tree at
 * bind time and never queries it again.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

public final class ViewTimelineCardBinding implements ViewBinding {
  /**
   * This is whatever view bind received. After inflate it is the parent ViewGroup, not a view
   * created from the layout, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton cardCta;

  @NonNull
  public final AppCompatButton classStatusLabel;

  @NonNull
  public final AppCompatTextView classTypeLabel;

  /**
   * This ConstraintLayout helper is held like the visible views, so bind also fails if it is
   * absent from the tree.
   */
  @NonNull
  public final Barrier conditionalClassInfoBarrier;

  @NonNull
  public final AppCompatTextView durationLabel;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final Guideline locationGuideline;

  @NonNull
  public final AppCompatTextView timelineAtText;

  @NonNull
  public final ConstraintLayout timelineCardLayout;

  @NonNull
  public final AppCompatTextView timelineCardTitle;

  @NonNull
  public final LottieAnimationView timelineCheckboxProgress;

  @NonNull
  public final AppCompatTextView timelineOnDayText;

  @NonNull
  public final AppCompatTextView timelineReservationState;

  @NonNull
  public final AppCompatTextView timelineWithText;

  @NonNull
  public final AppCompatTextView tvRatingAvg;

  @NonNull
  public final AppCompatTextView tvReviewCount;

  /**
   * The constructor is private so that every instance comes from bind, after all sixteen lookups
   * have succeeded. Arguments are stored as given, with no further checks.
   */
  private ViewTimelineCardBinding(@NonNull View rootView, @NonNull AppCompatButton cardCta,
      @NonNull AppCompatButton classStatusLabel, @NonNull AppCompatTextView classTypeLabel,
      @NonNull Barrier conditionalClassInfoBarrier, @NonNull AppCompatTextView durationLabel,
      @NonNull AppCompatImageView infoIcon, @NonNull Guideline locationGuideline,
      @NonNull AppCompatTextView timelineAtText, @NonNull ConstraintLayout timelineCardLayout,
      @NonNull AppCompatTextView timelineCardTitle,
      @NonNull LottieAnimationView timelineCheckboxProgress,
      @NonNull AppCompatTextView timelineOnDayText,
      @NonNull AppCompatTextView timelineReservationState,
      @NonNull AppCompatTextView timelineWithText, @NonNull AppCompatTextView tvRatingAvg,
      @NonNull AppCompatTextView tvReviewCount) {
    this.rootView = rootView;
    this.cardCta = cardCta;
    this.classStatusLabel = classStatusLabel;
    this.classTypeLabel = classTypeLabel;
    this.conditionalClassInfoBarrier = conditionalClassInfoBarrier;
    this.durationLabel = durationLabel;
    this.infoIcon = infoIcon;
    this.locationGuideline = locationGuideline;
    this.timelineAtText = timelineAtText;
    this.timelineCardLayout = timelineCardLayout;
    this.timelineCardTitle = timelineCardTitle;
    this.timelineCheckboxProgress = timelineCheckboxProgress;
    this.timelineOnDayText = timelineOnDayText;
    this.timelineReservationState = timelineReservationState;
    this.timelineWithText = timelineWithText;
    this.tvRatingAvg = tvRatingAvg;
    this.tvReviewCount = tvReviewCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimelineCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This fails fast with the parameter name as the message. Without a parent, the inflated views
    // would have nowhere to attach and there would be no root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, and its return value is
    // dropped, so the binding is built over parent rather than over a new root view.
    inflater.inflate(R.layout.view_timeline_card, parent);
    // Lookups then run beneath parent, where the views just added now live.
    return bind(parent);
  }

  @NonNull
  public static ViewTimelineCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // id is declared outside the labelled block so that after a break it still holds the ID that
    // failed. The block can only be left through a break, because its last statement returns.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent the error names only the
      // earliest one in this sequence.
      id = R.id.cardCta;
      AppCompatButton cardCta = ViewBindings.findChildViewById(rootView, id);
      if (cardCta == null) {
        break missingId;
      }

      id = R.id.classStatusLabel;
      AppCompatButton classStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (classStatusLabel == null) {
        break missingId;
      }

      id = R.id.classTypeLabel;
      AppCompatTextView classTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (classTypeLabel == null) {
        break missingId;
      }

      id = R.id.conditionalClassInfoBarrier;
      Barrier conditionalClassInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (conditionalClassInfoBarrier == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      AppCompatTextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.locationGuideline;
      Guideline locationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (locationGuideline == null) {
        break missingId;
      }

      id = R.id.timelineAtText;
      AppCompatTextView timelineAtText = ViewBindings.findChildViewById(rootView, id);
      if (timelineAtText == null) {
        break missingId;
      }

      id = R.id.timelineCardLayout;
      ConstraintLayout timelineCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineCardLayout == null) {
        break missingId;
      }

      id = R.id.timelineCardTitle;
      AppCompatTextView timelineCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineCardTitle == null) {
        break missingId;
      }

      id = R.id.timelineCheckboxProgress;
      LottieAnimationView timelineCheckboxProgress = ViewBindings.findChildViewById(rootView, id);
      if (timelineCheckboxProgress == null) {
        break missingId;
      }

      id = R.id.timelineOnDayText;
      AppCompatTextView timelineOnDayText = ViewBindings.findChildViewById(rootView, id);
      if (timelineOnDayText == null) {
        break missingId;
      }

      id = R.id.timelineReservationState;
      AppCompatTextView timelineReservationState = ViewBindings.findChildViewById(rootView, id);
      if (timelineReservationState == null) {
        break missingId;
      }

      id = R.id.timelineWithText;
      AppCompatTextView timelineWithText = ViewBindings.findChildViewById(rootView, id);
      if (timelineWithText == null) {
        break missingId;
      }

      // Example: if only tv_rating_avg is absent, the fourteen lookups above succeed and id is set
      // here. The null check then breaks out, and the message reads "Missing required view with
      // ID:" followed by that ID's full resource name.
      id = R.id.tv_rating_avg;
      AppCompatTextView tvRatingAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingAvg == null) {
        break missingId;
      }

      id = R.id.tv_review_count;
      AppCompatTextView tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      // This is reached only when all sixteen lookups returned non-null views, so every @NonNull
      // field is satisfied.
      return new ViewTimelineCardBinding(rootView, cardCta, classStatusLabel, classTypeLabel,
          conditionalClassInfoBarrier, durationLabel, infoIcon, locationGuideline, timelineAtText,
          timelineCardLayout, timelineCardTitle, timelineCheckboxProgress, timelineOnDayText,
          timelineReservationState, timelineWithText, tvRatingAvg, tvReviewCount);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, matching the null that
    // findChildViewById returned for it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
