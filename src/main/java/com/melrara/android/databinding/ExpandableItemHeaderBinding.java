/*
 * Holds typed references to the views of the expandable_item_header layout, a ConstraintLayout
 * root with a title TextView and an ImageView indicator. The inflate overloads create the view
 * tree from the layout resource and hand it to bind. bind looks up each child by id and either
 * builds the holder or throws a NullPointerException naming the first id it could not find. Fields
 * are final and set once in the private constructor, so a holder always points at a single view
 * tree.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ExpandableItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView expandableHeaderTitle;

  @NonNull
  public final ImageView indicator;

  private ExpandableItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView expandableHeaderTitle, @NonNull ImageView indicator) {
    this.rootView = rootView;
    this.expandableHeaderTitle = expandableHeaderTitle;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent only supplies
    // layout params; attaching happens below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.expandable_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves the missing view's id
    // there; if the title is absent, the indicator is never searched.
    missingId: {
      id = R.id.expandable_header_title;
      TextView expandableHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandableHeaderTitle == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new ExpandableItemHeaderBinding((ConstraintLayout) rootView, expandableHeaderTitle,
          indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
