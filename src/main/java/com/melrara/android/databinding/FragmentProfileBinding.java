/*
 * Gives typed access to the fragment_profile layout: two buttons, a FrameLayout container, a
 * SegmentedProgressBar and the ConstraintLayout root itself. inflate hands the new tree to bind,
 * which finds four children by id. bind reuses the root view for the root field and throws an
 * exception naming the first id it cannot find. The private constructor sets every field once.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.view.SegmentedProgressBar;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final FrameLayout containerProfile;

  /**
   * The same object as rootView and getRoot(); bind fills it from the root directly instead of by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SegmentedProgressBar segmentedPbFlow;

  @NonNull
  public final AppCompatButton tvSkip;

  /**
   * rootView and root receive the same view from bind.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull FrameLayout containerProfile,
      @NonNull ConstraintLayout root, @NonNull SegmentedProgressBar segmentedPbFlow,
      @NonNull AppCompatButton tvSkip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.containerProfile = containerProfile;
    this.root = root;
    this.segmentedPbFlow = segmentedPbFlow;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here; the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.container_profile;
      FrameLayout containerProfile = ViewBindings.findChildViewById(rootView, id);
      if (containerProfile == null) {
        break missingId;
      }

      // Taken from rootView because findChildViewById searches only descendants and would not
      // match the root; no id is assigned here, so a wrong root type throws ClassCastException
      // before the last two lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.segmentedPbFlow;
      SegmentedProgressBar segmentedPbFlow = ViewBindings.findChildViewById(rootView, id);
      if (segmentedPbFlow == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatButton tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The first and fourth arguments are the same object, so root and getRoot() always agree.
      return new FragmentProfileBinding((ConstraintLayout) rootView, btnNext, containerProfile,
          root, segmentedPbFlow, tvSkip);
    }
    // For instance, if btnNext and container_profile exist but tvSkip does not, id ends at
    // R.id.tvSkip and the message carries its full package:id/tvSkip name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
