/*
 * Turns the bottom_sheet_dialog_plan_tutorial layout into one object holding typed references to
 * its root ConstraintLayout and eight views below it. Both inflate overloads end in bind. bind
 * looks up each view by id once and only then calls the private constructor, so a caller never
 * gets a partly filled instance. If the layout lacks any required id, bind fails at once with that
 * id's resource name instead of leaving a null field to fail later.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melrara.android.R;
import com.melrara.android.view.SegmentedProgressBar;

public final class BottomSheetDialogPlanTutorialBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and is set once by the constructor to a view that bind found
   * by id below the root.
   */
  @NonNull
  public final AppCompatButton ctaBtn;

  @NonNull
  public final AppCompatButton dismissBtn;

  @NonNull
  public final SegmentedProgressBar segmentedPbFlow;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View topIndicatorView;

  @NonNull
  public final ViewPager2 tutorialPlayerPager;

  @NonNull
  public final AppCompatTextView videoMainText;

  @NonNull
  public final AppCompatTextView videoSecondaryText;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private BottomSheetDialogPlanTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton ctaBtn, @NonNull AppCompatButton dismissBtn,
      @NonNull SegmentedProgressBar segmentedPbFlow, @NonNull TextView textTitle,
      @NonNull View topIndicatorView, @NonNull ViewPager2 tutorialPlayerPager,
      @NonNull AppCompatTextView videoMainText, @NonNull AppCompatTextView videoSecondaryText) {
    this.rootView = rootView;
    this.ctaBtn = ctaBtn;
    this.dismissBtn = dismissBtn;
    this.segmentedPbFlow = segmentedPbFlow;
    this.textTitle = textTitle;
    this.topIndicatorView = topIndicatorView;
    this.tutorialPlayerPager = tutorialPlayerPager;
    this.videoMainText = videoMainText;
    this.videoSecondaryText = videoSecondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogPlanTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's XML layout params
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogPlanTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent while the check below decides whether to attach it.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_plan_tutorial, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogPlanTutorialBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // findChildViewById searches the root's descendants, not the root itself, in the order below;
    // if several ids are missing, only the first one in this order is reported.
    missingId: {
      id = R.id.ctaBtn;
      AppCompatButton ctaBtn = ViewBindings.findChildViewById(rootView, id);
      if (ctaBtn == null) {
        break missingId;
      }

      id = R.id.dismissBtn;
      AppCompatButton dismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }

      id = R.id.segmentedPbFlow;
      SegmentedProgressBar segmentedPbFlow = ViewBindings.findChildViewById(rootView, id);
      if (segmentedPbFlow == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.topIndicatorView;
      View topIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topIndicatorView == null) {
        break missingId;
      }

      id = R.id.tutorialPlayerPager;
      ViewPager2 tutorialPlayerPager = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPlayerPager == null) {
        break missingId;
      }

      id = R.id.videoMainText;
      AppCompatTextView videoMainText = ViewBindings.findChildViewById(rootView, id);
      if (videoMainText == null) {
        break missingId;
      }

      id = R.id.videoSecondaryText;
      AppCompatTextView videoSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (videoSecondaryText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a ConstraintLayout,
      // for example a root inflated from a different layout.
      return new BottomSheetDialogPlanTutorialBinding((ConstraintLayout) rootView, ctaBtn,
          dismissBtn, segmentedPbFlow, textTitle, topIndicatorView, tutorialPlayerPager,
          videoMainText, videoSecondaryText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
