/*
 * Binds the audio control layout, a ConstraintLayout holding a standard SeekBar and a
 * TriangleSeekbar. Each inflate overload builds the tree and hands its root to bind. bind looks up
 * both sliders by id and throws if either is absent.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import az.rasul.triangleseekbar.TriangleSeekbar;

import com.melrara.android.R;

public final class AudioControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar adjustAudioSlider;

  @NonNull
  public final TriangleSeekbar adjustAudioTriangleSlider;

  private AudioControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar adjustAudioSlider, @NonNull TriangleSeekbar adjustAudioTriangleSlider) {
    this.rootView = rootView;
    this.adjustAudioSlider = adjustAudioSlider;
    this.adjustAudioTriangleSlider = adjustAudioTriangleSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through, so the returned view is the layout root. Parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.audio_control_view, parent, false);
    // A true attachToParent with a null parent fails here at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioControlViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id tracks the current one. If only the plain SeekBar
    // exists, the message names adjustAudioTriangleSlider.
    missingId: {
      id = R.id.adjustAudioSlider;
      SeekBar adjustAudioSlider = ViewBindings.findChildViewById(rootView, id);
      if (adjustAudioSlider == null) {
        break missingId;
      }

      id = R.id.adjustAudioTriangleSlider;
      // Assigning the generic lookup result to TriangleSeekbar casts it, so a view of another
      // class under this id throws ClassCastException.
      TriangleSeekbar adjustAudioTriangleSlider = ViewBindings.findChildViewById(rootView, id);
      if (adjustAudioTriangleSlider == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new AudioControlViewBinding((ConstraintLayout) rootView, adjustAudioSlider,
          adjustAudioTriangleSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
