/*
 * Wraps the view tree of R.layout.view_club_hour_section_item in an object whose final fields
 * point straight at its views, so callers never search for them again. Both inflate overloads
 * inflate the layout and pass the new root to bind. bind can also be used on a tree inflated
 * elsewhere: it looks up each view by id beneath the root and hands them all to the private
 * constructor. The root must be a ConstraintLayout, because bind casts it. Every looked-up id must
 * be present, or bind throws a NullPointerException naming the first id it could not find.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.club.detail.ClubHourSectionHeader;

public final class ViewClubHourSectionItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object here and in
   * rootSectionItem.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier helper rather than a container of views; bind still requires it to
   * be found by id like every other field.
   */
  @NonNull
  public final Barrier daysLabelBarrier;

  @NonNull
  public final AppCompatTextView fridayHours;

  @NonNull
  public final AppCompatTextView fridayTag;

  /**
   * A ConstraintLayout Group helper; changing its visibility inside a ConstraintLayout applies to
   * the views it references, since it holds no children of its own.
   */
  @NonNull
  public final Group hoursGroup;

  @NonNull
  public final AppCompatTextView mondayHours;

  @NonNull
  public final AppCompatTextView mondayTag;

  /**
   * Declared as a plain TextView, unlike the day fields, so only TextView methods are reachable
   * through it without a cast.
   */
  @NonNull
  public final TextView open247hours;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, because the id
   * lookups only cover views beneath the root.
   */
  @NonNull
  public final ConstraintLayout rootSectionItem;

  @NonNull
  public final AppCompatTextView saturdayHours;

  @NonNull
  public final AppCompatTextView saturdayTag;

  /**
   * Typed as the app's ClubHourSectionHeader, so bind's typed local raises a ClassCastException if
   * the view under that id is of another class.
   */
  @NonNull
  public final ClubHourSectionHeader sectionHoursHeader;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootView and rootSectionItem.
   */
  @NonNull
  public final ConstraintLayout sectionHoursList;

  @NonNull
  public final AppCompatTextView sundayHours;

  @NonNull
  public final AppCompatTextView sundayTag;

  @NonNull
  public final AppCompatTextView thursdayHours;

  @NonNull
  public final AppCompatTextView thursdayTag;

  @NonNull
  public final AppCompatTextView tuesdayHours;

  @NonNull
  public final AppCompatTextView tuesdayTag;

  @NonNull
  public final AppCompatTextView wednesdayHours;

  @NonNull
  public final AppCompatTextView wednesdayTag;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ViewClubHourSectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier daysLabelBarrier, @NonNull AppCompatTextView fridayHours,
      @NonNull AppCompatTextView fridayTag, @NonNull Group hoursGroup,
      @NonNull AppCompatTextView mondayHours, @NonNull AppCompatTextView mondayTag,
      @NonNull TextView open247hours, @NonNull ConstraintLayout rootSectionItem,
      @NonNull AppCompatTextView saturdayHours, @NonNull AppCompatTextView saturdayTag,
      @NonNull ClubHourSectionHeader sectionHoursHeader,
      @NonNull ConstraintLayout sectionHoursList, @NonNull AppCompatTextView sundayHours,
      @NonNull AppCompatTextView sundayTag, @NonNull AppCompatTextView thursdayHours,
      @NonNull AppCompatTextView thursdayTag, @NonNull AppCompatTextView tuesdayHours,
      @NonNull AppCompatTextView tuesdayTag, @NonNull AppCompatTextView wednesdayHours,
      @NonNull AppCompatTextView wednesdayTag) {
    this.rootView = rootView;
    this.daysLabelBarrier = daysLabelBarrier;
    this.fridayHours = fridayHours;
    this.fridayTag = fridayTag;
    this.hoursGroup = hoursGroup;
    this.mondayHours = mondayHours;
    this.mondayTag = mondayTag;
    this.open247hours = open247hours;
    this.rootSectionItem = rootSectionItem;
    this.saturdayHours = saturdayHours;
    this.saturdayTag = saturdayTag;
    this.sectionHoursHeader = sectionHoursHeader;
    this.sectionHoursList = sectionHoursList;
    this.sundayHours = sundayHours;
    this.sundayTag = sundayTag;
    this.thursdayHours = thursdayHours;
    this.thursdayTag = thursdayTag;
    this.tuesdayHours = tuesdayHours;
    this.tuesdayTag = tuesdayTag;
    this.wednesdayHours = wednesdayHours;
    this.wednesdayTag = wednesdayTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * and the view stays detached.
   */
  @NonNull
  public static ViewClubHourSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClubHourSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without adding the view. As a result the call returns this layout's root rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.view_club_hour_section_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the fixed order below and stops at the first absent one, so if both mondayHours
   * and wednesdayHours are absent only mondayHours is reported. Each found view goes into a typed
   * local, so a view of the wrong class fails with a ClassCastException before reaching the
   * constructor.
   */
  @NonNull
  public static ViewClubHourSectionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.daysLabelBarrier;
      Barrier daysLabelBarrier = ViewBindings.findChildViewById(rootView, id);
      if (daysLabelBarrier == null) {
        break missingId;
      }

      id = R.id.fridayHours;
      AppCompatTextView fridayHours = ViewBindings.findChildViewById(rootView, id);
      if (fridayHours == null) {
        break missingId;
      }

      id = R.id.fridayTag;
      AppCompatTextView fridayTag = ViewBindings.findChildViewById(rootView, id);
      if (fridayTag == null) {
        break missingId;
      }

      id = R.id.hoursGroup;
      Group hoursGroup = ViewBindings.findChildViewById(rootView, id);
      if (hoursGroup == null) {
        break missingId;
      }

      id = R.id.mondayHours;
      AppCompatTextView mondayHours = ViewBindings.findChildViewById(rootView, id);
      if (mondayHours == null) {
        break missingId;
      }

      id = R.id.mondayTag;
      AppCompatTextView mondayTag = ViewBindings.findChildViewById(rootView, id);
      if (mondayTag == null) {
        break missingId;
      }

      id = R.id.open247hours;
      TextView open247hours = ViewBindings.findChildViewById(rootView, id);
      if (open247hours == null) {
        break missingId;
      }

      // Cast only after the seven earlier lookups succeeded, so a root that is not a
      // ConstraintLayout surfaces as a ClassCastException at this point.
      ConstraintLayout rootSectionItem = (ConstraintLayout) rootView;

      id = R.id.saturdayHours;
      AppCompatTextView saturdayHours = ViewBindings.findChildViewById(rootView, id);
      if (saturdayHours == null) {
        break missingId;
      }

      id = R.id.saturdayTag;
      AppCompatTextView saturdayTag = ViewBindings.findChildViewById(rootView, id);
      if (saturdayTag == null) {
        break missingId;
      }

      id = R.id.sectionHoursHeader;
      ClubHourSectionHeader sectionHoursHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHoursHeader == null) {
        break missingId;
      }

      id = R.id.sectionHoursList;
      ConstraintLayout sectionHoursList = ViewBindings.findChildViewById(rootView, id);
      if (sectionHoursList == null) {
        break missingId;
      }

      id = R.id.sundayHours;
      AppCompatTextView sundayHours = ViewBindings.findChildViewById(rootView, id);
      if (sundayHours == null) {
        break missingId;
      }

      id = R.id.sundayTag;
      AppCompatTextView sundayTag = ViewBindings.findChildViewById(rootView, id);
      if (sundayTag == null) {
        break missingId;
      }

      id = R.id.thursdayHours;
      AppCompatTextView thursdayHours = ViewBindings.findChildViewById(rootView, id);
      if (thursdayHours == null) {
        break missingId;
      }

      id = R.id.thursdayTag;
      AppCompatTextView thursdayTag = ViewBindings.findChildViewById(rootView, id);
      if (thursdayTag == null) {
        break missingId;
      }

      id = R.id.tuesdayHours;
      AppCompatTextView tuesdayHours = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayHours == null) {
        break missingId;
      }

      id = R.id.tuesdayTag;
      AppCompatTextView tuesdayTag = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayTag == null) {
        break missingId;
      }

      id = R.id.wednesdayHours;
      AppCompatTextView wednesdayHours = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayHours == null) {
        break missingId;
      }

      id = R.id.wednesdayTag;
      AppCompatTextView wednesdayTag = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayTag == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as rootSectionItem, so both fields hold the
      // same object.
      return new ViewClubHourSectionItemBinding((ConstraintLayout) rootView, daysLabelBarrier,
          fridayHours, fridayTag, hoursGroup, mondayHours, mondayTag, open247hours,
          rootSectionItem, saturdayHours, saturdayTag, sectionHoursHeader, sectionHoursList,
          sundayHours, sundayTag, thursdayHours, thursdayTag, tuesdayHours, tuesdayTag,
          wednesdayHours, wednesdayTag);
    }
    // Reached only through a break, with id still holding the id that was not found.
    // getResourceName renders it in package:type/entry form; for example, the name ends in
    // id/fridayTag when fridayTag is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
