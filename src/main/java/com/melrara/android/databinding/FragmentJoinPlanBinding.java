/*
 * Binds the five required views of the join-plan layout to final fields. inflate builds the tree
 * from R.layout.fragment_join_plan and passes its root to bind. bind finds each child by id in a
 * fixed order, aborts at the first one not found with an exception naming that id, and otherwise
 * builds the binding with the root kept as a ConstraintLayout.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.view.SegmentedProgressBar;

public final class FragmentJoinPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final SegmentedProgressBar segmentedPbFlow;

  @NonNull
  public final AppCompatButton tvSkip;

  /**
   * btnNext and tvSkip share the AppCompatButton type, so swapping them here or in the call at the
   * end of bind would compile and bind the wrong buttons.
   */
  private FragmentJoinPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull FrameLayout container,
      @NonNull ProgressBar loadingIndicator, @NonNull SegmentedProgressBar segmentedPbFlow,
      @NonNull AppCompatButton tvSkip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.container = container;
    this.loadingIndicator = loadingIndicator;
    this.segmentedPbFlow = segmentedPbFlow;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, not the parent. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_join_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If btnNext and tvSkip are both absent, the exception names
    // btnNext, because it is checked first.
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.segmentedPbFlow;
      SegmentedProgressBar segmentedPbFlow = ViewBindings.findChildViewById(rootView, id);
      if (segmentedPbFlow == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatButton tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed. A root that is not a ConstraintLayout
      // then fails with ClassCastException rather than the missing-view message.
      return new FragmentJoinPlanBinding((ConstraintLayout) rootView, btnNext, container,
          loadingIndicator, segmentedPbFlow, tvSkip);
    }
    // Reached only through a break. The failing id is turned into its qualified resource name for
    // the message, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
