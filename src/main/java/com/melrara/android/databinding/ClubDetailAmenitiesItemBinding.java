/*
 * Binds the club_detail_amenities_item layout, a ConstraintLayout root with two AppCompatTextView
 * fields. bind checks both ids before construction, so an instance never holds a null view.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ClubDetailAmenitiesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amenity;

  @NonNull
  public final AppCompatTextView feesApplyIcon;

  /**
   * Private; bind is the only caller.
   */
  private ClubDetailAmenitiesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView amenity, @NonNull AppCompatTextView feesApplyIcon) {
    this.rootView = rootView;
    this.amenity = amenity;
    this.feesApplyIcon = feesApplyIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubDetailAmenitiesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and its XML layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubDetailAmenitiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root; attaching is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.club_detail_amenities_item, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubDetailAmenitiesItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // amenity is checked before feesApplyIcon, so if both are missing the error names amenity.
    missingId: {
      id = R.id.amenity;
      AppCompatTextView amenity = ViewBindings.findChildViewById(rootView, id);
      if (amenity == null) {
        break missingId;
      }

      id = R.id.feesApplyIcon;
      AppCompatTextView feesApplyIcon = ViewBindings.findChildViewById(rootView, id);
      if (feesApplyIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ClubDetailAmenitiesItemBinding((ConstraintLayout) rootView, amenity, feesApplyIcon);
    }
    // Converts the id from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
