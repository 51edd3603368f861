/*
 * Inflates or binds the horizontal_calendar_month_item layout, whose root is a LinearLayout
 * holding one required AppCompatTextView. inflate always passes its new root to bind. bind either
 * returns a binding with both references set or throws a NullPointerException naming the missing
 * monthText id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class HorizontalCalendarMonthItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView monthText;

  /**
   * Private, so the only way to obtain an instance is through bind, after monthText has been
   * found.
   */
  private HorizontalCalendarMonthItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView monthText) {
    this.rootView = rootView;
    this.monthText = monthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalCalendarMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalCalendarMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root to the parent only when asked, after inflating without attachment. Passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.horizontal_calendar_month_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalCalendarMonthItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single required child, the break can only ever report R.id.monthText.
    missingId: {
      id = R.id.monthText;
      AppCompatTextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, matching the getRoot return type; another root class
      // throws ClassCastException.
      return new HorizontalCalendarMonthItemBinding((LinearLayout) rootView, monthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
