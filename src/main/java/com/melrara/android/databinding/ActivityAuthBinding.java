/*
 * Turns the activity_auth layout into a typed holder for its toolbar and animation views, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which checks
 * each required view in turn and throws as soon as one is absent, so a returned binding always has
 * every field set.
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

/**
 * Sign-in and registration screen: its toolbar and the closing animation.
 */
public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AuthToolbarLayoutBinding authToolbar;

  @NonNull
  public final LottieAnimationView regAnimationView;

  private ActivityAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull AuthToolbarLayoutBinding authToolbar,
      @NonNull LottieAnimationView regAnimationView) {
    this.rootView = rootView;
    this.authToolbar = authToolbar;
    this.regAnimationView = regAnimationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting parent supply layout
    // parameters, so root is always the layout's own top view; when attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the view that was
    // missing: if regAnimationView is absent, id is R.id.regAnimationView and the message ends
    // with its resource name.
    missingId: {
      id = R.id.authToolbar;
      View authToolbar = ViewBindings.findChildViewById(rootView, id);
      if (authToolbar == null) {
        break missingId;
      }
      AuthToolbarLayoutBinding binding_authToolbar = AuthToolbarLayoutBinding.bind(authToolbar);

      id = R.id.regAnimationView;
      LottieAnimationView regAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (regAnimationView == null) {
        break missingId;
      }

      return new ActivityAuthBinding((ConstraintLayout) rootView, binding_authToolbar,
          regAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
