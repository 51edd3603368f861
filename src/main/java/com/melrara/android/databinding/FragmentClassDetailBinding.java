/*
 * Wraps the class-detail screen's inflated view tree so callers get typed, non-null references to
 * its children instead of repeated id lookups. Control runs from either inflate overload into
 * bind. inflate builds the tree from R.layout.fragment_class_detail, and bind resolves each
 * required child by id and passes them all to the private constructor. Because the constructor is
 * private and only bind calls it, every public field is assigned once and is non-null on any
 * instance. A layout that lacks one of the listed ids fails in bind instead of producing a partial
 * binding.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.ui.details.ClubInfoView;
import com.melrara.android.ui.details.DetailsCTAView;
import com.melrara.android.ui.details.DetailsPropertyView;
import com.melrara.android.ui.details.DetailsTagView;

public final class FragmentClassDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DetailsPropertyView classAvailabilityProperty;

  @NonNull
  public final ConstraintLayout classDetailBottomLayout;

  @NonNull
  public final ConstraintLayout classDetailContentLayout;

  /**
   * Holds the same object as rootView, because bind casts the root here instead of looking up a
   * child; this field and getRoot() return one instance.
   */
  @NonNull
  public final CoordinatorLayout classDetailCoordinator;

  @NonNull
  public final AppCompatTextView classDetailDescription;

  @NonNull
  public final TextView classDetailErrorRetry;

  @NonNull
  public final ProgressBar classDetailProgressBar;

  /**
   * Typed as plain View, as is viewSpacer, so only base View operations are available without a
   * cast.
   */
  @NonNull
  public final View classDetailSeparatorCoach;

  @NonNull
  public final AppCompatTextView classDetailTitle;

  @NonNull
  public final DetailsCTAView classDetailsPrimaryCta;

  @NonNull
  public final DetailsCTAView classDetailsSecondaryCta;

  @NonNull
  public final DetailsPropertyView classDurationProperty;

  @NonNull
  public final DetailsPropertyView classInstructorProperty;

  @NonNull
  public final DetailsPropertyView classRoomProperty;

  @NonNull
  public final DetailsPropertyView classTimesProperty;

  @NonNull
  public final DetailsTagView clubDetailsStateTag;

  @NonNull
  public final ClubInfoView clubInfoView;

  @NonNull
  public final View viewSpacer;

  @NonNull
  public final DetailsPropertyView zoomLinkProperty;

  /**
   * Stores the references without checking them, so the non-null guarantee on every field rests
   * entirely on the lookups in bind.
   */
  private FragmentClassDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DetailsPropertyView classAvailabilityProperty,
      @NonNull ConstraintLayout classDetailBottomLayout,
      @NonNull ConstraintLayout classDetailContentLayout,
      @NonNull CoordinatorLayout classDetailCoordinator,
      @NonNull AppCompatTextView classDetailDescription, @NonNull TextView classDetailErrorRetry,
      @NonNull ProgressBar classDetailProgressBar, @NonNull View classDetailSeparatorCoach,
      @NonNull AppCompatTextView classDetailTitle,
      @NonNull DetailsCTAView classDetailsPrimaryCta,
      @NonNull DetailsCTAView classDetailsSecondaryCta,
      @NonNull DetailsPropertyView classDurationProperty,
      @NonNull DetailsPropertyView classInstructorProperty,
      @NonNull DetailsPropertyView classRoomProperty,
      @NonNull DetailsPropertyView classTimesProperty,
      @NonNull DetailsTagView clubDetailsStateTag, @NonNull ClubInfoView clubInfoView,
      @NonNull View viewSpacer, @NonNull DetailsPropertyView zoomLinkProperty) {
    this.rootView = rootView;
    this.classAvailabilityProperty = classAvailabilityProperty;
    this.classDetailBottomLayout = classDetailBottomLayout;
    this.classDetailContentLayout = classDetailContentLayout;
    this.classDetailCoordinator = classDetailCoordinator;
    this.classDetailDescription = classDetailDescription;
    this.classDetailErrorRetry = classDetailErrorRetry;
    this.classDetailProgressBar = classDetailProgressBar;
    this.classDetailSeparatorCoach = classDetailSeparatorCoach;
    this.classDetailTitle = classDetailTitle;
    this.classDetailsPrimaryCta = classDetailsPrimaryCta;
    this.classDetailsSecondaryCta = classDetailsSecondaryCta;
    this.classDurationProperty = classDurationProperty;
    this.classInstructorProperty = classInstructorProperty;
    this.classRoomProperty = classRoomProperty;
    this.classTimesProperty = classTimesProperty;
    this.clubDetailsStateTag = clubDetailsStateTag;
    this.clubInfoView = clubInfoView;
    this.viewSpacer = viewSpacer;
    this.zoomLinkProperty = zoomLinkProperty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent-derived layout params and is not attached; the
   * caller decides where getRoot() is added.
   */
  @NonNull
  public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout's own root rather
    // than the parent, which is what bind expects. The parent is still passed so the root receives
    // layout params matching that container.
    View root = inflater.inflate(R.layout.fragment_class_detail, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the descendants of rootView, and checks
   * each result before moving to the next id.
   */
  @NonNull
  public static FragmentClassDetailBinding bind(@NonNull View rootView) {
    // Breaking out of the block means a required view is missing; id holds the failed lookup.
    int id;
    // Lookups run in the constructor's argument order, so only the first missing id is reported.
    // For example, if both classDetailTitle and zoomLinkProperty are absent, the exception names
    // only classDetailTitle.
    missingId: {
      id = R.id.classAvailabilityProperty;
      DetailsPropertyView classAvailabilityProperty = ViewBindings.findChildViewById(rootView, id);
      if (classAvailabilityProperty == null) {
        break missingId;
      }

      id = R.id.classDetailBottomLayout;
      ConstraintLayout classDetailBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (classDetailBottomLayout == null) {
        break missingId;
      }

      id = R.id.classDetailContentLayout;
      ConstraintLayout classDetailContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (classDetailContentLayout == null) {
        break missingId;
      }

      // No lookup happens here. The root itself is cast, so a root that is not a CoordinatorLayout
      // throws ClassCastException at this point, before any later missing id could be reported.
      CoordinatorLayout classDetailCoordinator = (CoordinatorLayout) rootView;

      id = R.id.classDetailDescription;
      AppCompatTextView classDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (classDetailDescription == null) {
        break missingId;
      }

      id = R.id.classDetailErrorRetry;
      TextView classDetailErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (classDetailErrorRetry == null) {
        break missingId;
      }

      id = R.id.classDetailProgressBar;
      ProgressBar classDetailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (classDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.classDetailSeparatorCoach;
      View classDetailSeparatorCoach = ViewBindings.findChildViewById(rootView, id);
      if (classDetailSeparatorCoach == null) {
        break missingId;
      }

      id = R.id.classDetailTitle;
      AppCompatTextView classDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (classDetailTitle == null) {
        break missingId;
      }

      id = R.id.classDetailsPrimaryCta;
      DetailsCTAView classDetailsPrimaryCta = ViewBindings.findChildViewById(rootView, id);
      if (classDetailsPrimaryCta == null) {
        break missingId;
      }

      id = R.id.classDetailsSecondaryCta;
      DetailsCTAView classDetailsSecondaryCta = ViewBindings.findChildViewById(rootView, id);
      if (classDetailsSecondaryCta == null) {
        break missingId;
      }

      id = R.id.classDurationProperty;
      DetailsPropertyView classDurationProperty = ViewBindings.findChildViewById(rootView, id);
      if (classDurationProperty == null) {
        break missingId;
      }

      id = R.id.classInstructorProperty;
      DetailsPropertyView classInstructorProperty = ViewBindings.findChildViewById(rootView, id);
      if (classInstructorProperty == null) {
        break missingId;
      }

      id = R.id.classRoomProperty;
      DetailsPropertyView classRoomProperty = ViewBindings.findChildViewById(rootView, id);
      if (classRoomProperty == null) {
        break missingId;
      }

      id = R.id.classTimesProperty;
      DetailsPropertyView classTimesProperty = ViewBindings.findChildViewById(rootView, id);
      if (classTimesProperty == null) {
        break missingId;
      }

      id = R.id.clubDetailsStateTag;
      DetailsTagView clubDetailsStateTag = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailsStateTag == null) {
        break missingId;
      }

      id = R.id.clubInfoView;
      ClubInfoView clubInfoView = ViewBindings.findChildViewById(rootView, id);
      if (clubInfoView == null) {
        break missingId;
      }

      id = R.id.viewSpacer;
      View viewSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewSpacer == null) {
        break missingId;
      }

      id = R.id.zoomLinkProperty;
      DetailsPropertyView zoomLinkProperty = ViewBindings.findChildViewById(rootView, id);
      if (zoomLinkProperty == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, leaving it and
      // classDetailCoordinator as the same object.
      return new FragmentClassDetailBinding((CoordinatorLayout) rootView,
          classAvailabilityProperty, classDetailBottomLayout, classDetailContentLayout,
          classDetailCoordinator, classDetailDescription, classDetailErrorRetry,
          classDetailProgressBar, classDetailSeparatorCoach, classDetailTitle,
          classDetailsPrimaryCta, classDetailsSecondaryCta, classDurationProperty,
          classInstructorProperty, classRoomProperty, classTimesProperty, clubDetailsStateTag,
          clubInfoView, viewSpacer, zoomLinkProperty);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message ends in something like id/classDetailTitle rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this binding therefore fails at bind time, not later as a null
    // field access in calling code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
