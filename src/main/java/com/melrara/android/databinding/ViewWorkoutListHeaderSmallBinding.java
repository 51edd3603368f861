/*
 * Holds typed references to the eight child views of the small workout list header: calories and
 * heart-rate icons, their text views, a duration text, a top container, a pause image and a
 * progress bar. inflate adds the layout's views to a required parent and binds that parent, so the
 * parent is what getRoot returns. bind searches for the eight children in a fixed order. It throws
 * a NullPointerException naming the first one missing, and otherwise stores each in a final field
 * that is never reassigned.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewWorkoutListHeaderSmallBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, since the layout is attached to it rather than
   * returned as a new root.
   */
  @NonNull
  private final View rootView;

  /**
   * This header exposes calories and heart-rate icons where the large header exposes LinearLayout
   * containers, so code shared by both cannot use these fields.
   */
  @NonNull
  public final AppCompatImageView caloriesIcon;

  /**
   * This field is typed as a plain TextView, unlike duration and heartRateText, so only TextView
   * members are available on it without a cast.
   */
  @NonNull
  public final TextView caloriesText;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final LinearLayout headerTop;

  @NonNull
  public final AppCompatImageView heartRateIcon;

  @NonNull
  public final AppCompatTextView heartRateText;

  @NonNull
  public final AppCompatImageView pauseButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * The constructor is private, so every instance comes from bind after all eight lookups have
   * succeeded.
   */
  private ViewWorkoutListHeaderSmallBinding(@NonNull View rootView,
      @NonNull AppCompatImageView caloriesIcon, @NonNull TextView caloriesText,
      @NonNull AppCompatTextView duration, @NonNull LinearLayout headerTop,
      @NonNull AppCompatImageView heartRateIcon, @NonNull AppCompatTextView heartRateText,
      @NonNull AppCompatImageView pauseButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.caloriesIcon = caloriesIcon;
    this.caloriesText = caloriesText;
    this.duration = duration;
    this.headerTop = headerTop;
    this.heartRateIcon = heartRateIcon;
    this.heartRateText = heartRateText;
    this.pauseButton = pauseButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkoutListHeaderSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused immediately, because the views need a parent to attach to and that
    // parent becomes the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The view returned by the inflater is discarded. bind then runs over parent, beneath which
    // the new children now sit.
    inflater.inflate(R.layout.view_workout_list_header_small, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWorkoutListHeaderSmallBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // id is declared before the labelled block so it keeps the failing ID after a break. Because
    // the block ends with a return, control only falls past it on a failed lookup.
    missingId: {
      id = R.id.calories_icon;
      AppCompatImageView caloriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (caloriesIcon == null) {
        break missingId;
      }

      id = R.id.calories_text;
      TextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.header_top;
      LinearLayout headerTop = ViewBindings.findChildViewById(rootView, id);
      if (headerTop == null) {
        break missingId;
      }

      // Example: if heart_rate_icon is absent, the four earlier lookups succeed, id is set to this
      // ID, the check below breaks out, and the message names heart_rate_icon.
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

      id = R.id.pause_button;
      AppCompatImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This is reached only when none of the eight lookups returned null.
      return new ViewWorkoutListHeaderSmallBinding(rootView, caloriesIcon, caloriesText, duration,
          headerTop, heartRateIcon, heartRateText, pauseButton, progress);
    }
    // This converts the numeric ID into its package:type/entry resource name so the exception
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
