/*
 * Binds the sidescroll_item layout: a ConstraintLayout root with an AnimatedFavIconView, an
 * ImageView, a CardView and two AppCompatTextView views under it. inflate creates the tree and
 * passes its root to bind, and bind can also take a view inflated elsewhere. Each of the five
 * child views is required, and bind throws a NullPointerException naming the first one it cannot
 * find, so every public field is non-null once the object exists.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.ui.AnimatedFavIconView;

public final class SidescrollItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedFavIconView heartIcon;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final CardView sideScrollItemLayout;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private SidescrollItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedFavIconView heartIcon, @NonNull ImageView ivBackground,
      @NonNull CardView sideScrollItemLayout, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.heartIcon = heartIcon;
    this.ivBackground = ivBackground;
    this.sideScrollItemLayout = sideScrollItemLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidescrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params; the caller adds the root wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidescrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets inflate build layout params for that parent
    // while still returning the inflated root for bind. addView with a null parent would throw, so
    // attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.sidescroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidescrollItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in this fixed order and stop at the first miss; id always holds the id of
      // the view being sought.
      id = R.id.heartIcon;
      AnimatedFavIconView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.sideScrollItemLayout;
      // The CardView is found as a child, not taken from the root, which here is a
      // ConstraintLayout.
      CardView sideScrollItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideScrollItemLayout == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the inflated root has
      // another type.
      return new SidescrollItemBinding((ConstraintLayout) rootView, heartIcon, ivBackground,
          sideScrollItemLayout, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
