/*
 * Binds the club info panel: a ConstraintLayout root holding the title and type text, the address
 * and phone property rows, and the address and phone call-to-action cards with their icons and
 * titles. inflate creates the layout and passes it to bind, which resolves all ten children by ID
 * before building the binding, so a caller gets either every view or an exception. The fields are
 * final and public, so callers set text and listeners on them directly after binding.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.ui.details.DetailsPropertyView;

public final class ClubInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addressCTA;

  @NonNull
  public final AppCompatImageView addressCtaIcon;

  @NonNull
  public final AppCompatTextView addressCtaTitle;

  @NonNull
  public final AppCompatTextView clubDetailTitle;

  @NonNull
  public final AppCompatTextView clubDetailType;

  /**
   * detailsAddressProperty and detailsPhoneProperty use the app's own DetailsPropertyView type. A
   * view of any other class under these IDs makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final DetailsPropertyView detailsAddressProperty;

  @NonNull
  public final DetailsPropertyView detailsPhoneProperty;

  @NonNull
  public final CardView phoneCTA;

  @NonNull
  public final AppCompatImageView phoneCtaIcon;

  @NonNull
  public final AppCompatTextView phoneCtaTitle;

  private ClubInfoViewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView addressCTA,
      @NonNull AppCompatImageView addressCtaIcon, @NonNull AppCompatTextView addressCtaTitle,
      @NonNull AppCompatTextView clubDetailTitle, @NonNull AppCompatTextView clubDetailType,
      @NonNull DetailsPropertyView detailsAddressProperty,
      @NonNull DetailsPropertyView detailsPhoneProperty, @NonNull CardView phoneCTA,
      @NonNull AppCompatImageView phoneCtaIcon, @NonNull AppCompatTextView phoneCtaTitle) {
    this.rootView = rootView;
    this.addressCTA = addressCTA;
    this.addressCtaIcon = addressCtaIcon;
    this.addressCtaTitle = addressCtaTitle;
    this.clubDetailTitle = clubDetailTitle;
    this.clubDetailType = clubDetailType;
    this.detailsAddressProperty = detailsAddressProperty;
    this.detailsPhoneProperty = detailsPhoneProperty;
    this.phoneCTA = phoneCTA;
    this.phoneCtaIcon = phoneCtaIcon;
    this.phoneCtaTitle = phoneCtaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached, so parent only lends layout parameters. Attaching happens in
    // the next step, which calls parent.addView and so needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.club_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubInfoViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // The ten lookups run in the same order as the fields, and each failure breaks out with id
    // still set to that view, so only the first missing view is reported. For example, if both
    // phoneCTA and phoneCtaTitle are absent, the message names phoneCTA.
    missingId: {
      id = R.id.addressCTA;
      CardView addressCTA = ViewBindings.findChildViewById(rootView, id);
      if (addressCTA == null) {
        break missingId;
      }

      id = R.id.addressCtaIcon;
      AppCompatImageView addressCtaIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressCtaIcon == null) {
        break missingId;
      }

      id = R.id.addressCtaTitle;
      AppCompatTextView addressCtaTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressCtaTitle == null) {
        break missingId;
      }

      id = R.id.clubDetailTitle;
      AppCompatTextView clubDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailTitle == null) {
        break missingId;
      }

      id = R.id.clubDetailType;
      AppCompatTextView clubDetailType = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailType == null) {
        break missingId;
      }

      id = R.id.detailsAddressProperty;
      DetailsPropertyView detailsAddressProperty = ViewBindings.findChildViewById(rootView, id);
      if (detailsAddressProperty == null) {
        break missingId;
      }

      id = R.id.detailsPhoneProperty;
      DetailsPropertyView detailsPhoneProperty = ViewBindings.findChildViewById(rootView, id);
      if (detailsPhoneProperty == null) {
        break missingId;
      }

      id = R.id.phoneCTA;
      CardView phoneCTA = ViewBindings.findChildViewById(rootView, id);
      if (phoneCTA == null) {
        break missingId;
      }

      id = R.id.phoneCtaIcon;
      AppCompatImageView phoneCtaIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneCtaIcon == null) {
        break missingId;
      }

      id = R.id.phoneCtaTitle;
      AppCompatTextView phoneCtaTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneCtaTitle == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups returned non-null. The root is then cast to
      // ConstraintLayout, which throws ClassCastException for any other root type.
      return new ClubInfoViewBinding((ConstraintLayout) rootView, addressCTA, addressCtaIcon,
          addressCtaTitle, clubDetailTitle, clubDetailType, detailsAddressProperty,
          detailsPhoneProperty, phoneCTA, phoneCtaIcon, phoneCtaTitle);
    }
    // The error path converts id into its resource name, so the exception message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
