/*
 * Binds the li_classes_date_item layout, whose only view is an AppCompatTextView. That view serves
 * as both root and classesDateItem. bind does no child lookup: it checks for null, casts, and
 * stores the same view in both fields.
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

public final class LiClassesDateItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView, since the layout holds nothing but this text view.
   */
  @NonNull
  public final AppCompatTextView classesDateItem;

  private LiClassesDateItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView classesDateItem) {
    this.rootView = rootView;
    this.classesDateItem = classesDateItem;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiClassesDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiClassesDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only provides layout parameters; adding the view is left to
    // attachToParent.
    View root = inflater.inflate(R.layout.li_classes_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiClassesDateItemBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this explicit check is what stops a null view being bound.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than AppCompatTextView throws ClassCastException here.
    AppCompatTextView classesDateItem = (AppCompatTextView) rootView;

    return new LiClassesDateItemBinding((AppCompatTextView) rootView, classesDateItem);
  }
}
