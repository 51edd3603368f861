/*
 * Binds the workout-scheduling layout: the root plus fifteen child references, one of which is
 * itself a binding object for a nested layout rather than a view. inflate builds the view tree and
 * hands it to bind. bind looks up each id in a fixed order inside a labeled block, then either
 * builds the binding or leaves the block and throws, naming the first id it could not find.
 * Because the constructor is private and bind checks every value first, a returned binding never
 * holds a null field.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentScheduleWorkoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonCancel;

  @NonNull
  public final TextView buttonCancelText;

  /**
   * The dividers and the top indicator are typed as plain View, so bind accepts any view class
   * under these ids and only checks that they exist.
   */
  @NonNull
  public final View dateDivider;

  @NonNull
  public final View durationDivider;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final View startTimeDivider;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final View topIndicatorView;

  /**
   * Holds the result of AddToScheduleButtonWithAnimationBinding.bind called on the child found
   * under workoutScheduleButtonLayout. That child's own views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final AddToScheduleButtonWithAnimationBinding workoutScheduleButtonLayout;

  @NonNull
  public final AppCompatButton workoutScheduleDate;

  @NonNull
  public final TextView workoutScheduleDateLabel;

  @NonNull
  public final AppCompatButton workoutScheduleDuration;

  @NonNull
  public final AppCompatButton workoutScheduleStartTime;

  @NonNull
  public final TextView workoutScheduleStartTimeLabel;

  /**
   * Private, so the only way to obtain an instance is bind, which passes the constructor nothing
   * it has not already checked for null.
   */
  private FragmentScheduleWorkoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonCancel, @NonNull TextView buttonCancelText,
      @NonNull View dateDivider, @NonNull View durationDivider, @NonNull TextView durationLabel,
      @NonNull View startTimeDivider, @NonNull TextView textTitle, @NonNull View titleDivider,
      @NonNull View topIndicatorView,
      @NonNull AddToScheduleButtonWithAnimationBinding workoutScheduleButtonLayout,
      @NonNull AppCompatButton workoutScheduleDate, @NonNull TextView workoutScheduleDateLabel,
      @NonNull AppCompatButton workoutScheduleDuration,
      @NonNull AppCompatButton workoutScheduleStartTime,
      @NonNull TextView workoutScheduleStartTimeLabel) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonCancelText = buttonCancelText;
    this.dateDivider = dateDivider;
    this.durationDivider = durationDivider;
    this.durationLabel = durationLabel;
    this.startTimeDivider = startTimeDivider;
    this.textTitle = textTitle;
    this.titleDivider = titleDivider;
    this.topIndicatorView = topIndicatorView;
    this.workoutScheduleButtonLayout = workoutScheduleButtonLayout;
    this.workoutScheduleDate = workoutScheduleDate;
    this.workoutScheduleDateLabel = workoutScheduleDateLabel;
    this.workoutScheduleDuration = workoutScheduleDuration;
    this.workoutScheduleStartTime = workoutScheduleStartTime;
    this.workoutScheduleStartTimeLabel = workoutScheduleStartTimeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true, inflate returns parent rather than the new root,
    // and bind would search the wrong tree. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_schedule_workout, parent, false);
    // Manual attaching keeps root as the view passed to bind. With attachToParent true, parent
    // must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleWorkoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores the id before the lookup. A break then leaves id equal to the failing id,
      // and the fixed order decides which absent view is reported first.
      id = R.id.buttonCancel;
      // The result is cast to the declared type at this assignment, so a view with this id but of
      // another class throws ClassCastException rather than breaking out.
      FrameLayout buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonCancelText;
      TextView buttonCancelText = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelText == null) {
        break missingId;
      }

      id = R.id.dateDivider;
      View dateDivider = ViewBindings.findChildViewById(rootView, id);
      if (dateDivider == null) {
        break missingId;
      }

      id = R.id.durationDivider;
      View durationDivider = ViewBindings.findChildViewById(rootView, id);
      if (durationDivider == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.startTimeDivider;
      View startTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (startTimeDivider == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.topIndicatorView;
      View topIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topIndicatorView == null) {
        break missingId;
      }

      id = R.id.workoutScheduleButtonLayout;
      // Looked up as a plain View because here only its presence is checked. Its contents are
      // handled by the nested bind on the next line.
      View workoutScheduleButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (workoutScheduleButtonLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a view. Any
      // exception it throws leaves this method before workoutScheduleDate and the later ids are
      // looked up.
      AddToScheduleButtonWithAnimationBinding binding_workoutScheduleButtonLayout = AddToScheduleButtonWithAnimationBinding.bind(workoutScheduleButtonLayout);

      id = R.id.workoutScheduleDate;
      AppCompatButton workoutScheduleDate = ViewBindings.findChildViewById(rootView, id);
      if (workoutScheduleDate == null) {
        break missingId;
      }

      id = R.id.workoutScheduleDateLabel;
      TextView workoutScheduleDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (workoutScheduleDateLabel == null) {
        break missingId;
      }

      id = R.id.workoutScheduleDuration;
      AppCompatButton workoutScheduleDuration = ViewBindings.findChildViewById(rootView, id);
      if (workoutScheduleDuration == null) {
        break missingId;
      }

      id = R.id.workoutScheduleStartTime;
      AppCompatButton workoutScheduleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (workoutScheduleStartTime == null) {
        break missingId;
      }

      id = R.id.workoutScheduleStartTimeLabel;
      TextView workoutScheduleStartTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (workoutScheduleStartTimeLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups succeeded. The nested binding object is passed in place of the raw view found for
      // workoutScheduleButtonLayout.
      return new FragmentScheduleWorkoutBinding((ConstraintLayout) rootView, buttonCancel,
          buttonCancelText, dateDivider, durationDivider, durationLabel, startTimeDivider,
          textTitle, titleDivider, topIndicatorView, binding_workoutScheduleButtonLayout,
          workoutScheduleDate, workoutScheduleDateLabel, workoutScheduleDuration,
          workoutScheduleStartTime, workoutScheduleStartTimeLabel);
    }
    // Yields a name of the form package:id/entry, such as com.melrara.android:id/buttonCancel,
    // for the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
