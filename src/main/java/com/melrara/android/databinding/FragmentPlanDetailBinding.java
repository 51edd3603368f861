/*
 * Binds the fragment_plan_detail layout, giving typed references to twenty-six of its views, among
 * them several ConstraintLayout containers, a CoordinatorLayout, a NestedScrollView, a
 * RecyclerView, two progress bars, and text, image and button widgets. Both inflate overloads
 * produce a view tree and feed it to bind. bind checks every child in declaration order and either
 * builds the binding or throws for the first id it cannot find. All references sit in final fields
 * that are assigned once by the private constructor and never change afterwards.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.ui.details.DetailsCTAView;
import com.melrara.android.ui.details.DetailsPropertyView;

public final class FragmentPlanDetailBinding implements ViewBinding {
  /**
   * Same object that was handed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * If the view at this id is not a DetailsPropertyView, the typed assignment in bind throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final DetailsPropertyView appliedProficiencyProperty;

  @NonNull
  public final TextView cantJoinPlanExplanation;

  /**
   * A CoordinatorLayout child, a different object from the ConstraintLayout root.
   */
  @NonNull
  public final CoordinatorLayout detailCoordinator;

  /**
   * One of two separate ProgressBar references; planScheduleLoading is the other.
   */
  @NonNull
  public final ProgressBar detailProgressBar;

  @NonNull
  public final NestedScrollView detailScrollView;

  @NonNull
  public final AppCompatTextView detailTitle;

  @NonNull
  public final ConstraintLayout detailsMainInfoView;

  @NonNull
  public final DetailsPropertyView durationProperty;

  @NonNull
  public final DetailsPropertyView equipmentProperty;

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
  public final ConstraintLayout planDetailBottomLayout;

  @NonNull
  public final DetailsCTAView planDetailsPrimaryCta;

  /**
   * Only the reference is bound; bind sets no adapter or layout manager, so the caller must supply
   * them.
   */
  @NonNull
  public final RecyclerView planScheduleList;

  @NonNull
  public final ProgressBar planScheduleLoading;

  @NonNull
  public final ConstraintLayout sampleSchedule;

  @NonNull
  public final AppCompatTextView sampleScheduleDescription;

  @NonNull
  public final AppCompatTextView sampleScheduleTitle;

  @NonNull
  public final ConstraintLayout viewError;

  /**
   * Typed as plain View, so any widget at this id satisfies bind.
   */
  @NonNull
  public final View viewSpacer;

  @NonNull
  public final ConstraintLayout viewWhatToExpect;

  @NonNull
  public final AppCompatTextView whatToExpectDescriptionText;

  @NonNull
  public final AppCompatTextView whatToExpectTitle;

  /**
   * Takes the root plus twenty-six views in the same order that bind resolves them; only bind
   * calls it, after all of them are found.
   */
  private FragmentPlanDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull DetailsPropertyView appliedProficiencyProperty,
      @NonNull TextView cantJoinPlanExplanation, @NonNull CoordinatorLayout detailCoordinator,
      @NonNull ProgressBar detailProgressBar, @NonNull NestedScrollView detailScrollView,
      @NonNull AppCompatTextView detailTitle, @NonNull ConstraintLayout detailsMainInfoView,
      @NonNull DetailsPropertyView durationProperty,
      @NonNull DetailsPropertyView equipmentProperty, @NonNull AppCompatImageView errorBackButton,
      @NonNull AppCompatButton errorButton, @NonNull AppCompatImageView errorIcon,
      @NonNull TextView errorSubTitle, @NonNull TextView errorTitle,
      @NonNull ConstraintLayout planDetailBottomLayout,
      @NonNull DetailsCTAView planDetailsPrimaryCta, @NonNull RecyclerView planScheduleList,
      @NonNull ProgressBar planScheduleLoading, @NonNull ConstraintLayout sampleSchedule,
      @NonNull AppCompatTextView sampleScheduleDescription,
      @NonNull AppCompatTextView sampleScheduleTitle, @NonNull ConstraintLayout viewError,
      @NonNull View viewSpacer, @NonNull ConstraintLayout viewWhatToExpect,
      @NonNull AppCompatTextView whatToExpectDescriptionText,
      @NonNull AppCompatTextView whatToExpectTitle) {
    this.rootView = rootView;
    this.appliedProficiencyProperty = appliedProficiencyProperty;
    this.cantJoinPlanExplanation = cantJoinPlanExplanation;
    this.detailCoordinator = detailCoordinator;
    this.detailProgressBar = detailProgressBar;
    this.detailScrollView = detailScrollView;
    this.detailTitle = detailTitle;
    this.detailsMainInfoView = detailsMainInfoView;
    this.durationProperty = durationProperty;
    this.equipmentProperty = equipmentProperty;
    this.errorBackButton = errorBackButton;
    this.errorButton = errorButton;
    this.errorIcon = errorIcon;
    this.errorSubTitle = errorSubTitle;
    this.errorTitle = errorTitle;
    this.planDetailBottomLayout = planDetailBottomLayout;
    this.planDetailsPrimaryCta = planDetailsPrimaryCta;
    this.planScheduleList = planScheduleList;
    this.planScheduleLoading = planScheduleLoading;
    this.sampleSchedule = sampleSchedule;
    this.sampleScheduleDescription = sampleScheduleDescription;
    this.sampleScheduleTitle = sampleScheduleTitle;
    this.viewError = viewError;
    this.viewSpacer = viewSpacer;
    this.viewWhatToExpect = viewWhatToExpect;
    this.whatToExpectDescriptionText = whatToExpectDescriptionText;
    this.whatToExpectTitle = whatToExpectTitle;
  }

  /**
   * Returns the ConstraintLayout root, not detailCoordinator or detailScrollView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attaching happens
    // in the next step when requested.
    View root = inflater.inflate(R.layout.fragment_plan_detail, parent, false);
    // A true attachToParent requires a non-null parent because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view still throws after the
    // root has been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPlanDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Twenty-six lookups run in field order; completing them all reaches the constructor call, and
    // the first null jumps past the return to the exception.
    missingId: {
      // id is assigned before each lookup so that it still holds the failing id after a break.
      id = R.id.appliedProficiencyProperty;
      // The search covers the descendants of rootView only, not rootView itself.
      DetailsPropertyView appliedProficiencyProperty = ViewBindings.findChildViewById(rootView, id);
      if (appliedProficiencyProperty == null) {
        break missingId;
      }

      id = R.id.cantJoinPlanExplanation;
      TextView cantJoinPlanExplanation = ViewBindings.findChildViewById(rootView, id);
      if (cantJoinPlanExplanation == null) {
        break missingId;
      }

      id = R.id.detailCoordinator;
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

      id = R.id.durationProperty;
      DetailsPropertyView durationProperty = ViewBindings.findChildViewById(rootView, id);
      if (durationProperty == null) {
        break missingId;
      }

      id = R.id.equipmentProperty;
      DetailsPropertyView equipmentProperty = ViewBindings.findChildViewById(rootView, id);
      if (equipmentProperty == null) {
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

      id = R.id.planDetailBottomLayout;
      ConstraintLayout planDetailBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (planDetailBottomLayout == null) {
        break missingId;
      }

      // A view at this id that is not a DetailsCTAView makes the assignment throw
      // ClassCastException rather than break.
      id = R.id.planDetailsPrimaryCta;
      DetailsCTAView planDetailsPrimaryCta = ViewBindings.findChildViewById(rootView, id);
      if (planDetailsPrimaryCta == null) {
        break missingId;
      }

      id = R.id.planScheduleList;
      RecyclerView planScheduleList = ViewBindings.findChildViewById(rootView, id);
      if (planScheduleList == null) {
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

      id = R.id.sampleScheduleDescription;
      AppCompatTextView sampleScheduleDescription = ViewBindings.findChildViewById(rootView, id);
      if (sampleScheduleDescription == null) {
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

      // The least strict lookup in the block, since any View subtype is accepted.
      id = R.id.viewSpacer;
      View viewSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewSpacer == null) {
        break missingId;
      }

      id = R.id.viewWhatToExpect;
      ConstraintLayout viewWhatToExpect = ViewBindings.findChildViewById(rootView, id);
      if (viewWhatToExpect == null) {
        break missingId;
      }

      id = R.id.whatToExpectDescriptionText;
      AppCompatTextView whatToExpectDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectDescriptionText == null) {
        break missingId;
      }

      id = R.id.whatToExpectTitle;
      AppCompatTextView whatToExpectTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectTitle == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException, not the missing-view exception, if the
      // root of the tree is not a ConstraintLayout.
      return new FragmentPlanDetailBinding((ConstraintLayout) rootView, appliedProficiencyProperty,
          cantJoinPlanExplanation, detailCoordinator, detailProgressBar, detailScrollView,
          detailTitle, detailsMainInfoView, durationProperty, equipmentProperty, errorBackButton,
          errorButton, errorIcon, errorSubTitle, errorTitle, planDetailBottomLayout,
          planDetailsPrimaryCta, planScheduleList, planScheduleLoading, sampleSchedule,
          sampleScheduleDescription, sampleScheduleTitle, viewError, viewSpacer, viewWhatToExpect,
          whatToExpectDescriptionText, whatToExpectTitle);
    }
    // If all views are present except viewSpacer and whatToExpectTitle, id stops at
    // R.id.viewSpacer, the earlier of the two, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as a NullPointerException; callers never get a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
