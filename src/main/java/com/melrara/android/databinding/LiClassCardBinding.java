/*
 * The li_class_card layout is a single TimelineCardUI, which is both the root and the only bound
 * view. bind casts the given view instead of searching for children, so rootView and timelineCard
 * always hold the same object.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;
import com.melrara.android.classes.list.TimelineCardUI;

public final class LiClassCardBinding implements ViewBinding {
  @NonNull
  private final TimelineCardUI rootView;

  /**
   * Same object as rootView, exposed under the view's own name.
   */
  @NonNull
  public final TimelineCardUI timelineCard;

  private LiClassCardBinding(@NonNull TimelineCardUI rootView, @NonNull TimelineCardUI timelineCard) {
    this.rootView = rootView;
    this.timelineCard = timelineCard;
  }

  @Override
  @NonNull
  public TimelineCardUI getRoot() {
    return rootView;
  }

  @NonNull
  public static LiClassCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiClassCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout parameters; adding the view depends on
    // attachToParent.
    View root = inflater.inflate(R.layout.li_class_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiClassCardBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what rejects a null view, with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a TimelineCardUI throws ClassCastException here.
    TimelineCardUI timelineCard = (TimelineCardUI) rootView;

    return new LiClassCardBinding((TimelineCardUI) rootView, timelineCard);
  }
}
