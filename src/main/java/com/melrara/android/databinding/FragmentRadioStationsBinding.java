/*
 * Inflates the radio-station layout and keeps typed references to its root ConstraintLayout and
 * its single RecyclerView. Both inflate overloads build the view tree and pass it to bind. Callers
 * that already hold an inflated tree can call bind directly. bind looks the list up by id and
 * throws a NullPointerException naming that id if it is absent, so a returned binding always has
 * both views set.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentRadioStationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView radioStationList;

  /**
   * Private, so every instance comes from bind, which has already rejected a null list.
   */
  private FragmentRadioStationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView radioStationList) {
    this.rootView = rootView;
    this.radioStationList = radioStationList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so a non-null parent only supplies layout
   * parameters. Attaching happens afterwards through addView, which means parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static FragmentRadioStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_radio_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioStationsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.radioStationList;
      // ViewBindings.findChildViewById searches only below rootView, so a root that is not a
      // ViewGroup yields null here and ends in the error below.
      RecyclerView radioStationList = ViewBindings.findChildViewById(rootView, id);
      if (radioStationList == null) {
        break missingId;
      }

      return new FragmentRadioStationsBinding((ConstraintLayout) rootView, radioStationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
