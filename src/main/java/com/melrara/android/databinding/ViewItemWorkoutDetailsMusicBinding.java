/*
 * Binds the view_item_workout_details_music row, exposing its cover image and song title text.
 * inflate creates the row unattached, optionally adds it to parent, and passes it to bind, which
 * finds music_icon and then music_song_title and throws if either is missing.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * Music row of the workout details: the cover and the song title.
 */
public final class ViewItemWorkoutDetailsMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final AppCompatTextView musicSongTitle;

  private ViewItemWorkoutDetailsMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView musicIcon, @NonNull AppCompatTextView musicSongTitle) {
    this.rootView = rootView;
    this.musicIcon = musicIcon;
    this.musicSongTitle = musicSongTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWorkoutDetailsMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWorkoutDetailsMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still applies parent's layout parameters but returns the row
    // itself, which bind expects; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_workout_details_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWorkoutDetailsMusicBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break reports the right view: without music_icon the
    // search stops at once, the message names music_icon, and music_song_title is not looked up.
    missingId: {
      id = R.id.music_icon;
      ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.music_song_title;
      AppCompatTextView musicSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicSongTitle == null) {
        break missingId;
      }

      return new ViewItemWorkoutDetailsMusicBinding((ConstraintLayout) rootView, musicIcon,
          musicSongTitle);
    }
    // The numeric ID becomes its full resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
