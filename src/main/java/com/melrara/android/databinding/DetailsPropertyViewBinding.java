package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * A view binding for the {@code details_property_view.xml} layout resource.
 *
 * <p>This class provides direct access to the {@link android.view.View} instances defined in the
 * XML, eliminating the need for {@code findViewById} calls and reducing some boilerplate.
 */
public final class DetailsPropertyViewBinding implements ViewBinding {
  /**
   * rootView is the parent given to inflate or the view given to bind. getRoot therefore returns
   * the caller's container, not a view made by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView detailPropertyIcon;

  @NonNull
  public final AppCompatTextView detailsPropertyClickableText;

  @NonNull
  public final AppCompatTextView detailsPropertyDescription;

  @NonNull
  public final AppCompatTextView detailsPropertyDescriptionSeparator;

  private DetailsPropertyViewBinding(@NonNull View rootView,
      @NonNull ImageView detailPropertyIcon,
      @NonNull AppCompatTextView detailsPropertyClickableText,
      @NonNull AppCompatTextView detailsPropertyDescription,
      @NonNull AppCompatTextView detailsPropertyDescriptionSeparator) {
    this.rootView = rootView;
    this.detailPropertyIcon = detailPropertyIcon;
    this.detailsPropertyClickableText = detailsPropertyClickableText;
    this.detailsPropertyDescription = detailsPropertyDescription;
    this.detailsPropertyDescriptionSeparator = detailsPropertyDescriptionSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code details_property_view.xml} layout into the given {@code parent} and binds
   * its views.
   *
   * @param inflater the {@link LayoutInflater} used to inflate the layout.
   * @param parent the parent {@link ViewGroup} to which the inflated view hierarchy is attached.
   * @return the {@link DetailsPropertyViewBinding} instance containing references to the inflated
   *     views.
   */
  @NonNull
  public static DetailsPropertyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with a named
    // NullPointerException.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // There is no detached variant: the layout's views are added straight into parent and bound
    // from it, so binding always needs an existing container.
    inflater.inflate(R.layout.details_property_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DetailsPropertyViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its ID left in {@code id}.
    int id;
    // Lookups run in field order. The first view not found ends the block, and its ID names the
    // exception.
    missingId: {
      id = R.id.detailPropertyIcon;
      ImageView detailPropertyIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailPropertyIcon == null) {
        break missingId;
      }

      id = R.id.detailsPropertyClickableText;
      AppCompatTextView detailsPropertyClickableText = ViewBindings.findChildViewById(rootView, id);
      if (detailsPropertyClickableText == null) {
        break missingId;
      }

      id = R.id.detailsPropertyDescription;
      AppCompatTextView detailsPropertyDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailsPropertyDescription == null) {
        break missingId;
      }

      id = R.id.detailsPropertyDescriptionSeparator;
      AppCompatTextView detailsPropertyDescriptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (detailsPropertyDescriptionSeparator == null) {
        break missingId;
      }

      return new DetailsPropertyViewBinding(rootView, detailPropertyIcon,
          detailsPropertyClickableText, detailsPropertyDescription,
          detailsPropertyDescriptionSeparator);
    }
    // getResourceName gives the full name of the first missing ID, e.g.
    // "com.melrara.android:id/detailPropertyIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
