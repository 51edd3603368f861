/*
 * Binds the activity_radio_station layout: it inflates or wraps the view tree and exposes the play
 * button, the decline container and the station list as typed fields. Inflation funnels into bind,
 * which looks up the three views in a fixed order and rejects the layout at the first one that is
 * missing.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * Radio station picker: the station list and its two actions.
 */
public final class ActivityRadioStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton popupRadioContinueAndPlayButton;

  @NonNull
  public final LinearLayout popupRadioNoThanksContainer;

  @NonNull
  public final RecyclerView radioStationList;

  private ActivityRadioStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton popupRadioContinueAndPlayButton,
      @NonNull LinearLayout popupRadioNoThanksContainer, @NonNull RecyclerView radioStationList) {
    this.rootView = rootView;
    this.popupRadioContinueAndPlayButton = popupRadioContinueAndPlayButton;
    this.popupRadioNoThanksContainer = popupRadioNoThanksContainer;
    this.radioStationList = radioStationList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadioStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadioStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root itself rather than parent,
    // which bind needs; the optional attach happens after, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_radio_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRadioStationBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the ID that failed; with
    // the button and container present but no radioStationList, the exception names
    // radioStationList.
    missingId: {
      id = R.id.popupRadioContinueAndPlayButton;
      AppCompatButton popupRadioContinueAndPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (popupRadioContinueAndPlayButton == null) {
        break missingId;
      }

      id = R.id.popupRadioNoThanksContainer;
      LinearLayout popupRadioNoThanksContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupRadioNoThanksContainer == null) {
        break missingId;
      }

      id = R.id.radioStationList;
      RecyclerView radioStationList = ViewBindings.findChildViewById(rootView, id);
      if (radioStationList == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed; the cast requires the layout's top element to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityRadioStationBinding((ConstraintLayout) rootView,
          popupRadioContinueAndPlayButton, popupRadioNoThanksContainer, radioStationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
