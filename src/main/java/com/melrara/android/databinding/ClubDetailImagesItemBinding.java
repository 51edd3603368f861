/*
 * Wraps the club image item layout, whose root is a single ImageView used as both the root and the
 * clubImage field. inflate passes the new view to bind, which only checks it for null and casts
 * it.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

public final class ClubDetailImagesItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView clubImage;

  private ClubDetailImagesItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView clubImage) {
    this.rootView = rootView;
    this.clubImage = clubImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubDetailImagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubDetailImagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.club_detail_images_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubDetailImagesItemBinding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException naming rootView instead of failing
    // later at the cast. Any non-null root that is not an ImageView throws ClassCastException at
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView clubImage = (ImageView) rootView;

    return new ClubDetailImagesItemBinding((ImageView) rootView, clubImage);
  }
}
