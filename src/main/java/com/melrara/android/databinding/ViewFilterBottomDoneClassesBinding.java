/*
 * Binds R.layout.view_filter_bottom_done_classes, whose views are inflated straight into a parent
 * supplied by the caller, so the binding's root is that parent rather than a view of its own.
 * inflate requires the parent, attaches the layout to it and then runs bind on the parent, which
 * searches beneath it for doneFooter.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewFilterBottomDoneClassesBinding implements ViewBinding {
  /**
   * Holds whatever View was passed to bind; after inflate this is the parent, so getRoot returns
   * the container, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout doneFooter;

  private ViewFilterBottomDoneClassesBinding(@NonNull View rootView,
      @NonNull RelativeLayout doneFooter) {
    this.rootView = rootView;
    this.doneFooter = doneFooter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterBottomDoneClassesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the inflater call below attaches to parent, and bind then uses
    // parent as its search root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the layout to parent and
    // returns parent itself, so the return value is not kept.
    inflater.inflate(R.layout.view_filter_bottom_done_classes, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFilterBottomDoneClassesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.doneFooter;
      // Because rootView is the whole parent, a doneFooter id among the parent's other children
      // could be found instead of the one just inflated.
      RelativeLayout doneFooter = ViewBindings.findChildViewById(rootView, id);
      if (doneFooter == null) {
        break missingId;
      }

      return new ViewFilterBottomDoneClassesBinding(rootView, doneFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
