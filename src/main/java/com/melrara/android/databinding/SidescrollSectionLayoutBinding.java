/*
 * Binds the sidescroll_section_layout tree, whose ConstraintLayout root holds a RecyclerView and
 * three AppCompatTextView views. Both inflate overloads end in bind, which resolves the four child
 * views by id and throws if any is missing. The container field and the root are one object, so
 * changes through either reach the same view.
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

public final class SidescrollSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collectionRV;

  /**
   * Not a separate view: bind sets it to the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView tvCta;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  private SidescrollSectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collectionRV, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView tvCta, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.collectionRV = collectionRV;
    this.container = container;
    this.tvCta = tvCta;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidescrollSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidescrollSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is returned because attachToRoot is false. Attaching
    // happens below, and only with a non-null parent, else addView throws.
    View root = inflater.inflate(R.layout.sidescroll_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidescrollSectionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each search so that, on a break, the exception reports the view that
      // was missing; with two missing views only the first in this order is named.
      id = R.id.collectionRV;
      RecyclerView collectionRV = ViewBindings.findChildViewById(rootView, id);
      if (collectionRV == null) {
        break missingId;
      }

      // The cast sits between lookups but does not depend on them; it throws ClassCastException
      // for a non-ConstraintLayout root.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvCta;
      AppCompatTextView tvCta = ViewBindings.findChildViewById(rootView, id);
      if (tvCta == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SidescrollSectionLayoutBinding((ConstraintLayout) rootView, collectionRV,
          container, tvCta, tvDescription, tvTitle);
    }
    // Runs only after a break out of the labelled block, when id still holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
