/*
 * Binds the li_classes_time_item layout, made of a single AppCompatTextView that is both the root
 * and classesTimeItem. Inflating always goes through bind. bind checks for null and casts, and
 * never searches children. Both fields end up holding the same view.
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

public final class LiClassesTimeItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView, because the text view is the layout's only view.
   */
  @NonNull
  public final AppCompatTextView classesTimeItem;

  private LiClassesTimeItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView classesTimeItem) {
    this.rootView = rootView;
    this.classesTimeItem = classesTimeItem;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiClassesTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiClassesTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent is used only for layout parameters; the explicit add below
    // follows attachToParent.
    View root = inflater.inflate(R.layout.li_classes_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiClassesTimeItemBinding bind(@NonNull View rootView) {
    // Casting null would quietly produce a null field, so this check throws first, with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException for any root that is not an AppCompatTextView.
    AppCompatTextView classesTimeItem = (AppCompatTextView) rootView;

    return new LiClassesTimeItemBinding((AppCompatTextView) rootView, classesTimeItem);
  }
}
