/*
 * Gives typed, final references to the nine required views of the sensor-device screen layout:
 * name, status, state and heart-rate labels, a progress bar, two buttons and a divider. Either
 * inflate overload inflates that layout and hands the root to bind. bind resolves every view by id
 * before constructing anything. The first id that cannot be found stops the process with a
 * NullPointerException naming it, so a partly filled binding is never returned.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentSensorDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatButton forgetDevice;

  @NonNull
  public final AppCompatButton sensorDeviceButton;

  @NonNull
  public final TextView sensorDeviceHeartRate;

  @NonNull
  public final TextView sensorDeviceHeartRateLabel;

  @NonNull
  public final TextView sensorDeviceName;

  @NonNull
  public final ProgressBar sensorDeviceProgress;

  @NonNull
  public final TextView sensorDeviceStateLabel;

  @NonNull
  public final TextView sensorDeviceStatus;

  /**
   * Private, so instances come only from bind, where every argument has already been checked for
   * null.
   */
  private FragmentSensorDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatButton forgetDevice, @NonNull AppCompatButton sensorDeviceButton,
      @NonNull TextView sensorDeviceHeartRate, @NonNull TextView sensorDeviceHeartRateLabel,
      @NonNull TextView sensorDeviceName, @NonNull ProgressBar sensorDeviceProgress,
      @NonNull TextView sensorDeviceStateLabel, @NonNull TextView sensorDeviceStatus) {
    this.rootView = rootView;
    this.divider = divider;
    this.forgetDevice = forgetDevice;
    this.sensorDeviceButton = sensorDeviceButton;
    this.sensorDeviceHeartRate = sensorDeviceHeartRate;
    this.sensorDeviceHeartRateLabel = sensorDeviceHeartRateLabel;
    this.sensorDeviceName = sensorDeviceName;
    this.sensorDeviceProgress = sensorDeviceProgress;
    this.sensorDeviceStateLabel = sensorDeviceStateLabel;
    this.sensorDeviceStatus = sensorDeviceStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root is detached and must be added
    // to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and attaching happens separately below, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_sensor_device, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is invoked on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorDeviceBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error path can report exactly which view was
    // missing.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are absent, the message names the earliest
      // one: divider before forgetDevice, and so on.
      id = R.id.divider;
      // divider is typed as plain View, so any view type carrying this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.forgetDevice;
      AppCompatButton forgetDevice = ViewBindings.findChildViewById(rootView, id);
      if (forgetDevice == null) {
        break missingId;
      }

      // Layout ids here are snake_case, for example sensor_device_button, while the fields use
      // camelCase, for example sensorDeviceButton. A renamed id in the layout must be matched
      // here.
      id = R.id.sensor_device_button;
      AppCompatButton sensorDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (sensorDeviceButton == null) {
        break missingId;
      }

      id = R.id.sensor_device_heart_rate;
      TextView sensorDeviceHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (sensorDeviceHeartRate == null) {
        break missingId;
      }

      id = R.id.sensor_device_heart_rate_label;
      TextView sensorDeviceHeartRateLabel = ViewBindings.findChildViewById(rootView, id);
      if (sensorDeviceHeartRateLabel == null) {
        break missingId;
      }

      id = R.id.sensor_device_name;
      TextView sensorDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (sensorDeviceName == null) {
        break missingId;
      }

      id = R.id.sensor_device_progress;
      ProgressBar sensorDeviceProgress = ViewBindings.findChildViewById(rootView, id);
      if (sensorDeviceProgress == null) {
        break missingId;
      }

      id = R.id.sensor_device_state_label;
      TextView sensorDeviceStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (sensorDeviceStateLabel == null) {
        break missingId;
      }

      id = R.id.sensor_device_status;
      TextView sensorDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (sensorDeviceStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a different root type
      // fails here with ClassCastException.
      return new FragmentSensorDeviceBinding((ConstraintLayout) rootView, divider, forgetDevice,
          sensorDeviceButton, sensorDeviceHeartRate, sensorDeviceHeartRateLabel, sensorDeviceName,
          sensorDeviceProgress, sensorDeviceStateLabel, sensorDeviceStatus);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, for example a name of the form package:id/sensor_device_status when the status label
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
