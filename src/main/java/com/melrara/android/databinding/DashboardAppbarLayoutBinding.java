/*
 * Wraps an inflated app bar layout in an object holding typed references to twenty-four child
 * views, so callers use fields instead of repeated ID lookups. Both inflate overloads hand their
 * new root to bind. Bind looks up every child by ID in a fixed order, stops at the first one
 * absent and reports it by resource name, and calls the private constructor only when all are
 * found. All state lives in final fields set once at construction, so a binding stays tied to the
 * view tree it was built from.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melrara.android.R;

/**
 * A view binding for the {@code dashboard_appbar_layout.xml} layout resource.
 *
 * <p>This class provides direct access to the {@link android.view.View} instances defined in the
 * XML, eliminating the need for {@code findViewById} calls and reducing some boilerplate.
 */
public final class DashboardAppbarLayoutBinding implements ViewBinding {
  /**
   * Bind casts the passed view to this type only after every child lookup succeeds, so a root of
   * another type fails with ClassCastException at that point rather than earlier.
   */
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Bind assigns whatever view carries R.id.activityLogIcon, so the layout must give that ID to a
   * TextView or a subclass, or the assignment fails with ClassCastException.
   */
  @NonNull
  public final TextView activityLogIcon;

  /**
   * Filled from R.id.button_back; this field, the next two and inboxBadge are spelled differently
   * from their snake_case IDs, so renaming either side means updating bind.
   */
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCalendar;

  @NonNull
  public final ImageView buttonProfile;

  @NonNull
  public final TextView calendarBadge;

  @NonNull
  public final AppCompatTextView calendarDay;

  @NonNull
  public final ConstraintLayout calendarIconContainer;

  /**
   * Typed as plain View, as is searchBox, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * endBarrier and startBarrier are ConstraintLayout helpers that take their position from the
   * views they reference and draw nothing themselves.
   */
  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final TextView inboxBadge;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final TextView notificationBadge;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ConstraintLayout notificationIconContainer;

  @NonNull
  public final ConstraintLayout profileIconContainer;

  @NonNull
  public final AppCompatTextView profileText;

  @NonNull
  public final ImageView rightCloseIcon;

  @NonNull
  public final View searchBox;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final AppCompatTextView searchText;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to the views it references in the
   * layout.
   */
  @NonNull
  public final Group searchViews;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final TextView topBarTitle;

  /**
   * Private, so instances come only from bind, which passes views already checked non-null; the
   * parameter order must stay aligned with the call in bind.
   */
  private DashboardAppbarLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull TextView activityLogIcon, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonCalendar, @NonNull ImageView buttonProfile,
      @NonNull TextView calendarBadge, @NonNull AppCompatTextView calendarDay,
      @NonNull ConstraintLayout calendarIconContainer, @NonNull View divider,
      @NonNull Barrier endBarrier, @NonNull TextView inboxBadge, @NonNull ImageView messageIcon,
      @NonNull TextView notificationBadge, @NonNull ImageView notificationIcon,
      @NonNull ConstraintLayout notificationIconContainer,
      @NonNull ConstraintLayout profileIconContainer, @NonNull AppCompatTextView profileText,
      @NonNull ImageView rightCloseIcon, @NonNull View searchBox, @NonNull ImageView searchIcon,
      @NonNull AppCompatTextView searchText, @NonNull Group searchViews,
      @NonNull ImageView shareIcon, @NonNull Barrier startBarrier, @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.activityLogIcon = activityLogIcon;
    this.buttonBack = buttonBack;
    this.buttonCalendar = buttonCalendar;
    this.buttonProfile = buttonProfile;
    this.calendarBadge = calendarBadge;
    this.calendarDay = calendarDay;
    this.calendarIconContainer = calendarIconContainer;
    this.divider = divider;
    this.endBarrier = endBarrier;
    this.inboxBadge = inboxBadge;
    this.messageIcon = messageIcon;
    this.notificationBadge = notificationBadge;
    this.notificationIcon = notificationIcon;
    this.notificationIconContainer = notificationIconContainer;
    this.profileIconContainer = profileIconContainer;
    this.profileText = profileText;
    this.rightCloseIcon = rightCloseIcon;
    this.searchBox = searchBox;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
    this.searchViews = searchViews;
    this.shareIcon = shareIcon;
    this.startBarrier = startBarrier;
    this.topBarTitle = topBarTitle;
  }

  /**
   * Returns the same AppBarLayout on every call; every child field lies beneath this view.
   */
  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static DashboardAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly;
   * with false, parent may be null.
   */
  @NonNull
  public static DashboardAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, which bind
    // needs; parent only supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dashboard_appbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child in the freshly inflated layout surfaces from here as the
    // NullPointerException thrown by bind.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one inflated here, as long as the root is an AppBarLayout and
   * all twenty-four IDs are present beneath it.
   */
  @NonNull
  public static DashboardAppbarLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its ID left in {@code id}.
    int id;
    // Each step sets id before its lookup, so when a check breaks out, id holds exactly the ID not
    // found. Example: if button_back is absent, id holds R.id.button_back, the remaining
    // twenty-two lookups are skipped and the message names that ID.
    missingId: {
      id = R.id.activityLogIcon;
      TextView activityLogIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityLogIcon == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_calendar;
      ImageView buttonCalendar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalendar == null) {
        break missingId;
      }

      id = R.id.button_profile;
      ImageView buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.calendarBadge;
      TextView calendarBadge = ViewBindings.findChildViewById(rootView, id);
      if (calendarBadge == null) {
        break missingId;
      }

      id = R.id.calendarDay;
      AppCompatTextView calendarDay = ViewBindings.findChildViewById(rootView, id);
      if (calendarDay == null) {
        break missingId;
      }

      id = R.id.calendarIconContainer;
      ConstraintLayout calendarIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarIconContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endBarrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.inbox_badge;
      TextView inboxBadge = ViewBindings.findChildViewById(rootView, id);
      if (inboxBadge == null) {
        break missingId;
      }

      id = R.id.messageIcon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.notificationBadge;
      TextView notificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadge == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notificationIconContainer;
      ConstraintLayout notificationIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationIconContainer == null) {
        break missingId;
      }

      id = R.id.profileIconContainer;
      ConstraintLayout profileIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileIconContainer == null) {
        break missingId;
      }

      id = R.id.profileText;
      AppCompatTextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = R.id.rightCloseIcon;
      ImageView rightCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightCloseIcon == null) {
        break missingId;
      }

      id = R.id.searchBox;
      View searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchText;
      AppCompatTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.searchViews;
      Group searchViews = ViewBindings.findChildViewById(rootView, id);
      if (searchViews == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.startBarrier;
      Barrier startBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startBarrier == null) {
        break missingId;
      }

      id = R.id.topBarTitle;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root cast happens here, so a wrong
      // root type with all IDs present yields ClassCastException instead of the missing-view
      // error.
      return new DashboardAppbarLayoutBinding((AppBarLayout) rootView, activityLogIcon, buttonBack,
          buttonCalendar, buttonProfile, calendarBadge, calendarDay, calendarIconContainer, divider,
          endBarrier, inboxBadge, messageIcon, notificationBadge, notificationIcon,
          notificationIconContainer, profileIconContainer, profileText, rightCloseIcon, searchBox,
          searchIcon, searchText, searchViews, shareIcon, startBarrier, topBarTitle);
    }
    // Turns the numeric ID into its full resource name, such as one ending in id/button_back, so
    // the message names the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned: callers either get every field set or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
