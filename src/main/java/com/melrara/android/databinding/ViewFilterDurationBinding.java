/*
 * Gives typed access to R.layout.view_filter_duration, a ConstraintLayout holding four
 * AppCompatCheckBox views and a RelativeLayout. inflate builds the tree and passes its root to
 * bind. bind maps each snake_case layout id to a camelCase field, such as R.id.cb_30_45_min to
 * cb3045Min, and throws a NullPointerException naming the first id not found. layoutRoot and
 * rootView refer to the same ConstraintLayout.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewFilterDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.cb_30_45_min; the field name is the id with underscores removed and the letter
   * after each one capitalised, as with cb_more_60_min becoming cbMore60Min.
   */
  @NonNull
  public final AppCompatCheckBox cb3045Min;

  @NonNull
  public final AppCompatCheckBox cb4560Min;

  @NonNull
  public final AppCompatCheckBox cbMore60Min;

  @NonNull
  public final AppCompatCheckBox cbUnder30Min;

  @NonNull
  public final RelativeLayout checkboxsLayout;

  /**
   * Same object as rootView; bind casts the root instead of searching, since the lookups only
   * cover views beneath it.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  private ViewFilterDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cb3045Min, @NonNull AppCompatCheckBox cb4560Min,
      @NonNull AppCompatCheckBox cbMore60Min, @NonNull AppCompatCheckBox cbUnder30Min,
      @NonNull RelativeLayout checkboxsLayout, @NonNull ConstraintLayout layoutRoot) {
    this.rootView = rootView;
    this.cb3045Min = cb3045Min;
    this.cb4560Min = cb4560Min;
    this.cbMore60Min = cbMore60Min;
    this.cbUnder30Min = cbUnder30Min;
    this.checkboxsLayout = checkboxsLayout;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent while bind
    // still receives this layout's own root.
    View root = inflater.inflate(R.layout.view_filter_duration, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterDurationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so a layout lacking both cb_30_45_min and cb_under_30_min
      // reports cb_30_45_min.
      id = R.id.cb_30_45_min;
      AppCompatCheckBox cb3045Min = ViewBindings.findChildViewById(rootView, id);
      if (cb3045Min == null) {
        break missingId;
      }

      id = R.id.cb_45_60_min;
      AppCompatCheckBox cb4560Min = ViewBindings.findChildViewById(rootView, id);
      if (cb4560Min == null) {
        break missingId;
      }

      id = R.id.cb_more_60_min;
      AppCompatCheckBox cbMore60Min = ViewBindings.findChildViewById(rootView, id);
      if (cbMore60Min == null) {
        break missingId;
      }

      id = R.id.cb_under_30_min;
      AppCompatCheckBox cbUnder30Min = ViewBindings.findChildViewById(rootView, id);
      if (cbUnder30Min == null) {
        break missingId;
      }

      id = R.id.checkboxsLayout;
      RelativeLayout checkboxsLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxsLayout == null) {
        break missingId;
      }

      // Cast only after all five lookups succeeded, so a root that is not a ConstraintLayout
      // surfaces as a ClassCastException only when every child id exists.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      return new ViewFilterDurationBinding((ConstraintLayout) rootView, cb3045Min, cb4560Min,
          cbMore60Min, cbUnder30Min, checkboxsLayout, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
