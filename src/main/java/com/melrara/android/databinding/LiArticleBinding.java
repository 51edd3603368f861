/*
 * Gives typed access to the li_article layout, a RelativeLayout containing a background image and
 * a title text view. Each inflate overload inflates that layout and hands the root to bind. bind
 * finds background and then title by id, and either builds the binding or throws an error naming
 * the first one that is missing.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class LiArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView title;

  private LiArticleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to size the root's layout parameters; the add happens afterwards
    // and only if attachToParent is true.
    View root = inflater.inflate(R.layout.li_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiArticleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Lookups run background first, then title; id always holds the one being tried, so the error
    // names the first absent view.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; another type throws
      // ClassCastException.
      return new LiArticleBinding((RelativeLayout) rootView, background, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
