/*
 * Gives typed, direct access to the views of the fragment_user_plan_detail layout so callers skip
 * repeated id lookups. Both inflate overloads build the view tree and pass its root to bind, which
 * looks up twenty-two required child ids in a fixed order and calls the private constructor only
 * once every one is found. If a child is absent, bind throws a NullPointerException naming the
 * first absent id, so a returned binding holds no null field. The root must be a ConstraintLayout
 * because bind casts it to that type.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.melrara.android.R;

/**
 * Implementing ViewBinding lets code that knows only the interface still reach the root through
 * getRoot, while the public final fields are set once and never change.
 */
public final class FragmentUserPlanDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout detailCoordinator;

  @NonNull
  public final ProgressBar detailProgressBar;

  @NonNull
  public final NestedScrollView detailScrollView;

  @NonNull
  public final AppCompatTextView detailTitle;

  @NonNull
  public final ConstraintLayout detailsMainInfoView;

  @NonNull
  public final AppCompatImageView errorBackButton;

  @NonNull
  public final AppCompatButton errorButton;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final TextView errorSubTitle;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final AppCompatTextView leavePlanCta;

  @NonNull
  public final LottieAnimationView lottieCelebration;

  @NonNull
  public final ViewPager2 mySchedulePager;

  @NonNull
  public final TabLayout myScheduleTabLayout;

  @NonNull
  public final AppCompatTextView planProgressDetails;

  @NonNull
  public final ProgressBar planProgressIndicator;

  @NonNull
  public final AppCompatTextView planProgressTitle;

  @NonNull
  public final ProgressBar planScheduleLoading;

  @NonNull
  public final ConstraintLayout sampleSchedule;

  @NonNull
  public final AppCompatTextView sampleScheduleTitle;

  @NonNull
  public final ConstraintLayout viewError;

  /**
   * Private, so bind is the only way to get an instance, and bind passes each view only after
   * checking it is non-null.
   */
  private FragmentUserPlanDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout detailCoordinator, @NonNull ProgressBar detailProgressBar,
      @NonNull NestedScrollView detailScrollView, @NonNull AppCompatTextView detailTitle,
      @NonNull ConstraintLayout detailsMainInfoView, @NonNull AppCompatImageView errorBackButton,
      @NonNull AppCompatButton errorButton, @NonNull AppCompatImageView errorIcon,
      @NonNull TextView errorSubTitle, @NonNull TextView errorTitle,
      @NonNull AppCompatImageView infoIcon, @NonNull AppCompatTextView leavePlanCta,
      @NonNull LottieAnimationView lottieCelebration, @NonNull ViewPager2 mySchedulePager,
      @NonNull TabLayout myScheduleTabLayout, @NonNull AppCompatTextView planProgressDetails,
      @NonNull ProgressBar planProgressIndicator, @NonNull AppCompatTextView planProgressTitle,
      @NonNull ProgressBar planScheduleLoading, @NonNull ConstraintLayout sampleSchedule,
      @NonNull AppCompatTextView sampleScheduleTitle, @NonNull ConstraintLayout viewError) {
    this.rootView = rootView;
    this.detailCoordinator = detailCoordinator;
    this.detailProgressBar = detailProgressBar;
    this.detailScrollView = detailScrollView;
    this.detailTitle = detailTitle;
    this.detailsMainInfoView = detailsMainInfoView;
    this.errorBackButton = errorBackButton;
    this.errorButton = errorButton;
    this.errorIcon = errorIcon;
    this.errorSubTitle = errorSubTitle;
    this.errorTitle = errorTitle;
    this.infoIcon = infoIcon;
    this.leavePlanCta = leavePlanCta;
    this.lottieCelebration = lottieCelebration;
    this.mySchedulePager = mySchedulePager;
    this.myScheduleTabLayout = myScheduleTabLayout;
    this.planProgressDetails = planProgressDetails;
    this.planProgressIndicator = planProgressIndicator;
    this.planProgressTitle = planProgressTitle;
    this.planScheduleLoading = planScheduleLoading;
    this.sampleSchedule = sampleSchedule;
    this.sampleScheduleTitle = sampleScheduleTitle;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, because
    // attaching would make it return the parent instead of the layout root and bind would then
    // search from the wrong view; the parent is still passed so it can supply layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.fragment_user_plan_detail, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which therefore needs a non-null parent; adding
      // after inflation keeps the binding pointed at the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPlanDetailBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id kept for the error message.
    int id;
    // Each lookup either continues or breaks to the throw after the block, so the return at its
    // end is the only normal exit.
    missingId: {
      // This order decides which id is reported: if detailCoordinator is found but
      // detailProgressBar and errorIcon are both absent, the message names detailProgressBar and
      // errorIcon is never looked up.
      id = R.id.detailCoordinator;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when the id is absent or rootView is not a ViewGroup; in that last case
      // detailCoordinator is the id reported.
      CoordinatorLayout detailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (detailCoordinator == null) {
        break missingId;
      }

      id = R.id.detailProgressBar;
      ProgressBar detailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (detailProgressBar == null) {
        break missingId;
      }

      id = R.id.detailScrollView;
      NestedScrollView detailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailScrollView == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      AppCompatTextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.detailsMainInfoView;
      ConstraintLayout detailsMainInfoView = ViewBindings.findChildViewById(rootView, id);
      if (detailsMainInfoView == null) {
        break missingId;
      }

      id = R.id.errorBackButton;
      AppCompatImageView errorBackButton = ViewBindings.findChildViewById(rootView, id);
      if (errorBackButton == null) {
        break missingId;
      }

      id = R.id.errorButton;
      AppCompatButton errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorSubTitle;
      TextView errorSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubTitle == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.leavePlanCta;
      AppCompatTextView leavePlanCta = ViewBindings.findChildViewById(rootView, id);
      if (leavePlanCta == null) {
        break missingId;
      }

      id = R.id.lottieCelebration;
      LottieAnimationView lottieCelebration = ViewBindings.findChildViewById(rootView, id);
      if (lottieCelebration == null) {
        break missingId;
      }

      id = R.id.mySchedulePager;
      // The local's declared type casts the lookup result, so a view that exists under this id but
      // is not a ViewPager2 fails with ClassCastException instead of taking the missing-view path;
      // the same holds for every lookup here.
      ViewPager2 mySchedulePager = ViewBindings.findChildViewById(rootView, id);
      if (mySchedulePager == null) {
        break missingId;
      }

      id = R.id.myScheduleTabLayout;
      TabLayout myScheduleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleTabLayout == null) {
        break missingId;
      }

      id = R.id.planProgressDetails;
      AppCompatTextView planProgressDetails = ViewBindings.findChildViewById(rootView, id);
      if (planProgressDetails == null) {
        break missingId;
      }

      id = R.id.planProgressIndicator;
      ProgressBar planProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (planProgressIndicator == null) {
        break missingId;
      }

      id = R.id.planProgressTitle;
      AppCompatTextView planProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (planProgressTitle == null) {
        break missingId;
      }

      id = R.id.planScheduleLoading;
      ProgressBar planScheduleLoading = ViewBindings.findChildViewById(rootView, id);
      if (planScheduleLoading == null) {
        break missingId;
      }

      id = R.id.sampleSchedule;
      ConstraintLayout sampleSchedule = ViewBindings.findChildViewById(rootView, id);
      if (sampleSchedule == null) {
        break missingId;
      }

      id = R.id.sampleScheduleTitle;
      AppCompatTextView sampleScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (sampleScheduleTitle == null) {
        break missingId;
      }

      id = R.id.viewError;
      ConstraintLayout viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // Reached only after all twenty-two children were found; the rootView cast is the last
      // check, so a root of another layout type throws ClassCastException here even with every
      // child present.
      return new FragmentUserPlanDetailBinding((ConstraintLayout) rootView, detailCoordinator,
          detailProgressBar, detailScrollView, detailTitle, detailsMainInfoView, errorBackButton,
          errorButton, errorIcon, errorSubTitle, errorTitle, infoIcon, leavePlanCta,
          lottieCelebration, mySchedulePager, myScheduleTabLayout, planProgressDetails,
          planProgressIndicator, planProgressTitle, planScheduleLoading, sampleSchedule,
          sampleScheduleTitle, viewError);
    }
    // Only reached by a break, so id holds the first absent child's id; getResourceName turns it
    // into the full package:type/entry name so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
