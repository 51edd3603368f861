/*
 * Binds the profile_primer layout to typed fields. inflate builds the view tree from
 * R.layout.profile_primer, can add it to a parent, and passes the root to bind. bind looks up five
 * child views by ID in a fixed order and stops at the first one it cannot find. In that case it
 * throws a NullPointerException that names the missing ID. Only when all five are found does it
 * build the binding. Every field is final and set once in the private constructor, so instances
 * come only from inflate or bind.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ProfilePrimerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to ConstraintLayout in bind; a root of any other class fails
   * there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView descriptionItems;

  @NonNull
  public final AppCompatButton profileMilestoneGetStarted;

  @NonNull
  public final ImageView profileMilestoneLogo;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private ProfilePrimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView descriptionItems, @NonNull AppCompatButton profileMilestoneGetStarted,
      @NonNull ImageView profileMilestoneLogo, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.descriptionItems = descriptionItems;
    this.profileMilestoneGetStarted = profileMilestoneGetStarted;
    this.profileMilestoneLogo = profileMilestoneLogo;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ProfilePrimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePrimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the tree detached while parent still supplies layout params;
    // attachToParent true then adds the root by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_primer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePrimerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.descriptionItems;
      RecyclerView descriptionItems = ViewBindings.findChildViewById(rootView, id);
      if (descriptionItems == null) {
        break missingId;
      }

      id = R.id.profileMilestoneGetStarted;
      AppCompatButton profileMilestoneGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (profileMilestoneGetStarted == null) {
        break missingId;
      }

      id = R.id.profileMilestoneLogo;
      ImageView profileMilestoneLogo = ViewBindings.findChildViewById(rootView, id);
      if (profileMilestoneLogo == null) {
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

      // Reached only when all five lookups returned a view; a missing title, for example, leaves
      // id equal to R.id.title and jumps past this return.
      return new ProfilePrimerBinding((ConstraintLayout) rootView, descriptionItems,
          profileMilestoneGetStarted, profileMilestoneLogo, subtitle, title);
    }
    // id still holds the ID of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
