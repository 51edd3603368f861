/*
 * Binds the loading footer layout. inflate builds loading_footer, and bind finds the single
 * loadingMorePB view under the LinearLayout root, throwing a NullPointerException with its
 * resource name if it is absent.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class LoadingFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so a caller that needs another type's methods must cast it.
   */
  @NonNull
  public final View loadingMorePB;

  private LoadingFooterBinding(@NonNull LinearLayout rootView, @NonNull View loadingMorePB) {
    this.rootView = rootView;
    this.loadingMorePB = loadingMorePB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the footer root, not the parent. Passing attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.loading_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingFooterBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    missingId: {
      id = R.id.loadingMorePB;
      View loadingMorePB = ViewBindings.findChildViewById(rootView, id);
      if (loadingMorePB == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new LoadingFooterBinding((LinearLayout) rootView, loadingMorePB);
    }
    // Reached only when loadingMorePB is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
