/*
 * Binds the employee schedule row. inflate builds li_schedule_employee, and bind finds the empty
 * block, the time text and the group layout under the LinearLayout root. The three are looked up
 * in that order, and the first missing one is named in a NullPointerException, so every public
 * field of a built binding is non-null.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class LiScheduleEmployeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods, such as setVisibility, without a
   * cast.
   */
  @NonNull
  public final View trainerScheduleEmptyBlock;

  @NonNull
  public final TextView trainerScheduleTime;

  @NonNull
  public final LinearLayout trainerSchedulesGroupLayout;

  private LiScheduleEmployeeBinding(@NonNull LinearLayout rootView,
      @NonNull View trainerScheduleEmptyBlock, @NonNull TextView trainerScheduleTime,
      @NonNull LinearLayout trainerSchedulesGroupLayout) {
    this.rootView = rootView;
    this.trainerScheduleEmptyBlock = trainerScheduleEmptyBlock;
    this.trainerScheduleTime = trainerScheduleTime;
    this.trainerSchedulesGroupLayout = trainerSchedulesGroupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiScheduleEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with a null parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiScheduleEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled after inflation so bind receives the row root, not the parent. parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.li_schedule_employee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiScheduleEmployeeBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    missingId: {
      id = R.id.trainerScheduleEmptyBlock;
      View trainerScheduleEmptyBlock = ViewBindings.findChildViewById(rootView, id);
      if (trainerScheduleEmptyBlock == null) {
        break missingId;
      }

      id = R.id.trainerScheduleTime;
      TextView trainerScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (trainerScheduleTime == null) {
        break missingId;
      }

      id = R.id.trainerSchedulesGroupLayout;
      LinearLayout trainerSchedulesGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (trainerSchedulesGroupLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new LiScheduleEmployeeBinding((LinearLayout) rootView, trainerScheduleEmptyBlock,
          trainerScheduleTime, trainerSchedulesGroupLayout);
    }
    // The message ends in the full resource name, for example package:id/trainerScheduleTime when
    // only the time text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
