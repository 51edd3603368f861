/*
 * Binds a layout whose ConstraintLayout root holds one LottieAnimationView, exposed as
 * lottieCelebration. Both inflate overloads end in bind. bind finds the animation view by id,
 * casts the root and builds the instance, or throws naming the missing id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

public final class FragmentSurpriseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view reference is held here; starting, stopping or configuring the animation is left
   * to the caller.
   */
  @NonNull
  public final LottieAnimationView lottieCelebration;

  private FragmentSurpriseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieCelebration) {
    this.rootView = rootView;
    this.lottieCelebration = lottieCelebration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurpriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The root is added after inflation so bind
   * always sees the layout root rather than parent.
   */
  @NonNull
  public static FragmentSurpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_surprise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurpriseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.lottieCelebration;
      LottieAnimationView lottieCelebration = ViewBindings.findChildViewById(rootView, id);
      if (lottieCelebration == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root that is not a ConstraintLayout passes the lookup
      // and then fails with a ClassCastException.
      return new FragmentSurpriseBinding((ConstraintLayout) rootView, lottieCelebration);
    }
    // Reached only when lottieCelebration is absent, so the resolved name is always that view's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
