/*
 * Wraps the fragment_change_profile_photo layout, whose root is a ConstraintLayout, in an object
 * holding its three named child views. inflate creates the view tree and passes the root to bind.
 * bind finds each child by id and throws, naming the first one that is absent.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentChangeProfilePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton changeProfilePhotoMainCta;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar loadingIndicator;

  private FragmentChangeProfilePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton changeProfilePhotoMainCta, @NonNull FrameLayout container,
      @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.changeProfilePhotoMainCta = changeProfilePhotoMainCta;
    this.container = container;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeProfilePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeProfilePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind receives the layout root rather than
    // parent. Attaching happens next only when asked, and then parent must be non-null or a
    // NullPointerException follows.
    View root = inflater.inflate(R.layout.fragment_change_profile_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeProfilePhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break leaves id at the failed lookup. For example, if only loadingIndicator is absent, the
    // first two lookups pass, and the exception below names loadingIndicator.
    missingId: {
      id = R.id.changeProfilePhotoMainCta;
      AppCompatButton changeProfilePhotoMainCta = ViewBindings.findChildViewById(rootView, id);
      if (changeProfilePhotoMainCta == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Reached only when all three children were found. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentChangeProfilePhotoBinding((ConstraintLayout) rootView,
          changeProfilePhotoMainCta, container, loadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
