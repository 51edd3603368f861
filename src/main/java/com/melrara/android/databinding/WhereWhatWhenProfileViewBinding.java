/*
 * Binds the where_what_when_profile_view layout, a LinearLayout holding a title, a subtitle, the
 * etDateOfBirth field and its tilDateOfBirth layout. bind checks each required child by id in a
 * fixed order and stores the found views, while linearLayout refers to the root itself. The first
 * absent child stops bind with a NullPointerException carrying that child's resource name.
 */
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;

public final class WhereWhatWhenProfileViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etDateOfBirth;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final TextInputLayout tilDateOfBirth;

  @NonNull
  public final AppCompatTextView title;

  private WhereWhatWhenProfileViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etDateOfBirth, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatTextView subtitle, @NonNull TextInputLayout tilDateOfBirth,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.etDateOfBirth = etDateOfBirth;
    this.linearLayout = linearLayout;
    this.subtitle = subtitle;
    this.tilDateOfBirth = tilDateOfBirth;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhereWhatWhenProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhereWhatWhenProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built detached and only added to parent afterwards when attachToParent is true,
    // which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.where_what_when_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhereWhatWhenProfileViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.etDateOfBirth;
      // The lookup's result type follows the variable, so a view with this id but another type
      // fails with ClassCastException instead of coming back null.
      TextInputEditText etDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (etDateOfBirth == null) {
        break missingId;
      }

      // The cast comes after etDateOfBirth is found, so a root that is not a LinearLayout throws
      // ClassCastException only once that first lookup succeeds.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tilDateOfBirth;
      // tilDateOfBirth and etDateOfBirth are both searched from the root, not one inside the
      // other, so each must be a descendant of it.
      TextInputLayout tilDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (tilDateOfBirth == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WhereWhatWhenProfileViewBinding((LinearLayout) rootView, etDateOfBirth,
          linearLayout, subtitle, tilDateOfBirth, title);
    }
    // With subtitle and title both absent, id last holds R.id.subtitle, so the message names
    // subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
