/*
 * Binds a call-to-action card: a CardView root wrapping a ConstraintLayout container with title
 * and subtitle text views and an AppCompatButton. inflate creates the card and passes it to bind,
 * which locates the container and the three views by ID. It throws a NullPointerException naming
 * the first one that is absent.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class CtaCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout ctaCardContainer;

  @NonNull
  public final AppCompatButton ctaCardCta;

  @NonNull
  public final AppCompatTextView ctaCardSubtitle;

  @NonNull
  public final AppCompatTextView ctaCardTitle;

  private CtaCardItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout ctaCardContainer, @NonNull AppCompatButton ctaCardCta,
      @NonNull AppCompatTextView ctaCardSubtitle, @NonNull AppCompatTextView ctaCardTitle) {
    this.rootView = rootView;
    this.ctaCardContainer = ctaCardContainer;
    this.ctaCardCta = ctaCardCta;
    this.ctaCardSubtitle = ctaCardSubtitle;
    this.ctaCardTitle = ctaCardTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CtaCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtaCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the card itself rather than parent, which lets bind cast it to
    // CardView. Attaching is done afterwards with addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cta_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtaCardItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Lookups run in the order container, button, subtitle, title. For example, a layout lacking
    // ctaCardCta and ctaCardTitle reports ctaCardCta, since id is fixed at the first break.
    missingId: {
      id = R.id.ctaCardContainer;
      ConstraintLayout ctaCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaCardContainer == null) {
        break missingId;
      }

      id = R.id.ctaCardCta;
      AppCompatButton ctaCardCta = ViewBindings.findChildViewById(rootView, id);
      if (ctaCardCta == null) {
        break missingId;
      }

      id = R.id.ctaCardSubtitle;
      AppCompatTextView ctaCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ctaCardSubtitle == null) {
        break missingId;
      }

      id = R.id.ctaCardTitle;
      AppCompatTextView ctaCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctaCardTitle == null) {
        break missingId;
      }

      // Every lookup has returned non-null here; a root that is not a CardView throws
      // ClassCastException at the cast.
      return new CtaCardItemBinding((CardView) rootView, ctaCardContainer, ctaCardCta,
          ctaCardSubtitle, ctaCardTitle);
    }
    // The resource name, not the raw integer, goes into the message, so the missing view is easy
    // to spot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
