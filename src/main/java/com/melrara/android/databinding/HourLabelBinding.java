/*
 * Wraps the hour_label layout, whose root is itself a TextView with no child views to look up, so
 * the binding holds just that root.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

public final class HourLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private HourLabelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HourLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hour_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourLabelBinding bind(@NonNull View rootView) {
    // A null root throws with the message "rootView". Since there are no children, this is the
    // only check bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null root that is not a TextView throws ClassCastException at this cast.
    return new HourLabelBinding((TextView) rootView);
  }
}
