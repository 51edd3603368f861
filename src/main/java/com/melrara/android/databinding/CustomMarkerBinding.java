package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * A view binding for the {@code custom_marker.xml} layout resource.
 *
 * <p>This class provides direct access to the {@link android.view.View} instances defined in the
 * XML, eliminating the need for {@code findViewById} calls and reducing some boilerplate.
 */
public final class CustomMarkerBinding implements ViewBinding {
  /**
   * The layout's root must be a FrameLayout, because bind casts it and any other root type throws
   * ClassCastException. clubFinderMarkerText is required, and bind throws if it is absent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clubFinderMarkerText;

  private CustomMarkerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clubFinderMarkerText) {
    this.rootView = rootView;
    this.clubFinderMarkerText = clubFinderMarkerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_* attributes are not applied and the
    // caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params, then attaches below. This way the
    // new root, not parent, is what gets bound.
    View root = inflater.inflate(R.layout.custom_marker, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMarkerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its ID left in {@code id}.
    int id;
    missingId: {
      id = R.id.clubFinderMarkerText;
      TextView clubFinderMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (clubFinderMarkerText == null) {
        break missingId;
      }

      return new CustomMarkerBinding((FrameLayout) rootView, clubFinderMarkerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
