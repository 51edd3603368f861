/*
 * Inflates the check-in registration layout, whose root is a RelativeLayout, and binds six
 * children: a button, three edit fields and two text views. Both inflate overloads pass the new
 * tree to bind. bind looks up each child by id in a fixed order and calls the private constructor
 * only when all six are found. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentRegisterCheckinSetupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonRegister;

  @NonNull
  public final AppCompatEditText inputEmail;

  @NonNull
  public final AppCompatEditText inputFirstName;

  @NonNull
  public final AppCompatEditText inputLastName;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private FragmentRegisterCheckinSetupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonRegister, @NonNull AppCompatEditText inputEmail,
      @NonNull AppCompatEditText inputFirstName, @NonNull AppCompatEditText inputLastName,
      @NonNull TextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonRegister = buttonRegister;
    this.inputEmail = inputEmail;
    this.inputFirstName = inputFirstName;
    this.inputLastName = inputLastName;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind received, held as a RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentRegisterCheckinSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterCheckinSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a non-null parent only shapes the layout
    // parameters, and addView below attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register_checkin_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterCheckinSetupBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The layout ids are snake_case, such as button_register, while the fields are camelCase.
      // Each id is tied to its field only by the local variable it is assigned to in this method.
      id = R.id.button_register;
      AppCompatButton buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.input_email;
      AppCompatEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_first_name;
      AppCompatEditText inputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstName == null) {
        break missingId;
      }

      id = R.id.input_last_name;
      AppCompatEditText inputLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLastName == null) {
        break missingId;
      }

      // subtitle is declared as a plain TextView while title is an AppCompatTextView. Each typed
      // assignment throws ClassCastException if the inflated view is not of that class.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only below rootView. A
      // root that is not a RelativeLayout throws ClassCastException here after all six lookups
      // succeed.
      return new FragmentRegisterCheckinSetupBinding((RelativeLayout) rootView, buttonRegister,
          inputEmail, inputFirstName, inputLastName, subtitle, title);
    }
    // For example, if input_last_name is missing, the first three lookups succeed, the fourth
    // returns null, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
