/*
 * Binds the fragment_ask_if_member layout, a ConstraintLayout with two text views and two buttons,
 * to typed final fields. Callers get an instance from one of the two inflate overloads, which
 * create the view tree, or from bind when the tree already exists. Every path runs through bind.
 * bind resolves the four children in a fixed order and builds the binding only after all are
 * present; otherwise it throws and names the first absent id. Fields are assigned once in the
 * private constructor, so a binding always refers to a single tree.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentAskIfMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Checked first in bind, so this is the id reported when the layout lacks every child.
   */
  @NonNull
  public final AppCompatButton checkMemberFragmentNoButton;

  @NonNull
  public final AppCompatTextView checkMemberFragmentSubtitleTextView;

  @NonNull
  public final AppCompatTextView checkMemberFragmentTitleTextView;

  @NonNull
  public final AppCompatButton checkMemberFragmentYesButton;

  private FragmentAskIfMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton checkMemberFragmentNoButton,
      @NonNull AppCompatTextView checkMemberFragmentSubtitleTextView,
      @NonNull AppCompatTextView checkMemberFragmentTitleTextView,
      @NonNull AppCompatButton checkMemberFragmentYesButton) {
    this.rootView = rootView;
    this.checkMemberFragmentNoButton = checkMemberFragmentNoButton;
    this.checkMemberFragmentSubtitleTextView = checkMemberFragmentSubtitleTextView;
    this.checkMemberFragmentTitleTextView = checkMemberFragmentTitleTextView;
    this.checkMemberFragmentYesButton = checkMemberFragmentYesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAskIfMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAskIfMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps the returned view the inflated
    // root in both cases; a null parent with attachToParent true would fail on addView.
    View root = inflater.inflate(R.layout.fragment_ask_if_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAskIfMemberBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.checkMemberFragmentNoButton;
      AppCompatButton checkMemberFragmentNoButton = ViewBindings.findChildViewById(rootView, id);
      if (checkMemberFragmentNoButton == null) {
        break missingId;
      }

      id = R.id.checkMemberFragmentSubtitleTextView;
      AppCompatTextView checkMemberFragmentSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkMemberFragmentSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.checkMemberFragmentTitleTextView;
      AppCompatTextView checkMemberFragmentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkMemberFragmentTitleTextView == null) {
        break missingId;
      }

      id = R.id.checkMemberFragmentYesButton;
      AppCompatButton checkMemberFragmentYesButton = ViewBindings.findChildViewById(rootView, id);
      if (checkMemberFragmentYesButton == null) {
        break missingId;
      }

      // Every local here is non-null, because each null lookup broke out of the block before
      // reaching this point.
      return new FragmentAskIfMemberBinding((ConstraintLayout) rootView,
          checkMemberFragmentNoButton, checkMemberFragmentSubtitleTextView,
          checkMemberFragmentTitleTextView, checkMemberFragmentYesButton);
    }
    // Resolves the recorded id to its full resource name, e.g. the package-qualified entry for
    // checkMemberFragmentYesButton when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
