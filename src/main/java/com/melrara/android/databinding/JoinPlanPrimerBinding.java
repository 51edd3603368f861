/*
 * Gives typed access to the views of the join_plan_primer layout: a ConstraintLayout root holding
 * a RecyclerView and two text views. Both inflate methods inflate that layout and end in bind, and
 * bind can also take a view that was inflated elsewhere. bind looks up each child by id in a fixed
 * order. It then either builds the binding or throws an error naming the first child it could not
 * find. The fields are final and set once in the private constructor, so a binding always refers
 * to the views of a single inflated tree.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class JoinPlanPrimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView descriptionItems;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private JoinPlanPrimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView descriptionItems, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.descriptionItems = descriptionItems;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach flag, so the root gets no layout parameters from any container.
   */
  @NonNull
  public static JoinPlanPrimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinPlanPrimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout parameters from it, but
    // attach stays false so that adding the view is left to the caller's flag below.
    View root = inflater.inflate(R.layout.join_plan_primer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinPlanPrimerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // The checks run descriptionItems, subtitle, title; if subtitle is missing, id still holds
    // R.id.subtitle at the break, so the message names subtitle even when title is missing too.
    missingId: {
      id = R.id.descriptionItems;
      RecyclerView descriptionItems = ViewBindings.findChildViewById(rootView, id);
      if (descriptionItems == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top view is not a ConstraintLayout
      // throws ClassCastException here.
      return new JoinPlanPrimerBinding((ConstraintLayout) rootView, descriptionItems, subtitle,
          title);
    }
    // getResourceName turns the failed integer id into its full package:id/name form for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
