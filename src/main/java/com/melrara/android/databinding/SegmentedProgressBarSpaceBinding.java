package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

/**
 * A view binding class for the layout segmented_progress_bar_space.xml. 
 * This binding class holds the view elements within 
 * the layout to facilitate their usage in code.
 */
public final class SegmentedProgressBarSpaceBinding implements ViewBinding {
  /**
   * Only the root is kept; no child views are looked up for this layout.
   */
  @NonNull
  private final FrameLayout rootView;

  private SegmentedProgressBarSpaceBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout segmented_progress_bar_space.xml
   * Equivalent to calling inflate(inflater, null, false)
   */
  @NonNull
  public static SegmentedProgressBarSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout segmented_progress_bar_space.xml
   * into the passed-in container, passing true or false whether to attach
   * the inflated view to the parent.
   */
  @NonNull
  public static SegmentedProgressBarSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the parent supply the root's layout
    // params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.segmented_progress_bar_space, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a new SegmentedProgressBarSpaceBinding instance bound to the given root view.
   */
  @NonNull
  public static SegmentedProgressBarSpaceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a FrameLayout.
    return new SegmentedProgressBarSpaceBinding((FrameLayout) rootView);
  }
}
