/*
 * Binds the activity_video layout, whose top view is a FrameLayout holding one PlayerView; inflate
 * and bind produce the binding, and bind throws if that player view cannot be found.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * Full-screen video player.
 */
public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView playerView;

  private ActivityVideoBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the inflated FrameLayout; attaching afterwards
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, a break always leaves id as R.id.playerView, so the error below
    // names it.
    missingId: {
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast expects the root to be a FrameLayout.
      return new ActivityVideoBinding((FrameLayout) rootView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
