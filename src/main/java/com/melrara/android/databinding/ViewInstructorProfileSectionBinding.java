/*
 * Wraps the view_instructor_profile_section layout, exposing its two text views as typed fields.
 * inflate expands the layout, optionally attaches it, and then calls bind. bind looks up the
 * description before the title and throws a NullPointerException naming the first id not found. If
 * both are found, the root is cast to ConstraintLayout and kept for getRoot.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewInstructorProfileSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView personalPickDescription;

  @NonNull
  public final TextView personalPickTitle;

  private ViewInstructorProfileSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView personalPickDescription, @NonNull TextView personalPickTitle) {
    this.rootView = rootView;
    this.personalPickDescription = personalPickDescription;
    this.personalPickTitle = personalPickTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInstructorProfileSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInstructorProfileSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, which calls addView on parent and so needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_instructor_profile_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInstructorProfileSectionBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when both views are missing, the error names
    // personalPickDescription, the first one tried.
    int id;
    missingId: {
      id = R.id.personalPickDescription;
      TextView personalPickDescription = ViewBindings.findChildViewById(rootView, id);
      if (personalPickDescription == null) {
        break missingId;
      }

      id = R.id.personalPickTitle;
      TextView personalPickTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalPickTitle == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new ViewInstructorProfileSectionBinding((ConstraintLayout) rootView,
          personalPickDescription, personalPickTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
