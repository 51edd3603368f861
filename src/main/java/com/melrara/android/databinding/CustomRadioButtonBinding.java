package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * A view binding for the {@code custom_radio_button.xml} layout resource.
 *
 * <p>This class provides direct access to the {@link android.view.View} instances defined in the
 * XML, eliminating the need for {@code findViewById} calls and reducing some boilerplate.
 */
public final class CustomRadioButtonBinding implements ViewBinding {
  /**
   * rootView is the ViewGroup given to inflate or the view given to bind, not a view this layout
   * creates, so getRoot returns the caller's own container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final TextView optionTitle;

  private CustomRadioButtonBinding(@NonNull View rootView, @NonNull ImageView buttonImage,
      @NonNull TextView optionTitle) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code custom_radio_button.xml} layout into the given {@code parent} and binds
   * its views.
   *
   * @param inflater the {@link LayoutInflater} used to inflate the layout.
   * @param parent the parent {@link ViewGroup} to which the inflated view hierarchy is attached.
   * @return the {@link CustomRadioButtonBinding} instance containing references to the inflated
   *     views.
   */
  @NonNull
  public static CustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with a named
    // NullPointerException.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates straight into parent, so the layout's views become parent's children and the
    // lookups in bind run against parent.
    inflater.inflate(R.layout.custom_radio_button, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomRadioButtonBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its ID left in {@code id}.
    int id;
    // Lookups run in field order. The first view not found ends the block, and its ID names the
    // exception.
    missingId: {
      id = R.id.buttonImage;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.optionTitle;
      TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      return new CustomRadioButtonBinding(rootView, buttonImage, optionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
