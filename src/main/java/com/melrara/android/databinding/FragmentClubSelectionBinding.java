/*
 * Holds typed references to the views of the fragment_club_selection layout, three of which are
 * wrapped in the binding classes of included layouts. The inflate overloads build the tree and
 * pass its root to bind. bind finds each required child in a fixed order, binds each included
 * section as it reaches it, and throws with the resource name of the first missing view. On
 * success all references go to the private constructor, and getRoot returns the RelativeLayout
 * root.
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

public final class FragmentClubSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding of an included layout rather than a plain view, and that layout's own views
   * are reached through it.
   */
  @NonNull
  public final LoadingFooterBinding bottomProgressDots;

  @NonNull
  public final RecyclerView clubsRV;

  @NonNull
  public final TextView errorText;

  /**
   * This is the same object as rootView, taken from a cast of the root in bind.
   */
  @NonNull
  public final RelativeLayout filterClassNameLayout;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final ProgressBar filtersProgress;

  @NonNull
  public final TextView label;

  @NonNull
  public final NoResultItemBinding noResultMessage;

  @NonNull
  public final SearchClassNameItemBinding searchItem;

  @NonNull
  public final TextView useMyLocationBtn;

  private FragmentClubSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingFooterBinding bottomProgressDots, @NonNull RecyclerView clubsRV,
      @NonNull TextView errorText, @NonNull RelativeLayout filterClassNameLayout,
      @NonNull TextView filterTitle, @NonNull ProgressBar filtersProgress, @NonNull TextView label,
      @NonNull NoResultItemBinding noResultMessage, @NonNull SearchClassNameItemBinding searchItem,
      @NonNull TextView useMyLocationBtn) {
    this.rootView = rootView;
    this.bottomProgressDots = bottomProgressDots;
    this.clubsRV = clubsRV;
    this.errorText = errorText;
    this.filterClassNameLayout = filterClassNameLayout;
    this.filterTitle = filterTitle;
    this.filtersProgress = filtersProgress;
    this.label = label;
    this.noResultMessage = noResultMessage;
    this.searchItem = searchItem;
    this.useMyLocationBtn = useMyLocationBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the explicit addView below. If attachToParent is true and
    // parent is null, the call fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_club_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root that was already attached stays in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentClubSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each included layout is checked for presence first and only then handed to its binding's
      // bind, so a missing include is reported by this method's own message.
      id = R.id.bottomProgressDots;
      View bottomProgressDots = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressDots == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the included binding propagates
      // and ends this method before clubsRV is checked.
      LoadingFooterBinding bottomProgressDotsBinding = LoadingFooterBinding.bind(bottomProgressDots);

      id = R.id.clubsRV;
      RecyclerView clubsRV = ViewBindings.findChildViewById(rootView, id);
      if (clubsRV == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup. A root of any other type throws
      // ClassCastException here, before filterTitle is checked.
      RelativeLayout filterClassNameLayout = (RelativeLayout) rootView;

      id = R.id.filterTitle;
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.filtersProgress;
      ProgressBar filtersProgress = ViewBindings.findChildViewById(rootView, id);
      if (filtersProgress == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.noResultMessage;
      View noResultMessage = ViewBindings.findChildViewById(rootView, id);
      if (noResultMessage == null) {
        break missingId;
      }
      NoResultItemBinding noResultMessageBinding = NoResultItemBinding.bind(noResultMessage);

      id = R.id.searchItem;
      View searchItem = ViewBindings.findChildViewById(rootView, id);
      if (searchItem == null) {
        break missingId;
      }
      SearchClassNameItemBinding searchItemBinding = SearchClassNameItemBinding.bind(searchItem);

      id = R.id.useMyLocationBtn;
      TextView useMyLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (useMyLocationBtn == null) {
        break missingId;
      }

      // Passes the included bindings, not their raw views, for the three wrapped fields.
      return new FragmentClubSelectionBinding((RelativeLayout) rootView, bottomProgressDotsBinding,
          clubsRV, errorText, filterClassNameLayout, filterTitle, filtersProgress, label,
          noResultMessageBinding, searchItemBinding, useMyLocationBtn);
    }
    // For example, "com.melrara.android:id/clubsRV".
    String missingId = rootView.getResources().getResourceName(id);
    // With errorText missing, for instance, the break happens while id equals R.id.errorText, so
    // the message names errorText even if later views are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
