/*
 * Wraps the view_filter_intensity layout in a holder with typed fields for its root and three
 * checkboxes. Both inflate methods expand the layout and pass the new root to bind. bind looks
 * each checkbox up by id in the order heavy, light, medium, and throws a NullPointerException
 * naming the first id it cannot find. The root is cast to ConstraintLayout once and stored twice,
 * as rootView behind getRoot and as the public layoutRoot.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewFilterIntensityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final AppCompatCheckBox loadHeavy;

  @NonNull
  public final AppCompatCheckBox loadLight;

  @NonNull
  public final AppCompatCheckBox loadMedium;

  private ViewFilterIntensityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutRoot, @NonNull AppCompatCheckBox loadHeavy,
      @NonNull AppCompatCheckBox loadLight, @NonNull AppCompatCheckBox loadMedium) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.loadHeavy = loadHeavy;
    this.loadLight = loadLight;
    this.loadMedium = loadMedium;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterIntensityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterIntensityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies its layout parameters. Attaching is done by hand below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_filter_intensity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterIntensityBinding bind(@NonNull View rootView) {
    // Keeps the id tried last, so a break leaves it naming the missing view. For example, if
    // load_heavy is found but load_light is not, the message names load_light and load_medium is
    // never looked up.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // instead of the missing-id message.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.load_heavy;
      AppCompatCheckBox loadHeavy = ViewBindings.findChildViewById(rootView, id);
      if (loadHeavy == null) {
        break missingId;
      }

      id = R.id.load_light;
      AppCompatCheckBox loadLight = ViewBindings.findChildViewById(rootView, id);
      if (loadLight == null) {
        break missingId;
      }

      id = R.id.load_medium;
      AppCompatCheckBox loadMedium = ViewBindings.findChildViewById(rootView, id);
      if (loadMedium == null) {
        break missingId;
      }

      return new ViewFilterIntensityBinding((ConstraintLayout) rootView, layoutRoot, loadHeavy,
          loadLight, loadMedium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
