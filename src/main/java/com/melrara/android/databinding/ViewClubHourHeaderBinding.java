/*
 * Binds the two views of view_club_hour_header, whose views are inflated straight into the
 * caller's ViewGroup. inflate attaches the layout to parent and binds against parent, which
 * becomes the root. bind looks up openCloseIcon and then sectionName, and throws a
 * NullPointerException naming whichever is missing first.
 */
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

public final class ViewClubHourHeaderBinding implements ViewBinding {
  /**
   * Plain View because the root is the caller's container rather than a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView openCloseIcon;

  @NonNull
  public final AppCompatTextView sectionName;

  private ViewClubHourHeaderBinding(@NonNull View rootView, @NonNull ImageView openCloseIcon,
      @NonNull AppCompatTextView sectionName) {
    this.rootView = rootView;
    this.openCloseIcon = openCloseIcon;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClubHourHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views into parent, then builds the binding from parent itself, so
    // lookups search everything under parent.
    inflater.inflate(R.layout.view_club_hour_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewClubHourHeaderBinding bind(@NonNull View rootView) {
    // Leaves the missingId block as soon as a required view is not found.
    int id;
    // If openCloseIcon is absent, id still holds R.id.openCloseIcon at the throw and sectionName
    // is never looked up.
    missingId: {
      id = R.id.openCloseIcon;
      ImageView openCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (openCloseIcon == null) {
        break missingId;
      }

      id = R.id.sectionName;
      AppCompatTextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      return new ViewClubHourHeaderBinding(rootView, openCloseIcon, sectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
