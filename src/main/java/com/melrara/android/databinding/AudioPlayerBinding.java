/*
 * Wraps the audio player layout, a ConstraintLayout that holds a media3 PlayerView, an
 * AudioSeekBar, and the intensity, interval, replace and skip controls with their dividers. It
 * exposes eighteen child views as final fields. Both inflate overloads build the tree from
 * R.layout.audio_player and pass the root to bind. bind resolves every child by id in a fixed
 * order. It calls the private constructor only if all eighteen are found; otherwise it throws,
 * naming the first id that was not found. The fields are set once, so a binding describes a single
 * inflated tree for its whole life.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.view.audio.AudioSeekBar;

public final class AudioPlayerBinding implements ViewBinding {
  /**
   * getRoot returns this with its ConstraintLayout type, so callers can use layout-specific
   * methods without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView audioPlayerView;

  /**
   * The lookup result is cast to AudioSeekBar on assignment, so a view of another class under this
   * id throws ClassCastException inside bind.
   */
  @NonNull
  public final AudioSeekBar audioSeekBar;

  @NonNull
  public final ImageView checkMarkImageView;

  @NonNull
  public final View dividerBottomView;

  @NonNull
  public final View dividerHorizontalView;

  @NonNull
  public final View firstDividerView;

  /**
   * A ConstraintLayout Group is a View subclass, so it is found by id exactly like the other
   * children.
   */
  @NonNull
  public final Group groupBtnView;

  @NonNull
  public final ImageView intensityDownImageView;

  @NonNull
  public final TextView intensityTextView;

  @NonNull
  public final ImageView intensityUpImageView;

  @NonNull
  public final TextView intervalFinishedTextView;

  @NonNull
  public final TextView intervalPlayingTextView;

  @NonNull
  public final TextView intervalTextView;

  @NonNull
  public final ImageView replaceImage;

  @NonNull
  public final TextView replaceTextView;

  @NonNull
  public final View secondDividerView;

  @NonNull
  public final ImageView skipImageView;

  @NonNull
  public final TextView skipTextView;

  /**
   * Many parameters share a type: four plain Views, six TextViews and five ImageViews. They are
   * matched only by position, so swapping two of the same type still compiles but wires the wrong
   * view to a field.
   */
  private AudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView audioPlayerView, @NonNull AudioSeekBar audioSeekBar,
      @NonNull ImageView checkMarkImageView, @NonNull View dividerBottomView,
      @NonNull View dividerHorizontalView, @NonNull View firstDividerView,
      @NonNull Group groupBtnView, @NonNull ImageView intensityDownImageView,
      @NonNull TextView intensityTextView, @NonNull ImageView intensityUpImageView,
      @NonNull TextView intervalFinishedTextView, @NonNull TextView intervalPlayingTextView,
      @NonNull TextView intervalTextView, @NonNull ImageView replaceImage,
      @NonNull TextView replaceTextView, @NonNull View secondDividerView,
      @NonNull ImageView skipImageView, @NonNull TextView skipTextView) {
    this.rootView = rootView;
    this.audioPlayerView = audioPlayerView;
    this.audioSeekBar = audioSeekBar;
    this.checkMarkImageView = checkMarkImageView;
    this.dividerBottomView = dividerBottomView;
    this.dividerHorizontalView = dividerHorizontalView;
    this.firstDividerView = firstDividerView;
    this.groupBtnView = groupBtnView;
    this.intensityDownImageView = intensityDownImageView;
    this.intensityTextView = intensityTextView;
    this.intensityUpImageView = intensityUpImageView;
    this.intervalFinishedTextView = intervalFinishedTextView;
    this.intervalPlayingTextView = intervalPlayingTextView;
    this.intervalTextView = intervalTextView;
    this.replaceImage = replaceImage;
    this.replaceTextView = replaceTextView;
    this.secondDividerView = secondDividerView;
    this.skipImageView = skipImageView;
    this.skipTextView = skipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the layout root itself. With true, the inflater would return
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.audio_player, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the id that failed. Lookups
    // stop at the first miss: a layout lacking both skipImageView and skipTextView reports only
    // skipImageView.
    missingId: {
      id = R.id.audioPlayerView;
      // findChildViewById searches below rootView and returns null when no view carries the id,
      // which triggers the break.
      PlayerView audioPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerView == null) {
        break missingId;
      }

      id = R.id.audioSeekBar;
      AudioSeekBar audioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.checkMarkImageView;
      ImageView checkMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkImageView == null) {
        break missingId;
      }

      id = R.id.dividerBottomView;
      View dividerBottomView = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottomView == null) {
        break missingId;
      }

      id = R.id.dividerHorizontalView;
      View dividerHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (dividerHorizontalView == null) {
        break missingId;
      }

      id = R.id.firstDividerView;
      View firstDividerView = ViewBindings.findChildViewById(rootView, id);
      if (firstDividerView == null) {
        break missingId;
      }

      id = R.id.groupBtnView;
      Group groupBtnView = ViewBindings.findChildViewById(rootView, id);
      if (groupBtnView == null) {
        break missingId;
      }

      id = R.id.intensityDownImageView;
      ImageView intensityDownImageView = ViewBindings.findChildViewById(rootView, id);
      if (intensityDownImageView == null) {
        break missingId;
      }

      id = R.id.intensityTextView;
      TextView intensityTextView = ViewBindings.findChildViewById(rootView, id);
      if (intensityTextView == null) {
        break missingId;
      }

      id = R.id.intensityUpImageView;
      ImageView intensityUpImageView = ViewBindings.findChildViewById(rootView, id);
      if (intensityUpImageView == null) {
        break missingId;
      }

      id = R.id.intervalFinishedTextView;
      TextView intervalFinishedTextView = ViewBindings.findChildViewById(rootView, id);
      if (intervalFinishedTextView == null) {
        break missingId;
      }

      id = R.id.intervalPlayingTextView;
      TextView intervalPlayingTextView = ViewBindings.findChildViewById(rootView, id);
      if (intervalPlayingTextView == null) {
        break missingId;
      }

      id = R.id.intervalTextView;
      TextView intervalTextView = ViewBindings.findChildViewById(rootView, id);
      if (intervalTextView == null) {
        break missingId;
      }

      id = R.id.replaceImage;
      ImageView replaceImage = ViewBindings.findChildViewById(rootView, id);
      if (replaceImage == null) {
        break missingId;
      }

      id = R.id.replaceTextView;
      TextView replaceTextView = ViewBindings.findChildViewById(rootView, id);
      if (replaceTextView == null) {
        break missingId;
      }

      id = R.id.secondDividerView;
      View secondDividerView = ViewBindings.findChildViewById(rootView, id);
      if (secondDividerView == null) {
        break missingId;
      }

      id = R.id.skipImageView;
      ImageView skipImageView = ViewBindings.findChildViewById(rootView, id);
      if (skipImageView == null) {
        break missingId;
      }

      id = R.id.skipTextView;
      TextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast still throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new AudioPlayerBinding((ConstraintLayout) rootView, audioPlayerView, audioSeekBar,
          checkMarkImageView, dividerBottomView, dividerHorizontalView, firstDividerView,
          groupBtnView, intensityDownImageView, intensityTextView, intensityUpImageView,
          intervalFinishedTextView, intervalPlayingTextView, intervalTextView, replaceImage,
          replaceTextView, secondDividerView, skipImageView, skipTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message is
    // readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
