/*
 * Holds typed references to the eight child views of the large workout list header: calories and
 * heart-rate containers, their text views, a duration text, a top container, a pause image and a
 * progress bar. inflate attaches the layout's views to a required parent and binds the parent
 * itself, so getRoot returns that parent. bind looks up the eight children in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException with its resource name.
 * Otherwise all eight are stored in final fields.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewWorkoutListHeaderLargeBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * This header exposes the calories and heart-rate containers as LinearLayouts, whereas the small
   * header exposes icons in their place. Code shared between the two can rely only on the fields
   * both classes have.
   */
  @NonNull
  public final LinearLayout caloriesLayout;

  @NonNull
  public final AppCompatTextView caloriesText;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final LinearLayout headerTop;

  @NonNull
  public final LinearLayout heartRateLayout;

  @NonNull
  public final AppCompatTextView heartRateText;

  @NonNull
  public final AppCompatImageView pauseButton;

  @NonNull
  public final ProgressBar progress;

  /**
   * The constructor is private, so instances exist only after bind has found all eight children.
   */
  private ViewWorkoutListHeaderLargeBinding(@NonNull View rootView,
      @NonNull LinearLayout caloriesLayout, @NonNull AppCompatTextView caloriesText,
      @NonNull AppCompatTextView duration, @NonNull LinearLayout headerTop,
      @NonNull LinearLayout heartRateLayout, @NonNull AppCompatTextView heartRateText,
      @NonNull AppCompatImageView pauseButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.caloriesLayout = caloriesLayout;
    this.caloriesText = caloriesText;
    this.duration = duration;
    this.headerTop = headerTop;
    this.heartRateLayout = heartRateLayout;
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
  public static ViewWorkoutListHeaderLargeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This rejects a null parent up front, because the layout's views must be attached somewhere
    // and that parent then becomes the root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored. The views now sit under parent, which is what bind searches
    // next.
    inflater.inflate(R.layout.view_workout_list_header_large, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWorkoutListHeaderLargeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // id sits outside the labelled block so that, after a break, it still names the lookup that
    // failed. The block's final return means it is only ever left by a break.
    missingId: {
      id = R.id.calories_layout;
      LinearLayout caloriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (caloriesLayout == null) {
        break missingId;
      }

      id = R.id.calories_text;
      AppCompatTextView caloriesText = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.heart_rate_layout;
      LinearLayout heartRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartRateLayout == null) {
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

      // Example: if only the progress bar is missing, the seven lookups before it succeed, id
      // becomes R.id.progress, and the exception message ends with that ID's resource name.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This is reached only once every lookup returned a view, so no @NonNull field is left null.
      return new ViewWorkoutListHeaderLargeBinding(rootView, caloriesLayout, caloriesText, duration,
          headerTop, heartRateLayout, heartRateText, pauseButton, progress);
    }
    // The numeric ID is turned into its package:type/entry name so the failure points at a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
