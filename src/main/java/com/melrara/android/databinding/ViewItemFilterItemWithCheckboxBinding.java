/*
 * Wraps the view_item_filter_item_with_checkbox layout, exposing its checkbox, two text views and
 * a LinearLayout as typed fields. bind checks four ids in the order checkbox_item,
 * text_item_subtitle, text_item_title, viewTitleLayout. It throws a NullPointerException with the
 * resource name of the first one missing; otherwise it casts the root to ConstraintLayout and
 * builds the holder. Both inflate methods reach bind with the newly inflated root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewItemFilterItemWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxItem;

  @NonNull
  public final TextView textItemSubtitle;

  @NonNull
  public final TextView textItemTitle;

  @NonNull
  public final LinearLayout viewTitleLayout;

  private ViewItemFilterItemWithCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxItem, @NonNull TextView textItemSubtitle,
      @NonNull TextView textItemTitle, @NonNull LinearLayout viewTitleLayout) {
    this.rootView = rootView;
    this.checkboxItem = checkboxItem;
    this.textItemSubtitle = textItemSubtitle;
    this.textItemTitle = textItemTitle;
    this.viewTitleLayout = viewTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemFilterItemWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemFilterItemWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the check below, which calls addView on parent and so needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_filter_item_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemFilterItemWithCheckboxBinding bind(@NonNull View rootView) {
    // After a break this holds the id that was missing. The subtitle is tried before the title, so
    // a layout lacking both reports text_item_subtitle.
    int id;
    missingId: {
      id = R.id.checkbox_item;
      AppCompatCheckBox checkboxItem = ViewBindings.findChildViewById(rootView, id);
      if (checkboxItem == null) {
        break missingId;
      }

      id = R.id.text_item_subtitle;
      TextView textItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textItemSubtitle == null) {
        break missingId;
      }

      id = R.id.text_item_title;
      TextView textItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textItemTitle == null) {
        break missingId;
      }

      id = R.id.viewTitleLayout;
      LinearLayout viewTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and only after
      // all four views are found.
      return new ViewItemFilterItemWithCheckboxBinding((ConstraintLayout) rootView, checkboxItem,
          textItemSubtitle, textItemTitle, viewTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
