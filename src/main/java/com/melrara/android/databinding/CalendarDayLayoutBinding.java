/*
 * Binds the calendar_day_layout layout, a ConstraintLayout root holding two plain Views, a
 * TextView and a FrameLayout. Instances come only from inflate or bind. bind requires all four ids
 * to be present below the root and throws on the first one missing.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class CalendarDayLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, like hasEventBadge, so callers get just the base View methods on this
   * field without a cast.
   */
  @NonNull
  public final View calendarDayBg;

  @NonNull
  public final TextView calendarDayText;

  @NonNull
  public final View hasEventBadge;

  @NonNull
  public final FrameLayout viewContent;

  /**
   * Private; bind is the only caller and has already rejected any null view.
   */
  private CalendarDayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View calendarDayBg,
      @NonNull TextView calendarDayText, @NonNull View hasEventBadge,
      @NonNull FrameLayout viewContent) {
    this.rootView = rootView;
    this.calendarDayBg = calendarDayBg;
    this.calendarDayText = calendarDayText;
    this.hasEventBadge = hasEventBadge;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and its XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    // A true flag with a null parent fails on this call, so callers pass true only with a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Lookups go calendarDayBg, calendarDayText, hasEventBadge, viewContent; with the text and the
    // badge both missing, the error names calendarDayText.
    missingId: {
      id = R.id.calendarDayBg;
      View calendarDayBg = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayBg == null) {
        break missingId;
      }

      id = R.id.calendarDayText;
      TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayText == null) {
        break missingId;
      }

      id = R.id.hasEventBadge;
      View hasEventBadge = ViewBindings.findChildViewById(rootView, id);
      if (hasEventBadge == null) {
        break missingId;
      }

      id = R.id.viewContent;
      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new CalendarDayLayoutBinding((ConstraintLayout) rootView, calendarDayBg,
          calendarDayText, hasEventBadge, viewContent);
    }
    // The id from the failed lookup becomes a full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
