/*
 * Wraps the inflated layout, a ConstraintLayout root with five looked-up children, in an object of
 * typed final fields. Both inflate overloads hand the new root to bind, which resolves children by
 * ID in a fixed order and builds the binding only if each is found; otherwise it throws, naming
 * the first missing ID. The root doubles as ctaPrimaryActionView, so that field and getRoot return
 * the same view.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

/**
 * A view binding for the {@code details_cta_view.xml} layout resource.
 *
 * <p>This class provides direct access to the {@link android.view.View} instances defined in the
 * XML, eliminating the need for {@code findViewById} calls and reducing some boilerplate.
 */
public final class DetailsCtaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bind assigns whatever view carries R.id.classDetailButtonProgress, so that view must be a
   * LottieAnimationView or the assignment fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView classDetailButtonProgress;

  @NonNull
  public final AppCompatTextView ctaMainText;

  /**
   * Holds the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout ctaPrimaryActionView;

  @NonNull
  public final AppCompatImageView ctaPrimaryLock;

  @NonNull
  public final LinearLayout ctaPrimaryTextElements;

  @NonNull
  public final AppCompatTextView ctaSecondaryText;

  private DetailsCtaViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView classDetailButtonProgress,
      @NonNull AppCompatTextView ctaMainText, @NonNull ConstraintLayout ctaPrimaryActionView,
      @NonNull AppCompatImageView ctaPrimaryLock, @NonNull LinearLayout ctaPrimaryTextElements,
      @NonNull AppCompatTextView ctaSecondaryText) {
    this.rootView = rootView;
    this.classDetailButtonProgress = classDetailButtonProgress;
    this.ctaMainText = ctaMainText;
    this.ctaPrimaryActionView = ctaPrimaryActionView;
    this.ctaPrimaryLock = ctaPrimaryLock;
    this.ctaPrimaryTextElements = ctaPrimaryTextElements;
    this.ctaSecondaryText = ctaSecondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsCtaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsCtaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root instead of parent, which bind needs because it
    // casts that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.details_cta_view, parent, false);
    // With attachToParent true, a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsCtaViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its ID left in {@code id}.
    int id;
    // Lookups run in field order and the first null leaves its ID in id; for example, a missing
    // ctaPrimaryLock skips the last two lookups.
    missingId: {
      id = R.id.classDetailButtonProgress;
      LottieAnimationView classDetailButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (classDetailButtonProgress == null) {
        break missingId;
      }

      id = R.id.ctaMainText;
      AppCompatTextView ctaMainText = ViewBindings.findChildViewById(rootView, id);
      if (ctaMainText == null) {
        break missingId;
      }

      // The root itself serves as this view, so it is cast instead of looked up and gets no
      // missing-ID check; a root that is not a ConstraintLayout fails here with
      // ClassCastException, even though the earlier children were found.
      ConstraintLayout ctaPrimaryActionView = (ConstraintLayout) rootView;

      id = R.id.ctaPrimaryLock;
      AppCompatImageView ctaPrimaryLock = ViewBindings.findChildViewById(rootView, id);
      if (ctaPrimaryLock == null) {
        break missingId;
      }

      id = R.id.ctaPrimaryTextElements;
      LinearLayout ctaPrimaryTextElements = ViewBindings.findChildViewById(rootView, id);
      if (ctaPrimaryTextElements == null) {
        break missingId;
      }

      id = R.id.ctaSecondaryText;
      AppCompatTextView ctaSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (ctaSecondaryText == null) {
        break missingId;
      }

      return new DetailsCtaViewBinding((ConstraintLayout) rootView, classDetailButtonProgress,
          ctaMainText, ctaPrimaryActionView, ctaPrimaryLock, ctaPrimaryTextElements,
          ctaSecondaryText);
    }
    // Converts id to its resource name so the message identifies the missing view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
