package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * A view binding class for the layout search_result_item.xml. 
 * This binding class holds the view elements within 
 * the layout to facilitate their usage in code.
 */
public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchItemLayout;

  @NonNull
  public final AppCompatTextView searchResultSubtitle;

  @NonNull
  public final AppCompatTextView searchResultText;

  private SearchResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchItemLayout, @NonNull AppCompatTextView searchResultSubtitle,
      @NonNull AppCompatTextView searchResultText) {
    this.rootView = rootView;
    this.searchItemLayout = searchItemLayout;
    this.searchResultSubtitle = searchResultSubtitle;
    this.searchResultText = searchResultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout search_result_item.xml
   * Equivalent to calling inflate(inflater, null, false)
   */
  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout search_result_item.xml
   * into the passed-in container, passing true or false whether to attach
   * the inflated view to the parent.
   */
  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a new SearchResultItemBinding instance from the given root view and
   * binds all of its child views that include ID attributes.
   */
  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so the exception below can name the view that
    // was not found.
    int id;
    // The first missing ID in lookup order breaks out to the exception. Only a full run reaches
    // the return.
    missingId: {
      // This is the root itself, so it needs no lookup and is the same object getRoot() returns. A
      // non-LinearLayout root throws ClassCastException here first.
      LinearLayout searchItemLayout = (LinearLayout) rootView;

      id = R.id.search_result_subtitle;
      AppCompatTextView searchResultSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultSubtitle == null) {
        break missingId;
      }

      id = R.id.search_result_text;
      AppCompatTextView searchResultText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultText == null) {
        break missingId;
      }

      // Reached only when both child lookups succeeded.
      return new SearchResultItemBinding((LinearLayout) rootView, searchItemLayout,
          searchResultSubtitle, searchResultText);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
