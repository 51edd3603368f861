/*
 * Binds the dialog_waiver layout to two typed fields under a RelativeLayout root: a text view
 * named as the close button and a WebView. inflate builds the tree and then calls bind. bind finds
 * both children, throws with the name of the first absent one, and otherwise constructs the
 * binding.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class DialogWaiverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView waiverCloseButton;

  /**
   * Only referenced here; nothing in this class loads content into the WebView or configures it.
   */
  @NonNull
  public final WebView waiverWebView;

  private DialogWaiverBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView waiverCloseButton, @NonNull WebView waiverWebView) {
    this.rootView = rootView;
    this.waiverCloseButton = waiverCloseButton;
    this.waiverWebView = waiverWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaiverBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned. A true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_waiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaiverBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      // If both views are missing, id still equals R.id.waiverCloseButton at the break, so only
      // the close button is named.
      id = R.id.waiverCloseButton;
      AppCompatTextView waiverCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (waiverCloseButton == null) {
        break missingId;
      }

      id = R.id.waiverWebView;
      WebView waiverWebView = ViewBindings.findChildViewById(rootView, id);
      if (waiverWebView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new DialogWaiverBinding((RelativeLayout) rootView, waiverCloseButton, waiverWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
