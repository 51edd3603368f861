/*
 * Holds typed references to the three required views of the fragment_feed layout and to its
 * RelativeLayout root. The inflate overloads build the tree and pass the root to bind. bind looks
 * up connection_error, progress and recycler_view in that order and throws with the resource name
 * of the first one missing. Otherwise it hands all three to the private constructor.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectionError;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFeedBinding(@NonNull RelativeLayout rootView, @NonNull TextView connectionError,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays unattached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the optional attach happens only through the addView below. A null parent
    // with attachToParent true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.connection_error;
      TextView connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new FragmentFeedBinding((RelativeLayout) rootView, connectionError, progress,
          recyclerView);
    }
    // For example, "com.melrara.android:id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    // If progress is absent, id still holds R.id.progress at the break, so the message names it
    // and recycler_view is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
