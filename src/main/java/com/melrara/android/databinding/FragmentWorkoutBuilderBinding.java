/*
 * Binds the views of the fragment_workout_builder layout to typed fields, so a screen can reach
 * each one without doing its own lookups. The inflate overloads turn the layout resource into a
 * view tree and pass its top view to bind. bind looks up all twenty-seven required children by id,
 * in field order, and builds the holder only if every one is found. The first absent id stops the
 * lookups and is reported by resource name in a NullPointerException. The class has no static
 * state; each instance holds references into the one tree returned by getRoot().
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.workout.builder.view.SmartWorkoutIntensityView;
import com.melrara.android.workout.builder.view.WorkoutDurationView;

/**
 * Every public field is final and is assigned a view that bind has already checked for null, so
 * callers can use the fields directly; all of them point into the same tree as getRoot().
 */
public final class FragmentWorkoutBuilderBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and exposed through getRoot() with its concrete
   * ConstraintLayout type rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ctaPrimaryTitleText;

  @NonNull
  public final AppCompatImageView ivLockIcon;

  @NonNull
  public final ImageView smartWorkoutAudioSubtypeGradient;

  @NonNull
  public final RecyclerView smartWorkoutAudioSubtypeList;

  @NonNull
  public final TextView smartWorkoutAudioSubtypeTitle;

  @NonNull
  public final ImageView smartWorkoutCloseIcon;

  @NonNull
  public final ImageView smartWorkoutCoachGradient;

  @NonNull
  public final RecyclerView smartWorkoutCoachList;

  @NonNull
  public final TextView smartWorkoutCoachListTitle;

  @NonNull
  public final ImageView smartWorkoutDurationGradient;

  /**
   * Typed as a custom view class, so the layout must declare this exact class (or a subclass) at
   * that id, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final WorkoutDurationView smartWorkoutDurationView;

  @NonNull
  public final ImageView smartWorkoutEquipmentGradient;

  @NonNull
  public final RecyclerView smartWorkoutEquipmentList;

  @NonNull
  public final TextView smartWorkoutEquipmentListTitle;

  @NonNull
  public final ImageView smartWorkoutIntensityGradient;

  @NonNull
  public final TextView smartWorkoutIntensityTitle;

  @NonNull
  public final SmartWorkoutIntensityView smartWorkoutIntensityView;

  @NonNull
  public final ProgressBar smartWorkoutProgress;

  /**
   * A ConstraintLayout nested inside the tree and found by its own id, separate from the root,
   * which is also a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout smartWorkoutStartButton;

  @NonNull
  public final ImageView smartWorkoutTileGradient;

  @NonNull
  public final TextView smartWorkoutTileListTitle;

  @NonNull
  public final RecyclerView smartWorkoutTilesList;

  @NonNull
  public final TextView smartWorkoutTitle;

  @NonNull
  public final ImageView smartWorkoutTypeGradient;

  @NonNull
  public final RecyclerView smartWorkoutTypeList;

  @NonNull
  public final TextView smartWorkoutTypeListTitle;

  @NonNull
  public final NestedScrollView workoutBuilderContainer;

  /**
   * Private, so the only way to get an instance is through bind, directly or via inflate, which
   * guarantees every argument has passed a null check first.
   */
  private FragmentWorkoutBuilderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ctaPrimaryTitleText, @NonNull AppCompatImageView ivLockIcon,
      @NonNull ImageView smartWorkoutAudioSubtypeGradient,
      @NonNull RecyclerView smartWorkoutAudioSubtypeList,
      @NonNull TextView smartWorkoutAudioSubtypeTitle, @NonNull ImageView smartWorkoutCloseIcon,
      @NonNull ImageView smartWorkoutCoachGradient, @NonNull RecyclerView smartWorkoutCoachList,
      @NonNull TextView smartWorkoutCoachListTitle,
      @NonNull ImageView smartWorkoutDurationGradient,
      @NonNull WorkoutDurationView smartWorkoutDurationView,
      @NonNull ImageView smartWorkoutEquipmentGradient,
      @NonNull RecyclerView smartWorkoutEquipmentList,
      @NonNull TextView smartWorkoutEquipmentListTitle,
      @NonNull ImageView smartWorkoutIntensityGradient,
      @NonNull TextView smartWorkoutIntensityTitle,
      @NonNull SmartWorkoutIntensityView smartWorkoutIntensityView,
      @NonNull ProgressBar smartWorkoutProgress, @NonNull ConstraintLayout smartWorkoutStartButton,
      @NonNull ImageView smartWorkoutTileGradient, @NonNull TextView smartWorkoutTileListTitle,
      @NonNull RecyclerView smartWorkoutTilesList, @NonNull TextView smartWorkoutTitle,
      @NonNull ImageView smartWorkoutTypeGradient, @NonNull RecyclerView smartWorkoutTypeList,
      @NonNull TextView smartWorkoutTypeListTitle,
      @NonNull NestedScrollView workoutBuilderContainer) {
    this.rootView = rootView;
    this.ctaPrimaryTitleText = ctaPrimaryTitleText;
    this.ivLockIcon = ivLockIcon;
    this.smartWorkoutAudioSubtypeGradient = smartWorkoutAudioSubtypeGradient;
    this.smartWorkoutAudioSubtypeList = smartWorkoutAudioSubtypeList;
    this.smartWorkoutAudioSubtypeTitle = smartWorkoutAudioSubtypeTitle;
    this.smartWorkoutCloseIcon = smartWorkoutCloseIcon;
    this.smartWorkoutCoachGradient = smartWorkoutCoachGradient;
    this.smartWorkoutCoachList = smartWorkoutCoachList;
    this.smartWorkoutCoachListTitle = smartWorkoutCoachListTitle;
    this.smartWorkoutDurationGradient = smartWorkoutDurationGradient;
    this.smartWorkoutDurationView = smartWorkoutDurationView;
    this.smartWorkoutEquipmentGradient = smartWorkoutEquipmentGradient;
    this.smartWorkoutEquipmentList = smartWorkoutEquipmentList;
    this.smartWorkoutEquipmentListTitle = smartWorkoutEquipmentListTitle;
    this.smartWorkoutIntensityGradient = smartWorkoutIntensityGradient;
    this.smartWorkoutIntensityTitle = smartWorkoutIntensityTitle;
    this.smartWorkoutIntensityView = smartWorkoutIntensityView;
    this.smartWorkoutProgress = smartWorkoutProgress;
    this.smartWorkoutStartButton = smartWorkoutStartButton;
    this.smartWorkoutTileGradient = smartWorkoutTileGradient;
    this.smartWorkoutTileListTitle = smartWorkoutTileListTitle;
    this.smartWorkoutTilesList = smartWorkoutTilesList;
    this.smartWorkoutTitle = smartWorkoutTitle;
    this.smartWorkoutTypeGradient = smartWorkoutTypeGradient;
    this.smartWorkoutTypeList = smartWorkoutTypeList;
    this.smartWorkoutTypeListTitle = smartWorkoutTypeListTitle;
    this.workoutBuilderContainer = workoutBuilderContainer;
  }

  /**
   * Returns the same object that was passed to bind, narrowed by the cast made there; no lookup
   * happens here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root is left unattached and layout parameters on its
   * top element are not resolved against any container.
   */
  @NonNull
  public static FragmentWorkoutBuilderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentWorkoutBuilderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent
    // instead of the inflated view, and bind would then search and cast the wrong view; parent is
    // still given so the root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.fragment_workout_builder, parent, false);
    // Attaching after inflation keeps root as the layout's own top view while still adding it to
    // the requested parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and failure reporting are left to bind, so both inflate overloads and direct
    // callers of bind share the same checks.
    return bind(root);
  }

  /**
   * rootView must be the layout's top view and a ConstraintLayout; the required views are searched
   * for beneath it by id.
   */
  @NonNull
  public static FragmentWorkoutBuilderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the same order as the fields, so when several views are missing the message
    // names the earliest one; for example, with both ivLockIcon and smartWorkoutTitle absent, only
    // ivLockIcon is reported.
    missingId: {
      id = R.id.ctaPrimaryTitleText;
      AppCompatTextView ctaPrimaryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ctaPrimaryTitleText == null) {
        break missingId;
      }

      id = R.id.ivLockIcon;
      AppCompatImageView ivLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLockIcon == null) {
        break missingId;
      }

      id = R.id.smartWorkoutAudioSubtypeGradient;
      ImageView smartWorkoutAudioSubtypeGradient = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutAudioSubtypeGradient == null) {
        break missingId;
      }

      id = R.id.smartWorkoutAudioSubtypeList;
      RecyclerView smartWorkoutAudioSubtypeList = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutAudioSubtypeList == null) {
        break missingId;
      }

      id = R.id.smartWorkoutAudioSubtypeTitle;
      TextView smartWorkoutAudioSubtypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutAudioSubtypeTitle == null) {
        break missingId;
      }

      id = R.id.smartWorkoutCloseIcon;
      ImageView smartWorkoutCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutCloseIcon == null) {
        break missingId;
      }

      id = R.id.smartWorkoutCoachGradient;
      ImageView smartWorkoutCoachGradient = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutCoachGradient == null) {
        break missingId;
      }

      id = R.id.smartWorkoutCoachList;
      RecyclerView smartWorkoutCoachList = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutCoachList == null) {
        break missingId;
      }

      id = R.id.smartWorkoutCoachListTitle;
      TextView smartWorkoutCoachListTitle = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutCoachListTitle == null) {
        break missingId;
      }

      id = R.id.smartWorkoutDurationGradient;
      ImageView smartWorkoutDurationGradient = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutDurationGradient == null) {
        break missingId;
      }

      id = R.id.smartWorkoutDurationView;
      // findChildViewById is generic, so the cast to WorkoutDurationView happens at this
      // assignment; a view of another class at this id throws ClassCastException here rather than
      // returning null.
      WorkoutDurationView smartWorkoutDurationView = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutDurationView == null) {
        break missingId;
      }

      id = R.id.smartWorkoutEquipmentGradient;
      ImageView smartWorkoutEquipmentGradient = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutEquipmentGradient == null) {
        break missingId;
      }

      id = R.id.smartWorkoutEquipmentList;
      RecyclerView smartWorkoutEquipmentList = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutEquipmentList == null) {
        break missingId;
      }

      id = R.id.smartWorkoutEquipmentListTitle;
      TextView smartWorkoutEquipmentListTitle = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutEquipmentListTitle == null) {
        break missingId;
      }

      id = R.id.smartWorkoutIntensityGradient;
      ImageView smartWorkoutIntensityGradient = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutIntensityGradient == null) {
        break missingId;
      }

      id = R.id.smartWorkoutIntensityTitle;
      TextView smartWorkoutIntensityTitle = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutIntensityTitle == null) {
        break missingId;
      }

      id = R.id.smartWorkoutIntensityView;
      SmartWorkoutIntensityView smartWorkoutIntensityView = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutIntensityView == null) {
        break missingId;
      }

      id = R.id.smartWorkoutProgress;
      ProgressBar smartWorkoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutProgress == null) {
        break missingId;
      }

      id = R.id.smartWorkoutStartButton;
      // This finds a descendant by id; if the root itself carried this id, the search here would
      // not return the root.
      ConstraintLayout smartWorkoutStartButton = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutStartButton == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTileGradient;
      ImageView smartWorkoutTileGradient = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTileGradient == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTileListTitle;
      TextView smartWorkoutTileListTitle = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTileListTitle == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTilesList;
      RecyclerView smartWorkoutTilesList = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTilesList == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTitle;
      TextView smartWorkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTitle == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTypeGradient;
      ImageView smartWorkoutTypeGradient = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTypeGradient == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTypeList;
      RecyclerView smartWorkoutTypeList = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTypeList == null) {
        break missingId;
      }

      id = R.id.smartWorkoutTypeListTitle;
      TextView smartWorkoutTypeListTitle = ViewBindings.findChildViewById(rootView, id);
      if (smartWorkoutTypeListTitle == null) {
        break missingId;
      }

      id = R.id.workoutBuilderContainer;
      NestedScrollView workoutBuilderContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutBuilderContainer == null) {
        break missingId;
      }

      // Reached only after all twenty-seven views are non-null; the cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new FragmentWorkoutBuilderBinding((ConstraintLayout) rootView, ctaPrimaryTitleText,
          ivLockIcon, smartWorkoutAudioSubtypeGradient, smartWorkoutAudioSubtypeList,
          smartWorkoutAudioSubtypeTitle, smartWorkoutCloseIcon, smartWorkoutCoachGradient,
          smartWorkoutCoachList, smartWorkoutCoachListTitle, smartWorkoutDurationGradient,
          smartWorkoutDurationView, smartWorkoutEquipmentGradient, smartWorkoutEquipmentList,
          smartWorkoutEquipmentListTitle, smartWorkoutIntensityGradient, smartWorkoutIntensityTitle,
          smartWorkoutIntensityView, smartWorkoutProgress, smartWorkoutStartButton,
          smartWorkoutTileGradient, smartWorkoutTileListTitle, smartWorkoutTilesList,
          smartWorkoutTitle, smartWorkoutTypeGradient, smartWorkoutTypeList,
          smartWorkoutTypeListTitle, workoutBuilderContainer);
    }
    // id still holds the last id assigned before the break; Resources.getResourceName formats it
    // as package:type/entry, so a missing progress bar gives something like
    // com.melrara.android:id/smartWorkoutProgress.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the resource name, so a layout that lacks a required view surfaces
    // immediately instead of as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
