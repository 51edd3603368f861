/*
 * Binds a layout whose ConstraintLayout root holds a single media3 PlayerView, exposed as
 * planTutorialVideoPlayer. inflate creates the layout and passes its root to bind. bind finds the
 * player by id or throws naming that id, and casts the root to ConstraintLayout only after the
 * player is found.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one bound child. The binding only holds the reference and does not create, attach or
   * release any player.
   */
  @NonNull
  public final PlayerView planTutorialVideoPlayer;

  private FragmentStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView planTutorialVideoPlayer) {
    this.rootView = rootView;
    this.planTutorialVideoPlayer = planTutorialVideoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. Inflation uses attachToRoot false so that
   * the layout root, not parent, reaches bind.
   */
  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    // With a single lookup, a failure message can only name planTutorialVideoPlayer.
    missingId: {
      id = R.id.planTutorialVideoPlayer;
      PlayerView planTutorialVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (planTutorialVideoPlayer == null) {
        break missingId;
      }

      // The cast runs only after the player is found, so a root of another type fails with a
      // ClassCastException instead of the missing-view message.
      return new FragmentStoryBinding((ConstraintLayout) rootView, planTutorialVideoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
