/*
 * Binds the program item layout, whose root is a ProgramView with no child views exposed. bind
 * only null-checks the root, casts it and keeps it for getRoot.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;
import com.melrara.android.view.ProgramView;

public final class LiProgramBinding implements ViewBinding {
  @NonNull
  private final ProgramView rootView;

  private LiProgramBinding(@NonNull ProgramView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgramView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so bind always gets the ProgramView itself.
    // A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.li_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiProgramBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ProgramView.
    return new LiProgramBinding((ProgramView) rootView);
  }
}
