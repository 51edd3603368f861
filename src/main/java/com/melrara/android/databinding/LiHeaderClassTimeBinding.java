/*
 * Binds the li_header_class_time layout, whose only view is an AppCompatTextView serving as both
 * root and text. Every inflate path ends in bind. bind checks for null and casts, and never looks
 * up children.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

public final class LiHeaderClassTimeBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView; there is no separate child with this name.
   */
  @NonNull
  public final AppCompatTextView text;

  private LiHeaderClassTimeBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiHeaderClassTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiHeaderClassTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; adding the view is decided by
    // attachToParent.
    View root = inflater.inflate(R.layout.li_header_class_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiHeaderClassTimeBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check is what stops a null view from being bound.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than AppCompatTextView fails here with ClassCastException.
    AppCompatTextView text = (AppCompatTextView) rootView;

    return new LiHeaderClassTimeBinding((AppCompatTextView) rootView, text);
  }
}
