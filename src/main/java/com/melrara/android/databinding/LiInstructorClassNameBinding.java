/*
 * Binds the li_instructor_class_name layout, a lone TextView that is both the root and
 * instructorProfileClassItem. bind checks for null and casts once, so both fields always refer to
 * the same view. The inflate overloads only add inflating, and optional attaching, in front of
 * bind.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

public final class LiInstructorClassNameBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, exposed under its own name.
   */
  @NonNull
  public final TextView instructorProfileClassItem;

  private LiInstructorClassNameBinding(@NonNull TextView rootView,
      @NonNull TextView instructorProfileClassItem) {
    this.rootView = rootView;
    this.instructorProfileClassItem = instructorProfileClassItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiInstructorClassNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiInstructorClassNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the view is attached afterwards and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.li_instructor_class_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiInstructorClassNameBinding bind(@NonNull View rootView) {
    // A null view would pass the cast, so this check throws instead of building a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    TextView instructorProfileClassItem = (TextView) rootView;

    return new LiInstructorClassNameBinding((TextView) rootView, instructorProfileClassItem);
  }
}
