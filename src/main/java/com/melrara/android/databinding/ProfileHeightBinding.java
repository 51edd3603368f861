/*
 * Binds the profile_height layout, a ScrollView root, to typed fields for a nested LinearLayout,
 * title and subtitle text views, and two WheelPickers named for feet and inches. inflate creates
 * the tree and passes it to bind. bind searches for all five children by ID in a fixed order and
 * throws at the first missing one, naming its ID. Only after every lookup succeeds is the root
 * cast to ScrollView and the binding built.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aigestudio.wheelpicker.WheelPicker;
import com.melrara.android.R;

public final class ProfileHeightBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This is a descendant found by the linear_layout ID, not the root; the root is the ScrollView
   * in rootView.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Two independent WheelPickers, bound from the wheel_feet and wheel_inches IDs.
   */
  @NonNull
  public final WheelPicker wheelFeet;

  @NonNull
  public final WheelPicker wheelInches;

  private ProfileHeightBinding(@NonNull ScrollView rootView, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull WheelPicker wheelFeet, @NonNull WheelPicker wheelInches) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.subtitle = subtitle;
    this.title = title;
    this.wheelFeet = wheelFeet;
    this.wheelInches = wheelInches;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true, it must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.profile_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeightBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups in the order linearLayout, subtitle, title, wheelFeet, wheelInches. For
    // example, if only wheel_inches is absent, the first four succeed, and the break reports
    // wheel_inches.
    missingId: {
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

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

      id = R.id.wheel_feet;
      WheelPicker wheelFeet = ViewBindings.findChildViewById(rootView, id);
      if (wheelFeet == null) {
        break missingId;
      }

      id = R.id.wheel_inches;
      WheelPicker wheelInches = ViewBindings.findChildViewById(rootView, id);
      if (wheelInches == null) {
        break missingId;
      }

      // The ScrollView cast comes last, so a missing child is reported before a wrong root type
      // would throw ClassCastException.
      return new ProfileHeightBinding((ScrollView) rootView, linearLayout, subtitle, title,
          wheelFeet, wheelInches);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
