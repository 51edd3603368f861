/*
 * Wraps the view_item_my_schedule_date layout so its date label is reachable as a typed field.
 * inflate expands the layout, optionally attaches it, and then calls bind. bind looks up
 * text_date, casts the root to ConstraintLayout for getRoot, and throws a NullPointerException
 * naming text_date when it is absent.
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

/**
 * The date header for a group of items on the screen.
 */
public final class ViewItemMyScheduleDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The date label.
   */
  @NonNull
  public final TextView textDate;

  private ViewItemMyScheduleDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemMyScheduleDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemMyScheduleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the check below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_my_schedule_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemMyScheduleDateBinding bind(@NonNull View rootView) {
    // With only one lookup, a break always leaves id equal to text_date, so that is the only name
    // the error can carry.
    int id;
    missingId: {
      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, once text_date has
      // been found.
      return new ViewItemMyScheduleDateBinding((ConstraintLayout) rootView, textDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
