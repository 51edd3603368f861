/*
 * Binds primer_descripcion_item, exposing an icon and two text views under a ConstraintLayout
 * root. Both inflate overloads inflate that layout and defer to bind, which looks up
 * descriptionIcon, descriptionSubtitle and descriptionTitle in that order and throws on the first
 * one missing, naming it by resource name. The subtitle is declared as an AppCompatTextView while
 * the title is a plain TextView, so callers get different static types for the two.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class PrimerDescripcionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView descriptionIcon;

  @NonNull
  public final AppCompatTextView descriptionSubtitle;

  @NonNull
  public final TextView descriptionTitle;

  /**
   * Takes views already checked non-null by bind; the fields are final and set once.
   */
  private PrimerDescripcionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView descriptionIcon,
      @NonNull AppCompatTextView descriptionSubtitle, @NonNull TextView descriptionTitle) {
    this.rootView = rootView;
    this.descriptionIcon = descriptionIcon;
    this.descriptionSubtitle = descriptionSubtitle;
    this.descriptionTitle = descriptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimerDescripcionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimerDescripcionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back; parent only provides layout params,
    // and attaching is a separate addView that requires parent to be non-null.
    View root = inflater.inflate(R.layout.primer_descripcion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimerDescripcionItemBinding bind(@NonNull View rootView) {
    int id;
    // The three checks run in a fixed order, so a layout missing both subtitle and title reports
    // only descriptionSubtitle.
    missingId: {
      id = R.id.descriptionIcon;
      AppCompatImageView descriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.descriptionSubtitle;
      AppCompatTextView descriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSubtitle == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException, even
      // after all three children were found.
      return new PrimerDescripcionItemBinding((ConstraintLayout) rootView, descriptionIcon,
          descriptionSubtitle, descriptionTitle);
    }
    // Reached only via a break, when id holds the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
