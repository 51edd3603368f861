/*
 * Binds the views of a top-bar layout that is inflated straight into a caller's container, so
 * callers can reach the app bar, collapsing toolbar, poster image, video player and the back,
 * share and heart controls without doing their own lookups. inflate adds the layout's views to the
 * given parent and then passes that same parent to bind. bind looks up ten views by id in a fixed
 * order and throws as soon as one is absent. The resulting object only holds references set once
 * at construction.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melrara.android.R;

/**
 * Every field is assigned once in the private constructor, so a binding always points at the view
 * tree it was built from; inflating again needs a new binding.
 */
public final class DetailsTopBarLayoutBinding implements ViewBinding {
  /**
   * When built through inflate this is the caller's parent container, not a view created by the
   * layout, because the layout's views are added into that container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout detailAppBar;

  @NonNull
  public final ImageView detailPosterImage;

  @NonNull
  public final PlayerView detailsVideo;

  /**
   * Two sets of back, share and heart controls are bound: floating buttons here and toolbar image
   * views below, each an independent view reference.
   */
  @NonNull
  public final FloatingActionButton fabBack;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final FloatingActionButton heartIcon;

  @NonNull
  public final AppCompatImageView toolbarBackButton;

  @NonNull
  public final AppCompatImageView toolbarHeartIcon;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final AppCompatImageView toolbarShareButton;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * has passed its null check.
   */
  private DetailsTopBarLayoutBinding(@NonNull View rootView, @NonNull AppBarLayout detailAppBar,
      @NonNull ImageView detailPosterImage, @NonNull PlayerView detailsVideo,
      @NonNull FloatingActionButton fabBack, @NonNull FloatingActionButton fabShare,
      @NonNull FloatingActionButton heartIcon, @NonNull AppCompatImageView toolbarBackButton,
      @NonNull AppCompatImageView toolbarHeartIcon, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull AppCompatImageView toolbarShareButton) {
    this.rootView = rootView;
    this.detailAppBar = detailAppBar;
    this.detailPosterImage = detailPosterImage;
    this.detailsVideo = detailsVideo;
    this.fabBack = fabBack;
    this.fabShare = fabShare;
    this.heartIcon = heartIcon;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarHeartIcon = toolbarHeartIcon;
    this.toolbarLayout = toolbarLayout;
    this.toolbarShareButton = toolbarShareButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings there is no attach flag: the layout is always attached to parent,
   * since its views need a parent to live in.
   */
  @NonNull
  public static DetailsTopBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with the
    // message "parent" rather than failing deeper inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns the parent itself, so its result is
    // ignored and the parent is bound instead.
    inflater.inflate(R.layout.details_top_bar_layout, parent);
    // Lookups run over everything inside parent, including views that were already there before
    // this call.
    return bind(parent);
  }

  @NonNull
  public static DetailsTopBarLayoutBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.detailAppBar;
      AppBarLayout detailAppBar = ViewBindings.findChildViewById(rootView, id);
      if (detailAppBar == null) {
        break missingId;
      }

      id = R.id.detailPosterImage;
      ImageView detailPosterImage = ViewBindings.findChildViewById(rootView, id);
      if (detailPosterImage == null) {
        break missingId;
      }

      id = R.id.detailsVideo;
      PlayerView detailsVideo = ViewBindings.findChildViewById(rootView, id);
      if (detailsVideo == null) {
        break missingId;
      }

      id = R.id.fabBack;
      FloatingActionButton fabBack = ViewBindings.findChildViewById(rootView, id);
      if (fabBack == null) {
        break missingId;
      }

      id = R.id.fabShare;
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.heartIcon;
      FloatingActionButton heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.toolbarBackButton;
      AppCompatImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbarHeartIcon;
      AppCompatImageView toolbarHeartIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeartIcon == null) {
        break missingId;
      }

      // The field name toolbarLayout differs from this id's underscored name, so search by the id
      // when tracing it.
      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbarShareButton;
      AppCompatImageView toolbarShareButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShareButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new DetailsTopBarLayoutBinding(rootView, detailAppBar, detailPosterImage, detailsVideo,
          fabBack, fabShare, heartIcon, toolbarBackButton, toolbarHeartIcon, toolbarLayout,
          toolbarShareButton);
    }
    // id still holds the id of the lookup that failed; it is turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
