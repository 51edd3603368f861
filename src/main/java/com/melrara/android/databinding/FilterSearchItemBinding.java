/*
 * Wraps the filter_search_item layout, a single AppCompatEditText that is both the root and the
 * filterSearchInput field. inflate creates it and passes it to bind, which checks for null and
 * casts without searching any children.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

public final class FilterSearchItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatEditText rootView;

  @NonNull
  public final AppCompatEditText filterSearchInput;

  private FilterSearchItemBinding(@NonNull AppCompatEditText rootView,
      @NonNull AppCompatEditText filterSearchInput) {
    this.rootView = rootView;
    this.filterSearchInput = filterSearchInput;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the edit text itself, which the cast in bind
    // needs.
    View root = inflater.inflate(R.layout.filter_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSearchItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView; a root of another type fails this cast with
    // ClassCastException.
    AppCompatEditText filterSearchInput = (AppCompatEditText) rootView;

    return new FilterSearchItemBinding((AppCompatEditText) rootView, filterSearchInput);
  }
}
