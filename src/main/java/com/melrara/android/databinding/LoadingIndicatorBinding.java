/*
 * Binds the loading indicator layout, whose root is itself a ProgressBar. bind null-checks and
 * casts the root and stores it as both the root and screenWait, with no child lookups.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

public final class LoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar screenWait;

  private LoadingIndicatorBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar screenWait) {
    this.rootView = rootView;
    this.screenWait = screenWait;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the bar stays detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A detached inflate means bind receives the ProgressBar, not the parent. A null parent with
    // attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ProgressBar.
    ProgressBar screenWait = (ProgressBar) rootView;

    return new LoadingIndicatorBinding((ProgressBar) rootView, screenWait);
  }
}
