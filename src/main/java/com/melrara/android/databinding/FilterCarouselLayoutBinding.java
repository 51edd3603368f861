/*
 * Binds the filter_carousel_layout view tree: a ConstraintLayout root with a label and a
 * RecyclerView. Callers can inflate, which creates the tree and then binds it, or call bind on an
 * existing root. In both cases every child is checked before the holder is built, so its fields
 * are never null.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FilterCarouselLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView filterSectionLabel;

  @NonNull
  public final RecyclerView filtersRV;

  private FilterCarouselLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView filterSectionLabel, @NonNull RecyclerView filtersRV) {
    this.rootView = rootView;
    this.filterSectionLabel = filterSectionLabel;
    this.filtersRV = filtersRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCarouselLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCarouselLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the view, so bind always receives the
    // inflated layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.filter_carousel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCarouselLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filterSectionLabel;
      AppCompatTextView filterSectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterSectionLabel == null) {
        break missingId;
      }

      id = R.id.filtersRV;
      // Searched only after the label is found; with both ids missing, the message names
      // filterSectionLabel.
      RecyclerView filtersRV = ViewBindings.findChildViewById(rootView, id);
      if (filtersRV == null) {
        break missingId;
      }

      return new FilterCarouselLayoutBinding((ConstraintLayout) rootView, filterSectionLabel,
          filtersRV);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry)
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
