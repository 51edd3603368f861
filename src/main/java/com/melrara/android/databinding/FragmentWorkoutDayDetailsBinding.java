/*
 * Inflates or wraps the workout-day-details layout and gives typed, non-null access to its twelve
 * child views plus the CoordinatorLayout root. Both inflate overloads funnel into bind, which
 * looks up each child by id in a fixed order inside a labeled block. If every lookup succeeds, the
 * private constructor stores them all in final fields. Otherwise it throws a NullPointerException
 * that names the first id it could not find.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;

public final class FragmentWorkoutDayDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers get the root as a CoordinatorLayout
   * without reassigning it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View topIndicatorView;

  @NonNull
  public final TextInputLayout workoutDayWhat;

  @NonNull
  public final AutoCompleteTextView workoutDayWhatDropDown;

  @NonNull
  public final TextInputLayout workoutDayWhen;

  @NonNull
  public final AutoCompleteTextView workoutDayWhenDropDown;

  @NonNull
  public final TextInputLayout workoutDayWhere;

  @NonNull
  public final AutoCompleteTextView workoutDayWhereDropDown;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field of a built
   * instance is ever null.
   */
  private FragmentWorkoutDayDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheetContainer, @NonNull AppCompatButton btnNext,
      @NonNull ImageView imageClose, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title, @NonNull View topIndicatorView,
      @NonNull TextInputLayout workoutDayWhat, @NonNull AutoCompleteTextView workoutDayWhatDropDown,
      @NonNull TextInputLayout workoutDayWhen,
      @NonNull AutoCompleteTextView workoutDayWhenDropDown,
      @NonNull TextInputLayout workoutDayWhere,
      @NonNull AutoCompleteTextView workoutDayWhereDropDown) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.btnNext = btnNext;
    this.imageClose = imageClose;
    this.subtitle = subtitle;
    this.title = title;
    this.topIndicatorView = topIndicatorView;
    this.workoutDayWhat = workoutDayWhat;
    this.workoutDayWhatDropDown = workoutDayWhatDropDown;
    this.workoutDayWhen = workoutDayWhen;
    this.workoutDayWhenDropDown = workoutDayWhenDropDown;
    this.workoutDayWhere = workoutDayWhere;
    this.workoutDayWhereDropDown = workoutDayWhereDropDown;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutDayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root stands alone until the caller places it,
    // for example by returning it as a fragment's view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutDayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always passed as false here so that inflate returns the layout's own root
    // rather than the parent, which bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_workout_day_details, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutDayDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that failed. For
    // example, if bottomSheetContainer is found but btnNext is not, id is R.id.btnNext when
    // control leaves the block, and later views are never searched.
    missingId: {
      id = R.id.bottomSheetContainer;
      // The search runs over the views beneath rootView, not rootView itself, so a root carrying
      // one of these ids would not satisfy the lookup.
      FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_indicator_view;
      // Typed as plain View, so any widget class carrying this id satisfies the lookup, unlike the
      // other fields, which are typed to specific widget classes.
      View topIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topIndicatorView == null) {
        break missingId;
      }

      id = R.id.workoutDayWhat;
      TextInputLayout workoutDayWhat = ViewBindings.findChildViewById(rootView, id);
      if (workoutDayWhat == null) {
        break missingId;
      }

      id = R.id.workoutDayWhatDropDown;
      AutoCompleteTextView workoutDayWhatDropDown = ViewBindings.findChildViewById(rootView, id);
      if (workoutDayWhatDropDown == null) {
        break missingId;
      }

      id = R.id.workoutDayWhen;
      TextInputLayout workoutDayWhen = ViewBindings.findChildViewById(rootView, id);
      if (workoutDayWhen == null) {
        break missingId;
      }

      id = R.id.workoutDayWhenDropDown;
      AutoCompleteTextView workoutDayWhenDropDown = ViewBindings.findChildViewById(rootView, id);
      if (workoutDayWhenDropDown == null) {
        break missingId;
      }

      id = R.id.workoutDayWhere;
      TextInputLayout workoutDayWhere = ViewBindings.findChildViewById(rootView, id);
      if (workoutDayWhere == null) {
        break missingId;
      }

      id = R.id.workoutDayWhereDropDown;
      AutoCompleteTextView workoutDayWhereDropDown = ViewBindings.findChildViewById(rootView, id);
      if (workoutDayWhereDropDown == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a CoordinatorLayout,
      // even when all twelve children are present.
      return new FragmentWorkoutDayDetailsBinding((CoordinatorLayout) rootView,
          bottomSheetContainer, btnNext, imageClose, subtitle, title, topIndicatorView,
          workoutDayWhat, workoutDayWhatDropDown, workoutDayWhen, workoutDayWhenDropDown,
          workoutDayWhere, workoutDayWhereDropDown);
    }
    // Only reached through a break, so id is the first missing view's id. The name comes back as
    // package:type/entry, for example "com.melrara.android:id/btnNext".
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat is used rather than +, giving a message such as "Missing required view with
    // ID: " followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
