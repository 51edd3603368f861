/*
 * Gives typed, final references to the views of the sensor-connect screen layout, so callers do
 * not repeat id lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up seven required children by id in a fixed order and builds the binding only if it finds
 * all of them. Otherwise it throws, naming the first id it could not find. getRoot returns the
 * root that bind cast to ConstraintLayout.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentSensorConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView impossibleToScanDescription;

  @NonNull
  public final Group impossibleToScanGroup;

  @NonNull
  public final TextView impossibleToScanTitle;

  @NonNull
  public final TextView scanningText;

  @NonNull
  public final RecyclerView sensorList;

  @NonNull
  public final AppCompatButton sensorScanButton;

  @NonNull
  public final AppCompatButton sensorStopScanning;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what makes the
   * NonNull annotations on the fields hold.
   */
  private FragmentSensorConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView impossibleToScanDescription, @NonNull Group impossibleToScanGroup,
      @NonNull TextView impossibleToScanTitle, @NonNull TextView scanningText,
      @NonNull RecyclerView sensorList, @NonNull AppCompatButton sensorScanButton,
      @NonNull AppCompatButton sensorStopScanning) {
    this.rootView = rootView;
    this.impossibleToScanDescription = impossibleToScanDescription;
    this.impossibleToScanGroup = impossibleToScanGroup;
    this.impossibleToScanTitle = impossibleToScanTitle;
    this.scanningText = scanningText;
    this.sensorList = sensorList;
    this.sensorScanButton = sensorScanButton;
    this.sensorStopScanning = sensorStopScanning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not resolved against any parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the view is added by hand below. A non-null parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_sensor_connect, parent, false);
    if (attachToParent) {
      // Callers must pass a non-null parent when attachToParent is true, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorConnectBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A null from any lookup breaks out of this labeled block. That skips the constructor call and
    // falls through to the exception below.
    missingId: {
      id = R.id.impossibleToScanDescription;
      TextView impossibleToScanDescription = ViewBindings.findChildViewById(rootView, id);
      if (impossibleToScanDescription == null) {
        break missingId;
      }

      id = R.id.impossibleToScanGroup;
      Group impossibleToScanGroup = ViewBindings.findChildViewById(rootView, id);
      if (impossibleToScanGroup == null) {
        break missingId;
      }

      id = R.id.impossibleToScanTitle;
      TextView impossibleToScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (impossibleToScanTitle == null) {
        break missingId;
      }

      id = R.id.scanningText;
      TextView scanningText = ViewBindings.findChildViewById(rootView, id);
      if (scanningText == null) {
        break missingId;
      }

      id = R.id.sensorList;
      RecyclerView sensorList = ViewBindings.findChildViewById(rootView, id);
      if (sensorList == null) {
        break missingId;
      }

      id = R.id.sensorScanButton;
      AppCompatButton sensorScanButton = ViewBindings.findChildViewById(rootView, id);
      if (sensorScanButton == null) {
        break missingId;
      }

      id = R.id.sensorStopScanning;
      AppCompatButton sensorStopScanning = ViewBindings.findChildViewById(rootView, id);
      if (sensorStopScanning == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, and any other root type
      // throws ClassCastException.
      return new FragmentSensorConnectBinding((ConstraintLayout) rootView,
          impossibleToScanDescription, impossibleToScanGroup, impossibleToScanTitle, scanningText,
          sensorList, sensorScanButton, sensorStopScanning);
    }
    // Converts the numeric id into its full resource name. For example, if sensorList is absent,
    // the message ends with a name of the form package:id/sensorList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
