/*
 * Binds the fragment_calendar_schedule layout, whose ConstraintLayout root holds a CalendarView, a
 * TrainerDayView inside a NestedScrollView, a RecyclerView under a SwipeRefreshLayout, an
 * AppBarLayout, a ProgressBar, a ConstraintLayout Group and several image and text views. Both
 * inflate overloads create the tree and hand it to bind. bind resolves twenty-one children in a
 * fixed order and stops at the first missing one, naming its id. One child, legendLayout, is not
 * stored as a view; bind wraps it in its own CalendarDayLegendBinding. All fields are set once by
 * the private constructor, so a binding stays tied to one inflated tree.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.kizitonwose.calendarview.CalendarView;
import com.melrara.android.R;
import com.melrara.android.schedule.TrainerDayView;

public final class FragmentCalendarScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout from rootView; this one is a child located by
   * R.id.calendarContainer, not the root.
   */
  @NonNull
  public final ConstraintLayout calendarContainer;

  @NonNull
  public final ImageView calendarNextMonthImage;

  @NonNull
  public final ImageView calendarPreviousMonthImage;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView errorRetryText;

  /**
   * Unlike the other fields this holds a nested binding built from the view found under
   * R.id.legendLayout, not the view itself.
   */
  @NonNull
  public final CalendarDayLegendBinding legendLayout;

  @NonNull
  public final TextView monthYearText;

  @NonNull
  public final AppBarLayout myScheduleAppBar;

  @NonNull
  public final TrainerDayView myScheduleDayView;

  @NonNull
  public final RecyclerView myScheduleEventList;

  @NonNull
  public final ConstraintLayout myScheduleFullDayContainer;

  @NonNull
  public final SwipeRefreshLayout myScheduleListSwipe;

  @NonNull
  public final TextView myScheduleNoResultsSubText;

  @NonNull
  public final TextView myScheduleNoResultsText;

  @NonNull
  public final NestedScrollView myScheduleScrollDayView;

  /**
   * A ConstraintLayout Group, found by id like any view; visibility set on it is applied to the
   * views it references.
   */
  @NonNull
  public final Group noResultsViews;

  @NonNull
  public final ProgressBar schedulesProgress;

  @NonNull
  public final ImageView setupCalendarButton;

  @NonNull
  public final ImageView toggleCalendarStyleButton;

  @NonNull
  public final TextView topBarTitle;

  /**
   * The argument order must match the call in bind exactly; two ConstraintLayout parameters and
   * several ImageView and TextView ones sit side by side, so swapping two of them would still
   * compile and silently misassign fields.
   */
  private FragmentCalendarScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calendarContainer,
      @NonNull ImageView calendarNextMonthImage, @NonNull ImageView calendarPreviousMonthImage,
      @NonNull CalendarView calendarView, @NonNull ImageView closeButton,
      @NonNull TextView errorRetryText, @NonNull CalendarDayLegendBinding legendLayout,
      @NonNull TextView monthYearText, @NonNull AppBarLayout myScheduleAppBar,
      @NonNull TrainerDayView myScheduleDayView, @NonNull RecyclerView myScheduleEventList,
      @NonNull ConstraintLayout myScheduleFullDayContainer,
      @NonNull SwipeRefreshLayout myScheduleListSwipe,
      @NonNull TextView myScheduleNoResultsSubText, @NonNull TextView myScheduleNoResultsText,
      @NonNull NestedScrollView myScheduleScrollDayView, @NonNull Group noResultsViews,
      @NonNull ProgressBar schedulesProgress, @NonNull ImageView setupCalendarButton,
      @NonNull ImageView toggleCalendarStyleButton, @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.calendarContainer = calendarContainer;
    this.calendarNextMonthImage = calendarNextMonthImage;
    this.calendarPreviousMonthImage = calendarPreviousMonthImage;
    this.calendarView = calendarView;
    this.closeButton = closeButton;
    this.errorRetryText = errorRetryText;
    this.legendLayout = legendLayout;
    this.monthYearText = monthYearText;
    this.myScheduleAppBar = myScheduleAppBar;
    this.myScheduleDayView = myScheduleDayView;
    this.myScheduleEventList = myScheduleEventList;
    this.myScheduleFullDayContainer = myScheduleFullDayContainer;
    this.myScheduleListSwipe = myScheduleListSwipe;
    this.myScheduleNoResultsSubText = myScheduleNoResultsSubText;
    this.myScheduleNoResultsText = myScheduleNoResultsText;
    this.myScheduleScrollDayView = myScheduleScrollDayView;
    this.noResultsViews = noResultsViews;
    this.schedulesProgress = schedulesProgress;
    this.setupCalendarButton = setupCalendarButton;
    this.toggleCalendarStyleButton = toggleCalendarStyleButton;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView instead of the inflater keeps the view passed to bind the inflated
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarScheduleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Ids mix camelCase and snake_case, e.g. calendarContainer here but
      // calendar_next_month_image and calendar_view next; each R.id name must match the layout
      // exactly.
      id = R.id.calendarContainer;
      ConstraintLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.calendar_next_month_image;
      ImageView calendarNextMonthImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarNextMonthImage == null) {
        break missingId;
      }

      id = R.id.calendar_previous_month_image;
      ImageView calendarPreviousMonthImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarPreviousMonthImage == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.errorRetryText;
      TextView errorRetryText = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryText == null) {
        break missingId;
      }

      id = R.id.legendLayout;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }
      // Runs as soon as the legend view is found, ahead of the remaining lookups; if this nested
      // bind throws, the exception leaves the method directly and skips the missingId path below.
      CalendarDayLegendBinding binding_legendLayout = CalendarDayLegendBinding.bind(legendLayout);

      id = R.id.monthYearText;
      TextView monthYearText = ViewBindings.findChildViewById(rootView, id);
      if (monthYearText == null) {
        break missingId;
      }

      id = R.id.myScheduleAppBar;
      AppBarLayout myScheduleAppBar = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleAppBar == null) {
        break missingId;
      }

      id = R.id.myScheduleDayView;
      TrainerDayView myScheduleDayView = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleDayView == null) {
        break missingId;
      }

      id = R.id.myScheduleEventList;
      RecyclerView myScheduleEventList = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleEventList == null) {
        break missingId;
      }

      id = R.id.myScheduleFullDayContainer;
      ConstraintLayout myScheduleFullDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleFullDayContainer == null) {
        break missingId;
      }

      id = R.id.myScheduleListSwipe;
      SwipeRefreshLayout myScheduleListSwipe = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleListSwipe == null) {
        break missingId;
      }

      id = R.id.myScheduleNoResultsSubText;
      TextView myScheduleNoResultsSubText = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleNoResultsSubText == null) {
        break missingId;
      }

      id = R.id.myScheduleNoResultsText;
      TextView myScheduleNoResultsText = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleNoResultsText == null) {
        break missingId;
      }

      id = R.id.myScheduleScrollDayView;
      NestedScrollView myScheduleScrollDayView = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleScrollDayView == null) {
        break missingId;
      }

      // The Group is resolved like any other view, so a layout that drops the group fails here
      // even if the views it references remain.
      id = R.id.noResultsViews;
      Group noResultsViews = ViewBindings.findChildViewById(rootView, id);
      if (noResultsViews == null) {
        break missingId;
      }

      id = R.id.schedulesProgress;
      ProgressBar schedulesProgress = ViewBindings.findChildViewById(rootView, id);
      if (schedulesProgress == null) {
        break missingId;
      }

      id = R.id.setupCalendarButton;
      ImageView setupCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (setupCalendarButton == null) {
        break missingId;
      }

      id = R.id.toggleCalendarStyleButton;
      ImageView toggleCalendarStyleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleCalendarStyleButton == null) {
        break missingId;
      }

      id = R.id.topBarTitle;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all twenty-one lookups have succeeded.
      return new FragmentCalendarScheduleBinding((ConstraintLayout) rootView, calendarContainer,
          calendarNextMonthImage, calendarPreviousMonthImage, calendarView, closeButton,
          errorRetryText, binding_legendLayout, monthYearText, myScheduleAppBar, myScheduleDayView,
          myScheduleEventList, myScheduleFullDayContainer, myScheduleListSwipe,
          myScheduleNoResultsSubText, myScheduleNoResultsText, myScheduleScrollDayView,
          noResultsViews, schedulesProgress, setupCalendarButton, toggleCalendarStyleButton,
          topBarTitle);
    }
    // Reached only through a break; id then holds the failed lookup, e.g. R.id.noResultsViews when
    // the first sixteen lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
