package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

/**
 * A view binding class for the layout rounded_border_dialog.xml. 
 * This binding class holds the view elements within 
 * the layout to facilitate their usage in code.
 */
public final class RoundedBorderDialogBinding implements ViewBinding {
  /**
   * Only the root is kept; no child views are looked up for this layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private RoundedBorderDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout rounded_border_dialog.xml
   * Equivalent to calling inflate(inflater, null, false)
   */
  @NonNull
  public static RoundedBorderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout rounded_border_dialog.xml
   * into the passed-in container, passing true or false whether to attach
   * the inflated view to the parent.
   */
  @NonNull
  public static RoundedBorderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the parent supply the root's layout
    // params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.rounded_border_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a new RoundedBorderDialogBinding instance bound to the given root view.
   */
  @NonNull
  public static RoundedBorderDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a ConstraintLayout.
    return new RoundedBorderDialogBinding((ConstraintLayout) rootView);
  }
}
