package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

/**
 * A view binding class for the layout segmented_progress_bar_separator.xml. 
 * This binding class holds the view elements within 
 * the layout to facilitate their usage in code.
 */
public final class SegmentedProgressBarSeparatorBinding implements ViewBinding {
  /**
   * Typed as plain View, so a root of any view class is accepted without a cast.
   */
  @NonNull
  private final View rootView;

  private SegmentedProgressBarSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout segmented_progress_bar_separator.xml
   * Equivalent to calling inflate(inflater, null, false)
   */
  @NonNull
  public static SegmentedProgressBarSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout segmented_progress_bar_separator.xml
   * into the passed-in container, passing true or false whether to attach
   * the inflated view to the parent.
   */
  @NonNull
  public static SegmentedProgressBarSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the parent supply the root's layout
    // params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.segmented_progress_bar_separator, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a new SegmentedProgressBarSeparatorBinding instance bound to the given root view.
   */
  @NonNull
  public static SegmentedProgressBarSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is needed, so the only failure here is a null root.
    return new SegmentedProgressBarSeparatorBinding(rootView);
  }
}
