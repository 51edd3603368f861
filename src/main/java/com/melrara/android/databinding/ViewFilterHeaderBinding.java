/*
 * Gives typed access to R.layout.view_filter_header, whose ConstraintLayout root also serves as
 * the filterHeader field. inflate creates the tree and passes its root to bind. bind casts the
 * root first, then searches beneath it for each remaining id in field order, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root rather than finding a separate container inside
   * it.
   */
  @NonNull
  public final ConstraintLayout filterHeader;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * A plain View, so its lookup cannot fail on type; only an absent id stops bind here.
   */
  @NonNull
  public final View vHeaderDivider;

  private ViewFilterHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout filterHeader, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvReset, @NonNull AppCompatTextView tvTitle,
      @NonNull View vHeaderDivider) {
    this.rootView = rootView;
    this.filterHeader = filterHeader;
    this.ivClose = ivClose;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
    this.vHeaderDivider = vHeaderDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent while bind
    // still receives this layout's own root.
    View root = inflater.inflate(R.layout.view_filter_header, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException before ivClose is searched.
      ConstraintLayout filterHeader = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvReset;
      AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vHeaderDivider;
      View vHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderDivider == null) {
        break missingId;
      }

      return new ViewFilterHeaderBinding((ConstraintLayout) rootView, filterHeader, ivClose, tvReset,
          tvTitle, vHeaderDivider);
    }
    // id holds the id of the first failed lookup; for example, with ivClose found and tvReset
    // absent, the message names the resource for R.id.tvReset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
