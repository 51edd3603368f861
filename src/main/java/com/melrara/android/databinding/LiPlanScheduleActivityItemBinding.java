/*
 * Wraps the plan schedule activity row layout. inflate turns the li_plan_schedule_activity_item
 * layout into views and hands the root to bind. bind finds the card, drag handle, icon, image,
 * more-options button, subtitle and title under that root and stores them in public final fields.
 * Callers reach the views through those fields and the ConstraintLayout root through getRoot, so
 * nothing is looked up again after bind. bind fails fast with a NullPointerException naming the
 * first view it cannot find, so a half-filled binding is never built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melrara.android.R;

public final class LiPlanScheduleActivityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ImageView planScheduleActivityIcon;

  @NonNull
  public final ShapeableImageView planScheduleActivityImage;

  @NonNull
  public final ImageView planScheduleActivityMoreOptions;

  @NonNull
  public final AppCompatTextView planScheduleActivitySubtitle;

  @NonNull
  public final TextView planScheduleActivityTitle;

  /**
   * Private so that every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private LiPlanScheduleActivityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardContainer, @NonNull ImageView dragHandle,
      @NonNull ImageView planScheduleActivityIcon,
      @NonNull ShapeableImageView planScheduleActivityImage,
      @NonNull ImageView planScheduleActivityMoreOptions,
      @NonNull AppCompatTextView planScheduleActivitySubtitle,
      @NonNull TextView planScheduleActivityTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.dragHandle = dragHandle;
    this.planScheduleActivityIcon = planScheduleActivityIcon;
    this.planScheduleActivityImage = planScheduleActivityImage;
    this.planScheduleActivityMoreOptions = planScheduleActivityMoreOptions;
    this.planScheduleActivitySubtitle = planScheduleActivitySubtitle;
    this.planScheduleActivityTitle = planScheduleActivityTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiPlanScheduleActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiPlanScheduleActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards. Inflating with attach
    // true would return the parent instead of the layout root, and bind needs the root. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.li_plan_schedule_activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiPlanScheduleActivityItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // The labeled block lets each lookup jump straight to the error path on the first null. Only a
    // full set of views reaches the return inside the block.
    missingId: {
      id = R.id.cardContainer;
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.dragHandle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.planScheduleActivityIcon;
      ImageView planScheduleActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (planScheduleActivityIcon == null) {
        break missingId;
      }

      id = R.id.planScheduleActivityImage;
      ShapeableImageView planScheduleActivityImage = ViewBindings.findChildViewById(rootView, id);
      if (planScheduleActivityImage == null) {
        break missingId;
      }

      id = R.id.planScheduleActivityMoreOptions;
      ImageView planScheduleActivityMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (planScheduleActivityMoreOptions == null) {
        break missingId;
      }

      id = R.id.planScheduleActivitySubtitle;
      AppCompatTextView planScheduleActivitySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (planScheduleActivitySubtitle == null) {
        break missingId;
      }

      id = R.id.planScheduleActivityTitle;
      TextView planScheduleActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (planScheduleActivityTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LiPlanScheduleActivityItemBinding((ConstraintLayout) rootView, cardContainer,
          dragHandle, planScheduleActivityIcon, planScheduleActivityImage,
          planScheduleActivityMoreOptions, planScheduleActivitySubtitle, planScheduleActivityTitle);
    }
    // getResourceName gives the full name of the id, of the form package:id/dragHandle. So when
    // only the drag handle is absent, the message reads Missing required view with ID:
    // package:id/dragHandle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
