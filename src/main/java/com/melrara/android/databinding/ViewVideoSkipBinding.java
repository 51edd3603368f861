/*
 * Binds the three views of the video skip layout: two image views and a text view. inflate adds
 * the layout under a required parent and binds that parent. bind checks image_left, image_right
 * and text in that order and throws a NullPointerException naming the first one that is missing.
 * Otherwise it returns a binding whose fields never change.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewVideoSkipBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, since the layout's views are attached to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final AppCompatTextView text;

  private ViewVideoSkipBinding(@NonNull View rootView, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoSkipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the views to parent and ignores the returned view. bind(parent) then finds the
    // new children beneath it.
    inflater.inflate(R.layout.view_video_skip, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVideoSkipBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.image_left;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeeded.
      return new ViewVideoSkipBinding(rootView, imageLeft, imageRight, text);
    }
    // id still holds the ID whose lookup failed. For example, it is R.id.text when both images
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
