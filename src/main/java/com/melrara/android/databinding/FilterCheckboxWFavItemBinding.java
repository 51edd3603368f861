/*
 * Binds the filter_checkbox_w_fav_item layout, a ConstraintLayout root with the same checkbox row
 * views as FilterCheckboxItemBinding plus a Lottie animation view under heartIcon. inflate and
 * bind share one path: the view tree is created, each required child is looked up in turn, and the
 * holder is built only when all seven were found. Otherwise a NullPointerException names the first
 * missing id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

public final class FilterCheckboxWFavItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * LottieAnimationView comes from the Lottie library; the holder only stores the reference and
   * starts no animation.
   */
  @NonNull
  public final LottieAnimationView heartIcon;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView subline;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  private FilterCheckboxWFavItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonsBarrier, @NonNull AppCompatCheckBox checkbox,
      @NonNull LottieAnimationView heartIcon, @NonNull AppCompatRadioButton radioButton,
      @NonNull TextView subline, @NonNull TextView title, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.buttonsBarrier = buttonsBarrier;
    this.checkbox = checkbox;
    this.heartIcon = heartIcon;
    this.radioButton = radioButton;
    this.subline = subline;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCheckboxWFavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCheckboxWFavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned root is the layout's own ConstraintLayout
    // rather than the parent, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.filter_checkbox_w_fav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCheckboxWFavItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonsBarrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // heartIcon is checked between checkbox and radio_button, so a layout missing both heartIcon
      // and radio_button reports heartIcon.
      id = R.id.heartIcon;
      LottieAnimationView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.radio_button;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.subline;
      TextView subline = ViewBindings.findChildViewById(rootView, id);
      if (subline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // All seven children are non-null at this point, which matches the NonNull annotations on
      // the fields.
      return new FilterCheckboxWFavItemBinding((ConstraintLayout) rootView, buttonsBarrier,
          checkbox, heartIcon, radioButton, subline, title, titleLayout);
    }
    // Reached only through a break, when id holds the first missing child; getResourceName then
    // gives the package, type and entry of that id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
