/*
 * Wraps the dialog_select_calendar layout so callers reach its views through typed fields instead
 * of repeated lookups. Each inflate overload builds the view tree and hands it to bind. bind finds
 * each required child by ID, casts the root and passes everything to the private constructor. A
 * caller that already holds an inflated view can call bind directly. The resulting object only
 * keeps references, so it shows whatever state the views are in when they are read.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class DialogSelectCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView calendarList;

  @NonNull
  public final TextView chooseCalendarPrimer;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Points to the same RelativeLayout object as rootView, because bind fills it from the root
   * itself rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout filterClassNameLayout;

  private DialogSelectCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView calendarList, @NonNull TextView chooseCalendarPrimer,
      @NonNull TextView dialogTitle, @NonNull RelativeLayout filterClassNameLayout) {
    this.rootView = rootView;
    this.calendarList = calendarList;
    this.chooseCalendarPrimer = chooseCalendarPrimer;
    this.dialogTitle = dialogTitle;
    this.filterClassNameLayout = filterClassNameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, and the returned root
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root rather than the parent,
    // while still using the parent to build layout params. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_select_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCalendarBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent the exception names the
      // first one tried. For example, if calendarList and dialogTitle are both missing, id still
      // holds R.id.calendarList when the block is left.
      id = R.id.calendarList;
      RecyclerView calendarList = ViewBindings.findChildViewById(rootView, id);
      if (calendarList == null) {
        break missingId;
      }

      id = R.id.chooseCalendarPrimer;
      TextView chooseCalendarPrimer = ViewBindings.findChildViewById(rootView, id);
      if (chooseCalendarPrimer == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // There is no lookup here, only a cast. A root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout filterClassNameLayout = (RelativeLayout) rootView;

      return new DialogSelectCalendarBinding((RelativeLayout) rootView, calendarList,
          chooseCalendarPrimer, dialogTitle, filterClassNameLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view as it is called in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
