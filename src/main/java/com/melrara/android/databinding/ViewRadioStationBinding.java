/*
 * Wraps one inflated radio station card, giving typed access to its description, name, image, play
 * icon and selection radio button under a CardView root. Either inflate overload builds the layout
 * detached, optionally adds it to a parent, and passes the layout root to bind. bind looks up the
 * five ids in a fixed order and constructs the holder only when every one is found, so a returned
 * binding never holds a null view.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewRadioStationBinding implements ViewBinding {
  /**
   * getRoot returns this card, which is the view a caller places into a container.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView radioStationDescription;

  @NonNull
  public final ImageView radioStationImage;

  @NonNull
  public final TextView radioStationName;

  @NonNull
  public final ImageView radioStationPlayIcon;

  @NonNull
  public final RadioButton radioStationSelectOption;

  private ViewRadioStationBinding(@NonNull CardView rootView,
      @NonNull TextView radioStationDescription, @NonNull ImageView radioStationImage,
      @NonNull TextView radioStationName, @NonNull ImageView radioStationPlayIcon,
      @NonNull RadioButton radioStationSelectOption) {
    this.rootView = rootView;
    this.radioStationDescription = radioStationDescription;
    this.radioStationImage = radioStationImage;
    this.radioStationName = radioStationName;
    this.radioStationPlayIcon = radioStationPlayIcon;
    this.radioStationSelectOption = radioStationSelectOption;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadioStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRadioStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the card rather than the parent.
    View root = inflater.inflate(R.layout.view_radio_station, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRadioStationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both the description and the play icon
      // missing, the description is named because it is checked first.
      id = R.id.radioStationDescription;
      TextView radioStationDescription = ViewBindings.findChildViewById(rootView, id);
      if (radioStationDescription == null) {
        break missingId;
      }

      id = R.id.radioStationImage;
      ImageView radioStationImage = ViewBindings.findChildViewById(rootView, id);
      if (radioStationImage == null) {
        break missingId;
      }

      id = R.id.radioStationName;
      TextView radioStationName = ViewBindings.findChildViewById(rootView, id);
      if (radioStationName == null) {
        break missingId;
      }

      id = R.id.radioStationPlayIcon;
      ImageView radioStationPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (radioStationPlayIcon == null) {
        break missingId;
      }

      id = R.id.radioStationSelectOption;
      RadioButton radioStationSelectOption = ViewBindings.findChildViewById(rootView, id);
      if (radioStationSelectOption == null) {
        break missingId;
      }

      // The CardView cast comes last, so a root of another type yields ClassCastException only
      // when all five children exist.
      return new ViewRadioStationBinding((CardView) rootView, radioStationDescription,
          radioStationImage, radioStationName, radioStationPlayIcon, radioStationSelectOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
