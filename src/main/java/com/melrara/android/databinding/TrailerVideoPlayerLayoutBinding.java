/*
 * Binds the trailer_video_player_layout tree: a ConstraintLayout root and three ImageView views
 * under it. inflate creates the tree and passes its root to bind. bind finds the three views by
 * id, throws a NullPointerException naming the first one missing, and otherwise builds the
 * binding. trailerLayoutRoot and the root are one object.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class TrailerVideoPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exoPlayPause;

  @NonNull
  public final ImageView muteSwitch;

  @NonNull
  public final ImageView replayIcon;

  @NonNull
  public final ConstraintLayout trailerLayoutRoot;

  private TrailerVideoPlayerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exoPlayPause, @NonNull ImageView muteSwitch,
      @NonNull ImageView replayIcon, @NonNull ConstraintLayout trailerLayoutRoot) {
    this.rootView = rootView;
    this.exoPlayPause = exoPlayPause;
    this.muteSwitch = muteSwitch;
    this.replayIcon = replayIcon;
    this.trailerLayoutRoot = trailerLayoutRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrailerVideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrailerVideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root for bind; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.trailer_video_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrailerVideoPlayerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup records its id first, so a break leaves id on the missing view.
      id = R.id.exo_play_pause;
      ImageView exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.muteSwitch;
      ImageView muteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (muteSwitch == null) {
        break missingId;
      }

      id = R.id.replayIcon;
      ImageView replayIcon = ViewBindings.findChildViewById(rootView, id);
      if (replayIcon == null) {
        break missingId;
      }

      // Taken from the root by cast after the three lookups, so missing views are reported before
      // a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout trailerLayoutRoot = (ConstraintLayout) rootView;

      return new TrailerVideoPlayerLayoutBinding((ConstraintLayout) rootView, exoPlayPause,
          muteSwitch, replayIcon, trailerLayoutRoot);
    }
    // Only a break reaches here; the resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
