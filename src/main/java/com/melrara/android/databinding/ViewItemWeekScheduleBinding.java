/*
 * Binds the view_item_week_schedule layout, a LinearLayout holding the RecyclerView of the week's
 * days; inflation ends in bind, which throws if that list is absent.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * One week of a plan schedule, holding the list of its days.
 */
public final class ViewItemWeekScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView planScheduleList;

  private ViewItemWeekScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView planScheduleList) {
    this.rootView = rootView;
    this.planScheduleList = planScheduleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWeekScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWeekScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the LinearLayout itself; when attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_item_week_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWeekScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required, so any break leaves id at R.id.planScheduleList and the message
    // names that list.
    missingId: {
      id = R.id.planScheduleList;
      RecyclerView planScheduleList = ViewBindings.findChildViewById(rootView, id);
      if (planScheduleList == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException for any other
      // root type.
      return new ViewItemWeekScheduleBinding((LinearLayout) rootView, planScheduleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
