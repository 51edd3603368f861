/*
 * Holds typed references to the views of the fragment_favorites layout under its ConstraintLayout
 * root. The inflate overloads create the view tree and pass the root to bind. bind looks up eight
 * required children in a fixed order and throws with the resource name of the first one missing.
 * When all are found, it passes them with the root to the private constructor, and getRoot returns
 * that root.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.melrara.android.R;

/**
 * Every public field comes from a child lookup, none is the root itself, and the constructor is
 * private so only bind creates instances.
 */
public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView emptyFavoritesHeart;

  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerFavorites;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarBackButton;

  @NonNull
  public final LinearLayout viewEmpty;

  private FragmentFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView emptyFavoritesHeart, @NonNull TextView emptySubtitle,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerFavorites,
      @NonNull TextView textTitle, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatImageView toolbarBackButton, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.emptyFavoritesHeart = emptyFavoritesHeart;
    this.emptySubtitle = emptySubtitle;
    this.progressBar = progressBar;
    this.recyclerFavorites = recyclerFavorites;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below. If attachToParent is true and parent is
    // null, the call fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup, so when a break happens it still holds the ID that was not
      // found.
      id = R.id.emptyFavoritesHeart;
      LottieAnimationView emptyFavoritesHeart = ViewBindings.findChildViewById(rootView, id);
      if (emptyFavoritesHeart == null) {
        break missingId;
      }

      id = R.id.emptySubtitle;
      TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_favorites;
      RecyclerView recyclerFavorites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFavorites == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBackButton;
      // Searched from rootView like the others, so the lookup finds this view wherever it sits
      // below the root, whether inside the toolbar or not.
      AppCompatImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentFavoritesBinding((ConstraintLayout) rootView, emptyFavoritesHeart,
          emptySubtitle, progressBar, recyclerFavorites, textTitle, toolbar, toolbarBackButton,
          viewEmpty);
    }
    // For example, "com.melrara.android:id/recycler_favorites".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if both progressBar and toolbar are absent, id is R.id.progressBar at the
    // break, so the message names only progressBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
