/*
 * Wraps the auth toolbar layout, whose root is itself an androidx Toolbar with no child views
 * bound. bind therefore only checks the root for null and casts it.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

public final class AuthToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private AuthToolbarLayoutBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthToolbarLayoutBinding bind(@NonNull View rootView) {
    // Replaces the id lookups used by the other bindings. A null root becomes a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an androidx.appcompat Toolbar, including a
    // platform android.widget.Toolbar.
    return new AuthToolbarLayoutBinding((Toolbar) rootView);
  }
}
