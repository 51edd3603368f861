/*
 * Binds the no_connection_search layout, whose LinearLayout root holds the wifiImage ImageView and
 * two text views, to typed fields. The inflate overloads create the tree and pass it to bind. bind
 * resolves each required child by ID and returns a binding on success; otherwise it throws, naming
 * the ID it was looking for. The root is exposed twice: as the private rootView returned by
 * getRoot and as the public noResultsLayout.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class NoConnectionSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView noResultsContentMessageSearch;

  /**
   * The same object as the root; bind casts the root rather than searching for a child with this
   * ID.
   */
  @NonNull
  public final LinearLayout noResultsLayout;

  @NonNull
  public final AppCompatTextView noResultsSearchConnectivityMainTV;

  @NonNull
  public final ImageView wifiImage;

  private NoConnectionSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView noResultsContentMessageSearch,
      @NonNull LinearLayout noResultsLayout,
      @NonNull AppCompatTextView noResultsSearchConnectivityMainTV, @NonNull ImageView wifiImage) {
    this.rootView = rootView;
    this.noResultsContentMessageSearch = noResultsContentMessageSearch;
    this.noResultsLayout = noResultsLayout;
    this.noResultsSearchConnectivityMainTV = noResultsSearchConnectivityMainTV;
    this.wifiImage = wifiImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoConnectionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoConnectionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, even when a parent is given; the parent only supplies
    // layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.no_connection_search, parent, false);
    // If the flag is true and the parent is null, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoConnectionSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the code after this block, where id still holds the failed ID.
    // For that reason, every lookup must assign id before it searches.
    missingId: {
      id = R.id.noResultsContentMessageSearch;
      AppCompatTextView noResultsContentMessageSearch = ViewBindings.findChildViewById(rootView, id);
      if (noResultsContentMessageSearch == null) {
        break missingId;
      }

      // Needs no lookup, so it leaves id untouched between checks. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout noResultsLayout = (LinearLayout) rootView;

      id = R.id.noResultsSearchConnectivityMainTV;
      AppCompatTextView noResultsSearchConnectivityMainTV = ViewBindings.findChildViewById(rootView, id);
      if (noResultsSearchConnectivityMainTV == null) {
        break missingId;
      }

      id = R.id.wifiImage;
      ImageView wifiImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiImage == null) {
        break missingId;
      }

      return new NoConnectionSearchBinding((LinearLayout) rootView,
          noResultsContentMessageSearch, noResultsLayout, noResultsSearchConnectivityMainTV,
          wifiImage);
    }
    // Reached only through a break; getResourceName turns the int into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
