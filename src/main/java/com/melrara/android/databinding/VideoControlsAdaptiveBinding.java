/*
 * Resolves the views of the video_controls_adaptive layout into one object of typed, final fields,
 * so callers reach each control through a field instead of repeated id searches. inflate builds
 * the tree and passes its root to bind, and bind can also be called on a tree inflated elsewhere.
 * bind looks up thirty-two children in a fixed order, and the first one absent aborts the whole
 * binding with an exception naming its id. The root appears twice, as rootView behind getRoot and
 * as the public adaptiveLayout field.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.video.view.AdaptVideoBar;
import com.melrara.android.video.view.VideoSkipButton;
import com.melrara.android.view.AudioControlView;
import com.melrara.android.view.RippleBackground;

public final class VideoControlsAdaptiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdaptVideoBar adaptVideoBar;

  @NonNull
  public final FrameLayout adaptVideoBarFrame;

  @NonNull
  public final LinearLayout adaptiveControlsLayout;

  /**
   * Never searched for by id: bind fills it by casting the root, so it always refers to the same
   * view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout adaptiveLayout;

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
  public final AppCompatTextView discardWorkout;

  @NonNull
  public final AppCompatTextView exoDuration;

  @NonNull
  public final AppCompatTextView exoDurationPlaying;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final ImageButton exoSubtitleButton;

  @NonNull
  public final AppCompatTextView finishButton;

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

  @NonNull
  public final TextView textClosedCaptionStatus;

  @NonNull
  public final VideoSkipButton videoBack;

  @NonNull
  public final VideoSkipButton videoBackSet;

  @NonNull
  public final VideoSkipButton videoForward;

  @NonNull
  public final VideoSkipButton videoForwardSet;

  @NonNull
  public final FrameLayout viewClosedCaptionStatus;

  private VideoControlsAdaptiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdaptVideoBar adaptVideoBar, @NonNull FrameLayout adaptVideoBarFrame,
      @NonNull LinearLayout adaptiveControlsLayout, @NonNull ConstraintLayout adaptiveLayout,
      @NonNull TextView adjustAudioCoachingDescription, @NonNull TextView adjustAudioCoachingText,
      @NonNull AudioControlView adjustAudioControlView, @NonNull TextView adjustAudioLoader,
      @NonNull TextView adjustAudioQuieter, @NonNull Button adjustAudioSoundsGoodButton,
      @NonNull ConstraintLayout adjustAudioView, @NonNull ImageView audioVolumeIcon,
      @NonNull RelativeLayout caloriesHeartLayout, @NonNull AppCompatImageView caloriesIcon,
      @NonNull AppCompatTextView caloriesText, @NonNull AppCompatTextView discardWorkout,
      @NonNull AppCompatTextView exoDuration, @NonNull AppCompatTextView exoDurationPlaying,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull ImageButton exoSubtitleButton, @NonNull AppCompatTextView finishButton,
      @NonNull LinearLayout finishLayout, @NonNull AppCompatImageView heartRateIcon,
      @NonNull AppCompatTextView heartRateText, @NonNull ProgressBar progress,
      @NonNull RippleBackground rippleBgnd, @NonNull TextView textClosedCaptionStatus,
      @NonNull VideoSkipButton videoBack, @NonNull VideoSkipButton videoBackSet,
      @NonNull VideoSkipButton videoForward, @NonNull VideoSkipButton videoForwardSet,
      @NonNull FrameLayout viewClosedCaptionStatus) {
    this.rootView = rootView;
    this.adaptVideoBar = adaptVideoBar;
    this.adaptVideoBarFrame = adaptVideoBarFrame;
    this.adaptiveControlsLayout = adaptiveControlsLayout;
    this.adaptiveLayout = adaptiveLayout;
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
    this.discardWorkout = discardWorkout;
    this.exoDuration = exoDuration;
    this.exoDurationPlaying = exoDurationPlaying;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoSubtitleButton = exoSubtitleButton;
    this.finishButton = finishButton;
    this.finishLayout = finishLayout;
    this.heartRateIcon = heartRateIcon;
    this.heartRateText = heartRateText;
    this.progress = progress;
    this.rippleBgnd = rippleBgnd;
    this.textClosedCaptionStatus = textClosedCaptionStatus;
    this.videoBack = videoBack;
    this.videoBackSet = videoBackSet;
    this.videoForward = videoForward;
    this.videoForwardSet = videoForwardSet;
    this.viewClosedCaptionStatus = viewClosedCaptionStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as a ConstraintLayout, narrower than the View that ViewBinding declares,
    // which Java permits as a covariant return.
    return rootView;
  }

  @NonNull
  public static VideoControlsAdaptiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into layout params,
    // so they are dropped until the view is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControlsAdaptiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when the caller asks to attach: with true, inflate would
    // return the parent rather than the layout root, and bind would search the parent's children.
    // Adding the root afterwards keeps the layout root in hand while the parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.video_controls_adaptive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControlsAdaptiveBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup and read only after a break, so at the throw it holds the id
    // of the first view that was not found.
    int id;
    // Any break jumps past the return to the throw below; the block itself always ends in return.
    // The local string missingId further down reuses the label's name, which Java allows because
    // labels and variables live in separate namespaces.
    missingId: {
      // findChildViewById searches the root's children, not the root itself, and yields null
      // instead of throwing when the id is absent; its generic result is cast at this assignment,
      // so a view of another type would raise ClassCastException here.
      id = R.id.adapt_video_bar;
      AdaptVideoBar adaptVideoBar = ViewBindings.findChildViewById(rootView, id);
      if (adaptVideoBar == null) {
        break missingId;
      }

      id = R.id.adapt_video_bar_frame;
      FrameLayout adaptVideoBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (adaptVideoBarFrame == null) {
        break missingId;
      }

      id = R.id.adaptive_controls_layout;
      LinearLayout adaptiveControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveControlsLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this field can never send bind to the
      // missing-id path. The cast runs before the remaining lookups: if the root is not a
      // ConstraintLayout, ClassCastException is thrown here even when a later view such as
      // adjustAudioCoachingDescription is also missing.
      ConstraintLayout adaptiveLayout = (ConstraintLayout) rootView;

      id = R.id.adjustAudioCoachingDescription;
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

      // Found by search like any other child; each child's findViewById descends its whole
      // subtree, so views nested inside inner layouts are reached as well.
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

      id = R.id.discard_workout;
      AppCompatTextView discardWorkout = ViewBindings.findChildViewById(rootView, id);
      if (discardWorkout == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      AppCompatTextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_duration_playing;
      AppCompatTextView exoDurationPlaying = ViewBindings.findChildViewById(rootView, id);
      if (exoDurationPlaying == null) {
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

      // The order of checks decides which id is reported when several are absent: with both
      // progress and ripple_bgnd missing, the break happens here and the message names progress.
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

      id = R.id.text_closed_caption_status;
      TextView textClosedCaptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textClosedCaptionStatus == null) {
        break missingId;
      }

      id = R.id.video_back;
      VideoSkipButton videoBack = ViewBindings.findChildViewById(rootView, id);
      if (videoBack == null) {
        break missingId;
      }

      id = R.id.video_back_set;
      VideoSkipButton videoBackSet = ViewBindings.findChildViewById(rootView, id);
      if (videoBackSet == null) {
        break missingId;
      }

      id = R.id.video_forward;
      VideoSkipButton videoForward = ViewBindings.findChildViewById(rootView, id);
      if (videoForward == null) {
        break missingId;
      }

      id = R.id.video_forward_set;
      VideoSkipButton videoForwardSet = ViewBindings.findChildViewById(rootView, id);
      if (videoForwardSet == null) {
        break missingId;
      }

      // Last of the thirty-two checks; getting past it means every view handed to the constructor
      // is non-null.
      id = R.id.view_closed_caption_status;
      FrameLayout viewClosedCaptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewClosedCaptionStatus == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object as adaptiveLayout, so the two
      // fields cannot refer to different views.
      return new VideoControlsAdaptiveBinding((ConstraintLayout) rootView, adaptVideoBar,
          adaptVideoBarFrame, adaptiveControlsLayout, adaptiveLayout,
          adjustAudioCoachingDescription, adjustAudioCoachingText, adjustAudioControlView,
          adjustAudioLoader, adjustAudioQuieter, adjustAudioSoundsGoodButton, adjustAudioView,
          audioVolumeIcon, caloriesHeartLayout, caloriesIcon, caloriesText, discardWorkout,
          exoDuration, exoDurationPlaying, exoPause, exoPlay, exoSubtitleButton, finishButton,
          finishLayout, heartRateIcon, heartRateText, progress, rippleBgnd,
          textClosedCaptionStatus, videoBack, videoBackSet, videoForward, videoForwardSet,
          viewClosedCaptionStatus);
    }
    // getResourceName turns the int id back into its package:type/entry name, so a missing
    // progress bar yields a name ending in id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is bound on failure: the constructor is never reached, so no partly filled binding
    // object escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
