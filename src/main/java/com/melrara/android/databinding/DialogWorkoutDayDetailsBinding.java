/*
 * Binds dialog_workout_day_details: a ConstraintLayout with a close image, a loading indicator, a
 * save button, title and subtitle texts, a plain top view, and three TextInputLayout and
 * AutoCompleteTextView pairs for what, when and where. inflate creates the tree and hands it to
 * bind. bind resolves all twelve children in declaration order before it constructs the binding,
 * so no field can be null in a returned object. A caller with an existing view can call bind
 * directly. The first missing child aborts binding with an exception that names it.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;

public final class DialogWorkoutDayDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Typed only as View, so any view class with this ID satisfies bind, but no narrower methods are
   * reachable through the field.
   */
  @NonNull
  public final View topIndicatorView;

  /**
   * Bound separately from its drop-down partner. bind checks both, so a layout that drops the
   * wrapper fails even if the drop-down remains.
   */
  @NonNull
  public final TextInputLayout workoutDayWhat;

  /**
   * An AutoCompleteTextView gets its suggestions from an adapter, and nothing in this class sets
   * one.
   */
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

  private DialogWorkoutDayDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageClose, @NonNull ProgressBar loadingIndicator,
      @NonNull AppCompatButton saveButton, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title, @NonNull View topIndicatorView,
      @NonNull TextInputLayout workoutDayWhat, @NonNull AutoCompleteTextView workoutDayWhatDropDown,
      @NonNull TextInputLayout workoutDayWhen, @NonNull AutoCompleteTextView workoutDayWhenDropDown,
      @NonNull TextInputLayout workoutDayWhere,
      @NonNull AutoCompleteTextView workoutDayWhereDropDown) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.loadingIndicator = loadingIndicator;
    this.saveButton = saveButton;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkoutDayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkoutDayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root is returned. The manual addView below runs
    // only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_workout_day_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkoutDayDetailsBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      // This is the first of twelve lookups. If image_close and workoutDayWhereDropDown are both
      // missing, the break happens here and the message names image_close.
      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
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

      // The ID uses underscores (top_indicator_view), while the field is camel case. Renaming the
      // layout ID changes this constant.
      id = R.id.top_indicator_view;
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

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogWorkoutDayDetailsBinding((ConstraintLayout) rootView, imageClose,
          loadingIndicator, saveButton, subtitle, title, topIndicatorView, workoutDayWhat,
          workoutDayWhatDropDown, workoutDayWhen, workoutDayWhenDropDown, workoutDayWhere,
          workoutDayWhereDropDown);
    }
    // Turns the failing int ID into its resource name, so the error identifies the view as it is
    // named in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
