/*
 * Binds a button layout whose views are inflated straight into a caller's parent, so the parent
 * itself serves as the root. Unlike the other bindings in this package, it has no standalone
 * inflate. The parent is mandatory, the views are attached at once, and bind then finds the
 * button, text and underline views beneath it.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class CtaButtonLayoutBinding implements ViewBinding {
  /**
   * The root is a plain View because it is whatever parent was passed in, not a view created by
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView CtaButton;

  @NonNull
  public final TextView CtaTextView;

  @NonNull
  public final View CtaUnderlineView;

  private CtaButtonLayoutBinding(@NonNull View rootView, @NonNull AppCompatTextView CtaButton,
      @NonNull TextView CtaTextView, @NonNull View CtaUnderlineView) {
    this.rootView = rootView;
    this.CtaButton = CtaButton;
    this.CtaTextView = CtaTextView;
    this.CtaUnderlineView = CtaUnderlineView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CtaButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and bind is given parent rather
    // than the return value.
    inflater.inflate(R.layout.cta_button_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CtaButtonLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.CtaButton;
      AppCompatTextView CtaButton = ViewBindings.findChildViewById(rootView, id);
      if (CtaButton == null) {
        break missingId;
      }

      id = R.id.CtaTextView;
      TextView CtaTextView = ViewBindings.findChildViewById(rootView, id);
      if (CtaTextView == null) {
        break missingId;
      }

      id = R.id.CtaUnderlineView;
      View CtaUnderlineView = ViewBindings.findChildViewById(rootView, id);
      if (CtaUnderlineView == null) {
        break missingId;
      }

      // rootView is stored without a cast, since any View can act as the root.
      return new CtaButtonLayoutBinding(rootView, CtaButton, CtaTextView, CtaUnderlineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
