/*
 * Holds typed references to the views of the sensor_item layout: the ConstraintLayout root and
 * five views under it. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up every required view by id and throws at once if one is absent, so a constructed binding
 * never has a null field. The references are final and tied to one view tree.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class SensorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectionBtn;

  @NonNull
  public final Guideline guideline75;

  /**
   * Same object as the root view; bind takes it by casting rootView, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout sensorItemHolder;

  @NonNull
  public final TextView sensorItemHr;

  @NonNull
  public final TextView sensorItemHrLabel;

  @NonNull
  public final TextView sensorNameTv;

  private SensorItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView connectionBtn,
      @NonNull Guideline guideline75, @NonNull ConstraintLayout sensorItemHolder,
      @NonNull TextView sensorItemHr, @NonNull TextView sensorItemHrLabel,
      @NonNull TextView sensorNameTv) {
    this.rootView = rootView;
    this.connectionBtn = connectionBtn;
    this.guideline75 = guideline75;
    this.sensorItemHolder = sensorItemHolder;
    this.sensorItemHr = sensorItemHr;
    this.sensorItemHrLabel = sensorItemHrLabel;
    this.sensorNameTv = sensorNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not the parent; the parent only
    // supplies layout params here. If attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.sensor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the first view, in this order,
      // that was not found.
      id = R.id.connection_btn;
      TextView connectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectionBtn == null) {
        break missingId;
      }

      id = R.id.guideline75;
      Guideline guideline75 = ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout sensorItemHolder = (ConstraintLayout) rootView;

      id = R.id.sensor_item_hr;
      TextView sensorItemHr = ViewBindings.findChildViewById(rootView, id);
      if (sensorItemHr == null) {
        break missingId;
      }

      id = R.id.sensor_item_hr_label;
      TextView sensorItemHrLabel = ViewBindings.findChildViewById(rootView, id);
      if (sensorItemHrLabel == null) {
        break missingId;
      }

      id = R.id.sensor_name_tv;
      TextView sensorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sensorNameTv == null) {
        break missingId;
      }

      return new SensorItemBinding((ConstraintLayout) rootView, connectionBtn, guideline75,
          sensorItemHolder, sensorItemHr, sensorItemHrLabel, sensorNameTv);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
