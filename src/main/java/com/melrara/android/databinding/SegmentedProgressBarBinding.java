package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * A view binding class for the layout segmented_progress_bar.xml. 
 * This binding class holds the view elements within 
 * the layout to facilitate their usage in code.
 */
public final class SegmentedProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerViews;

  @NonNull
  public final ProgressBar pbFlow;

  private SegmentedProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerViews, @NonNull ProgressBar pbFlow) {
    this.rootView = rootView;
    this.containerViews = containerViews;
    this.pbFlow = pbFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of the layout segmented_progress_bar.xml
   * Equivalent to calling inflate(inflater, null, false)
   */
  @NonNull
  public static SegmentedProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of the layout segmented_progress_bar.xml
   * into the passed-in container, passing true or false whether to attach
   * the inflated view to the parent.
   */
  @NonNull
  public static SegmentedProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.segmented_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a new SegmentedProgressBarBinding instance from the given root view and
   * binds all of its child views that include ID attributes.
   */
  @NonNull
  public static SegmentedProgressBarBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so the exception below can name the view that
    // was not found.
    int id;
    // containerViews is checked before pbFlow. If both are absent, only containerViews is
    // reported.
    missingId: {
      id = R.id.containerViews;
      // Assigned to the declared type, so a view with this ID of another class throws
      // ClassCastException.
      LinearLayout containerViews = ViewBindings.findChildViewById(rootView, id);
      if (containerViews == null) {
        break missingId;
      }

      id = R.id.pbFlow;
      ProgressBar pbFlow = ViewBindings.findChildViewById(rootView, id);
      if (pbFlow == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root cast can still throw
      // ClassCastException.
      return new SegmentedProgressBarBinding((ConstraintLayout) rootView, containerViews, pbFlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Turns the numeric ID into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
