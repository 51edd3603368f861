/*
 * Gives typed access to the fragment_no_connection layout: an icon, a title and subtitle, a
 * button, a progress bar and a constraint Group. inflate turns the layout into a view tree and
 * passes it to bind, which resolves all six children by id in a fixed order and throws an
 * exception naming the first one it cannot find. The root and the six references live in final
 * fields that the private constructor fixes once.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentNoConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView connectionErrorIcon;

  @NonNull
  public final TextView connectionErrorSubtitle;

  @NonNull
  public final TextView connectionErrorTitle;

  @NonNull
  public final AppCompatButton noConnectionCta;

  @NonNull
  public final ProgressBar noConnectionProgressBar;

  /**
   * Group is a ConstraintLayout helper rather than a drawn widget, yet bind still requires it by
   * id like the other children.
   */
  @NonNull
  public final Group noConnectionView;

  /**
   * Reached only from bind, once all six lookups have returned non-null views.
   */
  private FragmentNoConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView connectionErrorIcon,
      @NonNull TextView connectionErrorSubtitle, @NonNull TextView connectionErrorTitle,
      @NonNull AppCompatButton noConnectionCta, @NonNull ProgressBar noConnectionProgressBar,
      @NonNull Group noConnectionView) {
    this.rootView = rootView;
    this.connectionErrorIcon = connectionErrorIcon;
    this.connectionErrorSubtitle = connectionErrorSubtitle;
    this.connectionErrorTitle = connectionErrorTitle;
    this.noConnectionCta = noConnectionCta;
    this.noConnectionProgressBar = noConnectionProgressBar;
    this.noConnectionView = noConnectionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching, so the root
    // has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size the root's layout params; the attach flag given to the
    // inflater is always false.
    View root = inflater.inflate(R.layout.fragment_no_connection, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run from connectionErrorIcon to noConnectionView, so when several views are absent
    // the exception names the earliest one in this order.
    missingId: {
      // Setting id before the lookup keeps it pointing at the view being searched for when the
      // break happens.
      id = R.id.connectionErrorIcon;
      AppCompatImageView connectionErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorIcon == null) {
        break missingId;
      }

      id = R.id.connectionErrorSubtitle;
      TextView connectionErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.connectionErrorTitle;
      TextView connectionErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorTitle == null) {
        break missingId;
      }

      id = R.id.noConnectionCta;
      AppCompatButton noConnectionCta = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionCta == null) {
        break missingId;
      }

      id = R.id.noConnectionProgressBar;
      ProgressBar noConnectionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionProgressBar == null) {
        break missingId;
      }

      id = R.id.noConnectionView;
      Group noConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionView == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view exception when the root is not a
      // ConstraintLayout.
      return new FragmentNoConnectionBinding((ConstraintLayout) rootView, connectionErrorIcon,
          connectionErrorSubtitle, connectionErrorTitle, noConnectionCta, noConnectionProgressBar,
          noConnectionView);
    }
    // For example, a tree lacking only noConnectionProgressBar leaves id at
    // R.id.noConnectionProgressBar, and getResourceName gives its full package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
