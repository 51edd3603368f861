/*
 * Gives typed access to the no_result_item layout: a LinearLayout root containing the
 * magnifierImage ImageView and two text views. inflate builds the tree, optionally adds it to a
 * parent, then delegates to bind. bind checks each required child and either constructs the
 * binding or throws a NullPointerException that names the missing ID.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class NoResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView magnifierImage;

  @NonNull
  public final AppCompatTextView noResultsContentMessage;

  /**
   * This is the root itself, not a child; bind fills it by casting rootView.
   */
  @NonNull
  public final LinearLayout noResultsLayout;

  @NonNull
  public final AppCompatTextView noResultsMainTV;

  private NoResultItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView magnifierImage,
      @NonNull AppCompatTextView noResultsContentMessage, @NonNull LinearLayout noResultsLayout,
      @NonNull AppCompatTextView noResultsMainTV) {
    this.rootView = rootView;
    this.magnifierImage = magnifierImage;
    this.noResultsContentMessage = noResultsContentMessage;
    this.noResultsLayout = noResultsLayout;
    this.noResultsMainTV = noResultsMainTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so layout params still come from the parent. The manual addView below
    // then throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.no_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order magnifierImage, noResultsContentMessage, noResultsMainTV. For
    // example, if both text views are absent, the break happens at noResultsContentMessage, and
    // only that ID is named.
    missingId: {
      id = R.id.magnifierImage;
      ImageView magnifierImage = ViewBindings.findChildViewById(rootView, id);
      if (magnifierImage == null) {
        break missingId;
      }

      id = R.id.noResultsContentMessage;
      AppCompatTextView noResultsContentMessage = ViewBindings.findChildViewById(rootView, id);
      if (noResultsContentMessage == null) {
        break missingId;
      }

      // Placed between lookups without assigning id, so it never affects which ID is reported. A
      // root of another type throws ClassCastException.
      LinearLayout noResultsLayout = (LinearLayout) rootView;

      id = R.id.noResultsMainTV;
      AppCompatTextView noResultsMainTV = ViewBindings.findChildViewById(rootView, id);
      if (noResultsMainTV == null) {
        break missingId;
      }

      return new NoResultItemBinding((LinearLayout) rootView, magnifierImage,
          noResultsContentMessage, noResultsLayout, noResultsMainTV);
    }
    // id here is the last ID assigned before the break, i.e. the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
