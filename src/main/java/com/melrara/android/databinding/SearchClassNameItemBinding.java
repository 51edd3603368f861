package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;

/**
 * A view binding class for the layout search_class_name_item.xml. 
 * This binding class holds the view elements within 
 * the layout to facilitate their usage in code.
 */
public final class SearchClassNameItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText filterSearchInput;

  @NonNull
  public final TextInputLayout filterSearchInputLayout;

  @NonNull
  public final ImageView searchCancel;

  @NonNull
  public final ImageView useLocation;

  private SearchClassNameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText filterSearchInput,
      @NonNull TextInputLayout filterSearchInputLayout, @NonNull ImageView searchCancel,
      @NonNull ImageView useLocation) {
    this.rootView = rootView;
    this.filterSearchInput = filterSearchInput;
    this.filterSearchInputLayout = filterSearchInputLayout;
    this.searchCancel = searchCancel;
    this.useLocation = useLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout search_class_name_item.xml
   * Equivalent to calling inflate(inflater, null, false)
   */
  @NonNull
  public static SearchClassNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout search_class_name_item.xml
   * into the passed-in container, passing true or false whether to attach
   * the inflated view to the parent.
   */
  @NonNull
  public static SearchClassNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.search_class_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a new SearchClassNameItemBinding instance from the given root view and
   * binds all of its child views that include ID attributes.
   */
  @NonNull
  public static SearchClassNameItemBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so a failed lookup can report which view was
    // missing.
    int id;
    // Breaking out skips the return and reaches the exception below. Lookups run in this order, so
    // the first missing ID is the one reported.
    missingId: {
      id = R.id.filterSearchInput;
      // The result is assigned to the declared type, so a view with this ID but another class
      // fails here with ClassCastException.
      AppCompatEditText filterSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchInput == null) {
        break missingId;
      }

      id = R.id.filterSearchInputLayout;
      TextInputLayout filterSearchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchInputLayout == null) {
        break missingId;
      }

      id = R.id.searchCancel;
      ImageView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.useLocation;
      ImageView useLocation = ViewBindings.findChildViewById(rootView, id);
      if (useLocation == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root cast can still throw
      // ClassCastException.
      return new SearchClassNameItemBinding((ConstraintLayout) rootView, filterSearchInput,
          filterSearchInputLayout, searchCancel, useLocation);
    }
    // Turns the numeric ID into its resource name for the message. This is also how the missing
    // view is named when it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
