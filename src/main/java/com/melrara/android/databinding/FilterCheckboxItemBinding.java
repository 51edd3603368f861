/*
 * Gives typed access to the child views of the filter_checkbox_item layout, whose root is a
 * ConstraintLayout. inflate creates the tree and hands it to bind. bind resolves the children in a
 * fixed order and stops at the first one missing, throwing with that id's resource name. Both a
 * checkbox and a radio button are required, so a layout lacking either one cannot be bound by this
 * class.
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

import com.melrara.android.R;

public final class FilterCheckboxItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint Barrier is a helper that draws nothing, yet bind still requires it to be present
   * under its id.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView subline;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  private FilterCheckboxItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonsBarrier, @NonNull AppCompatCheckBox checkbox,
      @NonNull AppCompatRadioButton radioButton, @NonNull TextView subline, @NonNull TextView title,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.buttonsBarrier = buttonsBarrier;
    this.checkbox = checkbox;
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
  public static FilterCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment, when requested, happens through
    // addView, so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.filter_checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCheckboxItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is buttonsBarrier, checkbox, radio_button, subline, title, titleLayout; if,
    // say, checkbox and title were both absent, only checkbox would be reported.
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

      // This cast is the only check on the root type; a root that is not a ConstraintLayout fails
      // here with ClassCastException after all six lookups have succeeded.
      return new FilterCheckboxItemBinding((ConstraintLayout) rootView, buttonsBarrier, checkbox,
          radioButton, subline, title, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
