/*
 * Inflates or binds the bottom_sheet_dialog_plan_details_summary layout and exposes nine child
 * views: two typed as the app's DetailsPropertyView and two as inner ConstraintLayout containers.
 * bind resolves them by id one after another, stops at the first one that is absent and throws
 * with its resource name, so an instance exists only when all nine were found. Both inflate
 * methods feed bind, and the root bind receives must itself be a ConstraintLayout, which getRoot
 * then returns.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.ui.details.DetailsPropertyView;

public final class BottomSheetDialogPlanDetailsSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only checks that a view with this id exists and takes it as a DetailsPropertyView; a view
   * of another class with this id throws ClassCastException at that assignment in bind.
   */
  @NonNull
  public final DetailsPropertyView appliedProficiencyProperty;

  @NonNull
  public final AppCompatTextView detailTitle;

  /**
   * An inner ConstraintLayout separate from rootView; the lookups search the whole tree under the
   * root, so views nested inside containers like this one are still found.
   */
  @NonNull
  public final ConstraintLayout detailsMainInfoView;

  @NonNull
  public final DetailsPropertyView durationProperty;

  @NonNull
  public final AppCompatTextView leavePlanCta;

  @NonNull
  public final View topIndicatorView;

  @NonNull
  public final ConstraintLayout viewWhatToExpect;

  @NonNull
  public final AppCompatTextView whatToExpectDescriptionText;

  @NonNull
  public final AppCompatTextView whatToExpectTitle;

  /**
   * The two DetailsPropertyView parameters share a type, as do the four AppCompatTextView ones, so
   * swapping arguments of the same type in bind would still compile.
   */
  private BottomSheetDialogPlanDetailsSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull DetailsPropertyView appliedProficiencyProperty,
      @NonNull AppCompatTextView detailTitle,
      @NonNull ConstraintLayout detailsMainInfoView, @NonNull DetailsPropertyView durationProperty,
      @NonNull AppCompatTextView leavePlanCta, @NonNull View topIndicatorView,
      @NonNull ConstraintLayout viewWhatToExpect,
      @NonNull AppCompatTextView whatToExpectDescriptionText,
      @NonNull AppCompatTextView whatToExpectTitle) {
    this.rootView = rootView;
    this.appliedProficiencyProperty = appliedProficiencyProperty;
    this.detailTitle = detailTitle;
    this.detailsMainInfoView = detailsMainInfoView;
    this.durationProperty = durationProperty;
    this.leavePlanCta = leavePlanCta;
    this.topIndicatorView = topIndicatorView;
    this.viewWhatToExpect = viewWhatToExpect;
    this.whatToExpectDescriptionText = whatToExpectDescriptionText;
    this.whatToExpectTitle = whatToExpectTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view passed to bind, typed as ConstraintLayout because bind cast it.
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogPlanDetailsSummaryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_ attributes have no
    // container to be read against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogPlanDetailsSummaryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_plan_details_summary, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogPlanDetailsSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves this block with id still set to the lookup that failed, which the code
    // after the block turns into the exception message.
    missingId: {
      // If only whatToExpectTitle is absent, the first eight lookups succeed and the ninth breaks
      // out with id equal to R.id.whatToExpectTitle, so the message names that entry.
      id = R.id.appliedProficiencyProperty;
      DetailsPropertyView appliedProficiencyProperty = ViewBindings.findChildViewById(rootView, id);
      if (appliedProficiencyProperty == null) {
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

      id = R.id.leavePlanCta;
      AppCompatTextView leavePlanCta = ViewBindings.findChildViewById(rootView, id);
      if (leavePlanCta == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with this id passes the lookup.
      id = R.id.topIndicatorView;
      View topIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topIndicatorView == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, after all nine
      // lookups have succeeded.
      return new BottomSheetDialogPlanDetailsSummaryBinding((ConstraintLayout) rootView,
          appliedProficiencyProperty, detailTitle, detailsMainInfoView, durationProperty,
          leavePlanCta, topIndicatorView, viewWhatToExpect, whatToExpectDescriptionText,
          whatToExpectTitle);
    }
    // The resource name, for example com.melrara.android:id/leavePlanCta, points the message
    // at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is named; later ones stay unchecked until it is
    // present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
