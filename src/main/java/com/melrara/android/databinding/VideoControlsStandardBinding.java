/*
 * Gives typed references to the views of the video_controls_standard layout, whose root is a
 * ConstraintLayout. The inflate overloads build the layout from a LayoutInflater and pass its root
 * to bind. bind can also be called on a view inflated elsewhere. It looks up each required child
 * by ID in a fixed order and passes them all to the private constructor, so every field is set
 * once and never null. If a child is missing, binding stops with a NullPointerException naming the
 * first absent ID in that order, and no object is returned.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.view.AudioControlView;
import com.melrara.android.view.RippleBackground;

public final class VideoControlsStandardBinding implements ViewBinding {
  /**
   * Held as the concrete ConstraintLayout type so getRoot can return it without a cast; bind casts
   * the view it receives to this type, so a root of any other class fails with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adjustAudioCoachingDescription;

  @NonNull
  public final TextView adjustAudioCoachingText;

  @NonNull
  public final AudioControlView adjustAudioControlView;

  @NonNull
  public final TextView adjustAudioLoader;

  @NonNull
  public final TextView adjustAudioQuieter;

  @NonNull
  public final Button adjustAudioSoundsGoodButton;

  @NonNull
  public final ConstraintLayout adjustAudioView;

  @NonNull
  public final ImageView audioVolumeIcon;

  @NonNull
  public final RelativeLayout caloriesHeartLayout;

  @NonNull
  public final AppCompatImageView caloriesIcon;

  @NonNull
  public final AppCompatTextView caloriesText;

  @NonNull
  public final MediaRouteButton castRouteButton;

  @NonNull
  public final AppCompatTextView discardWorkout;

  @NonNull
  public final SeekBar durationProgressSb;

  @NonNull
  public final AppCompatTextView exoDuration;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final ImageButton exoSubtitleButton;

  @NonNull
  public final AppCompatTextView finishButton;

  @NonNull
  public final LinearLayout finishCastLayout;

  @NonNull
  public final LinearLayout finishLayout;

  @NonNull
  public final AppCompatImageView heartRateIcon;

  @NonNull
  public final AppCompatTextView heartRateText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RippleBackground rippleBgnd;

  /**
   * Refers to the same object as rootView, because bind fills it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout standardVideoControlLayout;

  @NonNull
  public final TextView textClosedCaptionStatus;

  @NonNull
  public final AppCompatTextView totalDuration;

  @NonNull
  public final FrameLayout viewClosedCaptionStatus;

  /**
   * Private so that instances come only from bind, which passes a found view for every parameter;
   * arguments must keep this exact order, since many neighbours share a type (several TextViews
   * and AppCompatTextViews) and a swapped pair would still compile but bind the wrong views.
   */
  private VideoControlsStandardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adjustAudioCoachingDescription, @NonNull TextView adjustAudioCoachingText,
      @NonNull AudioControlView adjustAudioControlView, @NonNull TextView adjustAudioLoader,
      @NonNull TextView adjustAudioQuieter, @NonNull Button adjustAudioSoundsGoodButton,
      @NonNull ConstraintLayout adjustAudioView, @NonNull ImageView audioVolumeIcon,
      @NonNull RelativeLayout caloriesHeartLayout, @NonNull AppCompatImageView caloriesIcon,
      @NonNull AppCompatTextView caloriesText, @NonNull MediaRouteButton castRouteButton,
      @NonNull AppCompatTextView discardWorkout, @NonNull SeekBar durationProgressSb,
      @NonNull AppCompatTextView exoDuration, @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay, @NonNull ImageButton exoSubtitleButton,
      @NonNull AppCompatTextView finishButton, @NonNull LinearLayout finishCastLayout,
      @NonNull LinearLayout finishLayout, @NonNull AppCompatImageView heartRateIcon,
      @NonNull AppCompatTextView heartRateText, @NonNull ProgressBar progress,
      @NonNull RippleBackground rippleBgnd,
      @NonNull ConstraintLayout standardVideoControlLayout,
      @NonNull TextView textClosedCaptionStatus, @NonNull AppCompatTextView totalDuration,
      @NonNull FrameLayout viewClosedCaptionStatus) {
    this.rootView = rootView;
    this.adjustAudioCoachingDescription = adjustAudioCoachingDescription;
    this.adjustAudioCoachingText = adjustAudioCoachingText;
    this.adjustAudioControlView = adjustAudioControlView;
    this.adjustAudioLoader = adjustAudioLoader;
    this.adjustAudioQuieter = adjustAudioQuieter;
    this.adjustAudioSoundsGoodButton = adjustAudioSoundsGoodButton;
    this.adjustAudioView = adjustAudioView;
    this.audioVolumeIcon = audioVolumeIcon;
    this.caloriesHeartLayout = caloriesHeartLayout;
    this.caloriesIcon = caloriesIcon;
    this.caloriesText = caloriesText;
    this.castRouteButton = castRouteButton;
    this.discardWorkout = discardWorkout;
    this.durationProgressSb = durationProgressSb;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoSubtitleButton = exoSubtitleButton;
    this.finishButton = finishButton;
    this.finishCastLayout = finishCastLayout;
    this.finishLayout = finishLayout;
    this.heartRateIcon = heartRateIcon;
    this.heartRateText = heartRateText;
    this.progress = progress;
    this.rippleBgnd = rippleBgnd;
    this.standardVideoControlLayout = standardVideoControlLayout;
    this.textClosedCaptionStatus = textClosedCaptionStatus;
    this.totalDuration = totalDuration;
    this.viewClosedCaptionStatus = viewClosedCaptionStatus;
  }

  /**
   * With the one-argument inflate, this view has no parent, so it is not part of any view
   * hierarchy until the caller adds it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout_ attributes have no container to be
   * resolved against and nothing is attached.
   */
  @NonNull
  public static VideoControlsStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is then
   * called on it.
   */
  @NonNull
  public static VideoControlsStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies fitting layout params for
    // the root and the returned view is the layout's own root rather than the parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.video_controls_standard, parent, false);
    if (attachToParent) {
      // addView keeps the layout params that were built during inflate from this same parent.
      parent.addView(root);
    }
    // Binding runs after addView, so if bind throws, the new view has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflate, as long as it is a
   * ConstraintLayout whose descendants carry every ID looked up below.
   */
  @NonNull
  public static VideoControlsStandardBinding bind(@NonNull View rootView) {
    // Leaves the missingId block as soon as a required view is not found.
    int id;
    // id is set before each lookup so that after a break it still holds the ID that failed; for
    // example, if exo_pause is absent, the break skips the rest of the block and id is
    // R.id.exo_pause when the message is built.
    missingId: {
      id = R.id.adjustAudioCoachingDescription;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing matches; its generic result takes the declared type,
      // so a view of another class under this ID would fail with a ClassCastException on
      // assignment.
      TextView adjustAudioCoachingDescription = ViewBindings.findChildViewById(rootView, id);
      if (adjustAudioCoachingDescription == null) {
        break missingId;
      }

      id = R.id.adjustAudioCoachingText;
      TextView adjustAudioCoachingText = ViewBindings.findChildViewById(rootView, id);
      if (adjustAudioCoachingText == null) {
        break missingId;
      }

      id = R.id.adjustAudioControlView;
      AudioControlView adjustAudioControlView = ViewBindings.findChildViewById(rootView, id);
      if (adjustAudioControlView == null) {
        break missingId;
      }

      id = R.id.adjustAudioLoader;
      TextView adjustAudioLoader = ViewBindings.findChildViewById(rootView, id);
      if (adjustAudioLoader == null) {
        break missingId;
      }

      id = R.id.adjustAudioQuieter;
      TextView adjustAudioQuieter = ViewBindings.findChildViewById(rootView, id);
      if (adjustAudioQuieter == null) {
        break missingId;
      }

      id = R.id.adjustAudioSoundsGoodButton;
      Button adjustAudioSoundsGoodButton = ViewBindings.findChildViewById(rootView, id);
      if (adjustAudioSoundsGoodButton == null) {
        break missingId;
      }

      id = R.id.adjustAudioView;
      ConstraintLayout adjustAudioView = ViewBindings.findChildViewById(rootView, id);
      if (adjustAudioView == null) {
        break missingId;
      }

      id = R.id.audioVolumeIcon;
      ImageView audioVolumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeIcon == null) {
        break missingId;
      }

      id = R.id.calories_heart_layout;
      RelativeLayout caloriesHeartLayout = ViewBindings.findChildViewById(rootView, id);
      if (caloriesHeartLayout == null) {
        break missingId;
      }

      id = R.id.calories_icon;
      AppCompatImageView caloriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (caloriesIcon == null) {
        break missingId;
      }

      id = R.id.calories_text;
      AppCompatTextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      id = R.id.cast_route_button;
      MediaRouteButton castRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (castRouteButton == null) {
        break missingId;
      }

      id = R.id.discard_workout;
      AppCompatTextView discardWorkout = ViewBindings.findChildViewById(rootView, id);
      if (discardWorkout == null) {
        break missingId;
      }

      id = R.id.duration_progress_sb;
      SeekBar durationProgressSb = ViewBindings.findChildViewById(rootView, id);
      if (durationProgressSb == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      AppCompatTextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_subtitle_button;
      ImageButton exoSubtitleButton = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitleButton == null) {
        break missingId;
      }

      id = R.id.finish_button;
      AppCompatTextView finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.finish_cast_layout;
      LinearLayout finishCastLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishCastLayout == null) {
        break missingId;
      }

      id = R.id.finish_layout;
      LinearLayout finishLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishLayout == null) {
        break missingId;
      }

      id = R.id.heart_rate_icon;
      AppCompatImageView heartRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartRateIcon == null) {
        break missingId;
      }

      id = R.id.heart_rate_text;
      AppCompatTextView heartRateText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ripple_bgnd;
      RippleBackground rippleBgnd = ViewBindings.findChildViewById(rootView, id);
      if (rippleBgnd == null) {
        break missingId;
      }

      // The root itself fills this field; the cast sits after the lookups above, so a layout
      // missing one of those views reports the missing ID before a wrong root type could raise a
      // ClassCastException.
      ConstraintLayout standardVideoControlLayout = (ConstraintLayout) rootView;

      id = R.id.text_closed_caption_status;
      TextView textClosedCaptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textClosedCaptionStatus == null) {
        break missingId;
      }

      id = R.id.total_duration;
      AppCompatTextView totalDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      id = R.id.view_closed_caption_status;
      FrameLayout viewClosedCaptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewClosedCaptionStatus == null) {
        break missingId;
      }

      // This cast of rootView repeats the one made for standardVideoControlLayout, so it cannot
      // fail at this point.
      return new VideoControlsStandardBinding((ConstraintLayout) rootView,
          adjustAudioCoachingDescription, adjustAudioCoachingText, adjustAudioControlView,
          adjustAudioLoader, adjustAudioQuieter, adjustAudioSoundsGoodButton, adjustAudioView,
          audioVolumeIcon, caloriesHeartLayout, caloriesIcon, caloriesText, castRouteButton,
          discardWorkout, durationProgressSb, exoDuration, exoPause, exoPlay, exoSubtitleButton,
          finishButton, finishCastLayout, finishLayout, heartRateIcon, heartRateText, progress,
          rippleBgnd, standardVideoControlLayout, textClosedCaptionStatus, totalDuration,
          viewClosedCaptionStatus);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning keeps the rule that every field is non-null: no object is
    // ever returned with a view left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
