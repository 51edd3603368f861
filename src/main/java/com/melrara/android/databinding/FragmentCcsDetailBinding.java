/*
 * Wraps the fragment_ccs_detail layout in one object with typed references to fifteen named views
 * and the root. inflate builds the view tree and passes its root to bind. bind looks up fourteen
 * views by id, stops at the first one that is absent, and builds the object only when all are
 * found. The root must be a CoordinatorLayout. The ccsDetailCoordinator field does not come from a
 * lookup: it is the root itself.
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

public final class FragmentCcsDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout ccsDetailBottomLayout;

  @NonNull
  public final ConstraintLayout ccsDetailContentLayout;

  /**
   * This refers to the same object as rootView, so the root is reachable both through getRoot and
   * through this field.
   */
  @NonNull
  public final CoordinatorLayout ccsDetailCoordinator;

  @NonNull
  public final AppCompatTextView ccsDetailDescription;

  @NonNull
  public final TextView ccsDetailErrorRetry;

  @NonNull
  public final ProgressBar ccsDetailProgressBar;

  /**
   * The field is typed as plain View, so a view of any class at this id is accepted and its cast
   * cannot fail.
   */
  @NonNull
  public final View ccsDetailSeparatorCoach;

  @NonNull
  public final AppCompatTextView ccsDetailTitle;

  @NonNull
  public final DetailsCTAView ccsDetailsPrimaryCta;

  @NonNull
  public final DetailsCTAView ccsDetailsSecondaryCta;

  @NonNull
  public final DetailsPropertyView ccsDurationProperty;

  @NonNull
  public final DetailsPropertyView ccsInstructorProperty;

  @NonNull
  public final ClubInfoView clubInfoView;

  @NonNull
  public final DetailsPropertyView dateAndTimeProperty;

  @NonNull
  public final View viewSpacer;

  /**
   * The constructor is private, so instances come only from bind and inflate, after every argument
   * has been checked for null.
   */
  private FragmentCcsDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout ccsDetailBottomLayout,
      @NonNull ConstraintLayout ccsDetailContentLayout,
      @NonNull CoordinatorLayout ccsDetailCoordinator,
      @NonNull AppCompatTextView ccsDetailDescription, @NonNull TextView ccsDetailErrorRetry,
      @NonNull ProgressBar ccsDetailProgressBar, @NonNull View ccsDetailSeparatorCoach,
      @NonNull AppCompatTextView ccsDetailTitle, @NonNull DetailsCTAView ccsDetailsPrimaryCta,
      @NonNull DetailsCTAView ccsDetailsSecondaryCta,
      @NonNull DetailsPropertyView ccsDurationProperty,
      @NonNull DetailsPropertyView ccsInstructorProperty, @NonNull ClubInfoView clubInfoView,
      @NonNull DetailsPropertyView dateAndTimeProperty, @NonNull View viewSpacer) {
    this.rootView = rootView;
    this.ccsDetailBottomLayout = ccsDetailBottomLayout;
    this.ccsDetailContentLayout = ccsDetailContentLayout;
    this.ccsDetailCoordinator = ccsDetailCoordinator;
    this.ccsDetailDescription = ccsDetailDescription;
    this.ccsDetailErrorRetry = ccsDetailErrorRetry;
    this.ccsDetailProgressBar = ccsDetailProgressBar;
    this.ccsDetailSeparatorCoach = ccsDetailSeparatorCoach;
    this.ccsDetailTitle = ccsDetailTitle;
    this.ccsDetailsPrimaryCta = ccsDetailsPrimaryCta;
    this.ccsDetailsSecondaryCta = ccsDetailsSecondaryCta;
    this.ccsDurationProperty = ccsDurationProperty;
    this.ccsInstructorProperty = ccsInstructorProperty;
    this.clubInfoView = clubInfoView;
    this.dateAndTimeProperty = dateAndTimeProperty;
    this.viewSpacer = viewSpacer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCcsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCcsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent while
    // keeping the layout root as the return value. bind then searches the right tree.
    View root = inflater.inflate(R.layout.fragment_ccs_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this throws a NullPointerException.
      // The root stays attached even if bind then fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCcsDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break jumps past the return to the throw after this block. At that point id holds the id
    // whose lookup just returned null.
    missingId: {
      id = R.id.ccsDetailBottomLayout;
      // findChildViewById looks only below rootView, never at rootView itself. A view at this id
      // with another class throws ClassCastException here instead of reaching the missing-view
      // error.
      ConstraintLayout ccsDetailBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (ccsDetailBottomLayout == null) {
        break missingId;
      }

      id = R.id.ccsDetailContentLayout;
      ConstraintLayout ccsDetailContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ccsDetailContentLayout == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById never matches rootView, so the root is
      // taken directly. id is not updated, so a root of the wrong type fails here with
      // ClassCastException rather than a missing-id message.
      CoordinatorLayout ccsDetailCoordinator = (CoordinatorLayout) rootView;

      id = R.id.ccsDetailDescription;
      AppCompatTextView ccsDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (ccsDetailDescription == null) {
        break missingId;
      }

      id = R.id.ccsDetailErrorRetry;
      TextView ccsDetailErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (ccsDetailErrorRetry == null) {
        break missingId;
      }

      id = R.id.ccsDetailProgressBar;
      ProgressBar ccsDetailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ccsDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.ccsDetailSeparatorCoach;
      // The declared type is View, so any view at this id passes. Only its absence can fail this
      // step.
      View ccsDetailSeparatorCoach = ViewBindings.findChildViewById(rootView, id);
      if (ccsDetailSeparatorCoach == null) {
        break missingId;
      }

      id = R.id.ccsDetailTitle;
      AppCompatTextView ccsDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (ccsDetailTitle == null) {
        break missingId;
      }

      id = R.id.ccsDetailsPrimaryCta;
      DetailsCTAView ccsDetailsPrimaryCta = ViewBindings.findChildViewById(rootView, id);
      if (ccsDetailsPrimaryCta == null) {
        break missingId;
      }

      id = R.id.ccsDetailsSecondaryCta;
      DetailsCTAView ccsDetailsSecondaryCta = ViewBindings.findChildViewById(rootView, id);
      if (ccsDetailsSecondaryCta == null) {
        break missingId;
      }

      id = R.id.ccsDurationProperty;
      DetailsPropertyView ccsDurationProperty = ViewBindings.findChildViewById(rootView, id);
      if (ccsDurationProperty == null) {
        break missingId;
      }

      id = R.id.ccsInstructorProperty;
      DetailsPropertyView ccsInstructorProperty = ViewBindings.findChildViewById(rootView, id);
      if (ccsInstructorProperty == null) {
        break missingId;
      }

      id = R.id.clubInfoView;
      ClubInfoView clubInfoView = ViewBindings.findChildViewById(rootView, id);
      if (clubInfoView == null) {
        break missingId;
      }

      id = R.id.dateAndTimeProperty;
      DetailsPropertyView dateAndTimeProperty = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTimeProperty == null) {
        break missingId;
      }

      id = R.id.viewSpacer;
      View viewSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewSpacer == null) {
        break missingId;
      }

      // This cast repeats the one made for ccsDetailCoordinator and has already succeeded by now,
      // so both fields hold the same object.
      return new FragmentCcsDetailBinding((CoordinatorLayout) rootView, ccsDetailBottomLayout,
          ccsDetailContentLayout, ccsDetailCoordinator, ccsDetailDescription, ccsDetailErrorRetry,
          ccsDetailProgressBar, ccsDetailSeparatorCoach, ccsDetailTitle, ccsDetailsPrimaryCta,
          ccsDetailsSecondaryCta, ccsDurationProperty, ccsInstructorProperty, clubInfoView,
          dateAndTimeProperty, viewSpacer);
    }
    // The name has the package:type/entry form. If only viewSpacer is absent, the message ends in
    // the package name followed by ":id/viewSpacer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
