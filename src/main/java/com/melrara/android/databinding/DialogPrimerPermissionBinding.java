/*
 * Binds a permission primer dialog: a LinearLayout root with an icon, a description text and three
 * text views for the allow, cancel and don't-ask-again actions. inflate creates the layout,
 * optionally attaches it, and passes its root to bind. bind resolves the five children in order
 * and either builds the binding or throws naming the first missing id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class DialogPrimerPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three action views are AppCompatTextView rather than buttons, so any click listener must
   * be set on these text views by the caller.
   */
  @NonNull
  public final AppCompatTextView allowPermission;

  @NonNull
  public final AppCompatTextView cancelBtn;

  @NonNull
  public final AppCompatTextView dontAskAgainBtn;

  /**
   * Typed as plain TextView and ImageView, so AppCompat subclasses with these ids in the layout
   * still satisfy the lookups.
   */
  @NonNull
  public final TextView primerDescription;

  @NonNull
  public final ImageView primerIcon;

  private DialogPrimerPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView allowPermission, @NonNull AppCompatTextView cancelBtn,
      @NonNull AppCompatTextView dontAskAgainBtn, @NonNull TextView primerDescription,
      @NonNull ImageView primerIcon) {
    this.rootView = rootView;
    this.allowPermission = allowPermission;
    this.cancelBtn = cancelBtn;
    this.dontAskAgainBtn = dontAskAgainBtn;
    this.primerDescription = primerDescription;
    this.primerIcon = primerIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrimerPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrimerPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams; the root is attached below only
    // on request.
    View root = inflater.inflate(R.layout.dialog_primer_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrimerPermissionBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below with its id.
    int id;
    // Resource ids use underscores, such as allow_permission, while fields use camel case. If
    // cancel_btn is found but dont_ask_again_btn is not, the error names dont_ask_again_btn,
    // because every earlier lookup passed.
    missingId: {
      id = R.id.allow_permission;
      AppCompatTextView allowPermission = ViewBindings.findChildViewById(rootView, id);
      if (allowPermission == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dont_ask_again_btn;
      AppCompatTextView dontAskAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (dontAskAgainBtn == null) {
        break missingId;
      }

      id = R.id.primer_description;
      TextView primerDescription = ViewBindings.findChildViewById(rootView, id);
      if (primerDescription == null) {
        break missingId;
      }

      id = R.id.primer_icon;
      ImageView primerIcon = ViewBindings.findChildViewById(rootView, id);
      if (primerIcon == null) {
        break missingId;
      }

      // The LinearLayout cast runs last and throws ClassCastException for a root of any other
      // type.
      return new DialogPrimerPermissionBinding((LinearLayout) rootView, allowPermission, cancelBtn,
          dontAskAgainBtn, primerDescription, primerIcon);
    }
    // id holds the failed lookup's id at this point, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
