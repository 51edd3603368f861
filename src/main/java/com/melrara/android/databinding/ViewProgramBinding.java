/*
 * Holds typed references to the seven child views of the program layout so callers can reach them
 * without repeated lookups. inflate puts the layout's views straight into a required parent and
 * then hands that parent to bind, so the parent itself becomes the root. bind looks up each id in
 * a fixed order and builds the holder only when all are present; otherwise it throws naming the
 * first id not found.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.melrara.android.R;

public final class ViewProgramBinding implements ViewBinding {
  /**
   * The parent given to inflate, or whatever view was given to bind; kept as a plain View because
   * no layout type is checked or cast here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final View backgroundGradient;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final TextView title;

  private ViewProgramBinding(@NonNull View rootView, @NonNull ImageView background,
      @NonNull View backgroundGradient, @NonNull FlexboxLayout flexbox,
      @NonNull TextView textDuration, @NonNull TextView textLocation, @NonNull TextView textStart,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundGradient = backgroundGradient;
    this.flexbox = flexbox;
    this.textDuration = textDuration;
    this.textLocation = textLocation;
    this.textStart = textStart;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgramBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are placed directly into it; null is rejected with an
    // exception naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the new views to it, which is why
    // bind then runs on the parent rather than on a returned view.
    inflater.inflate(R.layout.view_program, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProgramBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_gradient;
      View backgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGradient == null) {
        break missingId;
      }

      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_location;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewProgramBinding(rootView, background, backgroundGradient, flexbox,
          textDuration, textLocation, textStart, title);
    }
    // Reached only through a break, so id holds the first id that failed; with text_location
    // missing, the message ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
