package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * A view binding class for the layout search_result_footer.xml. 
 * This binding class holds the view elements within 
 * the layout to facilitate their usage in code.
 */
public final class SearchResultFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView searchIconSeeAll;

  @NonNull
  public final RelativeLayout searchItemLayout;

  @NonNull
  public final AppCompatTextView searchResultText;

  private SearchResultFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView searchIconSeeAll, @NonNull RelativeLayout searchItemLayout,
      @NonNull AppCompatTextView searchResultText) {
    this.rootView = rootView;
    this.searchIconSeeAll = searchIconSeeAll;
    this.searchItemLayout = searchItemLayout;
    this.searchResultText = searchResultText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout search_result_footer.xml
   * Equivalent to calling inflate(inflater, null, false)
   */
  @NonNull
  public static SearchResultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout search_result_footer.xml
   * into the passed-in container, passing true or false whether to attach
   * the inflated view to the parent.
   */
  @NonNull
  public static SearchResultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.search_result_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a new SearchResultFooterBinding instance from the given root view and
   * binds all of its child views that include ID attributes.
   */
  @NonNull
  public static SearchResultFooterBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so the exception below can name the view that
    // was not found.
    int id;
    // The first missing ID in lookup order breaks out to the exception. Only a full run reaches
    // the return.
    missingId: {
      id = R.id.search_icon_see_all;
      ImageView searchIconSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (searchIconSeeAll == null) {
        break missingId;
      }

      // This is the root itself, not a child, so it needs no lookup and never triggers the
      // missing-ID path. It is the same object getRoot() returns.
      RelativeLayout searchItemLayout = (RelativeLayout) rootView;

      id = R.id.search_result_text;
      AppCompatTextView searchResultText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultText == null) {
        break missingId;
      }

      // Reached only when both child lookups succeeded.
      return new SearchResultFooterBinding((RelativeLayout) rootView, searchIconSeeAll,
          searchItemLayout, searchResultText);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
