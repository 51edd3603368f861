/*
 * Gives typed access to the profile_frequency layout: a LinearLayout root with title and subtitle
 * text views and a WheelPicker from the wheelpicker library. inflate creates the tree and calls
 * bind. bind casts the root, then looks up each child by ID and either returns the binding or
 * throws, naming the missing ID.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aigestudio.wheelpicker.WheelPicker;
import com.melrara.android.R;

public final class ProfileFrequencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, obtained by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final WheelPicker wheelFrequency;

  private ProfileFrequencyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title, @NonNull WheelPicker wheelFrequency) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.subtitle = subtitle;
    this.title = title;
    this.wheelFrequency = wheelFrequency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only provides layout params; attaching happens by
    // hand when requested.
    View root = inflater.inflate(R.layout.profile_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFrequencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing-ID check. No break can occur before id is first assigned, so id is
      // always set when the throw runs.
      LinearLayout linearLayout = (LinearLayout) rootView;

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

      // The resource ID is wheel_frequency, while the field is wheelFrequency; renaming one does
      // not rename the other.
      id = R.id.wheel_frequency;
      WheelPicker wheelFrequency = ViewBindings.findChildViewById(rootView, id);
      if (wheelFrequency == null) {
        break missingId;
      }

      // Reached only when subtitle, title and wheelFrequency were all found.
      return new ProfileFrequencyBinding((LinearLayout) rootView, linearLayout, subtitle, title,
          wheelFrequency);
    }
    // id holds the ID whose lookup returned null, turned into a resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
