/*
 * Binds a layout whose root is itself a WorkoutListItemView, so no child lookups are needed. Both
 * inflate overloads end in bind, which checks the view for null, casts it and stores the same
 * object as both root and workoutItemView.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;
import com.melrara.android.workout.view.list.WorkoutListItemView;

/**
 * A view binding for the {@code detail_playlist_item.xml} layout resource.
 *
 * <p>This class provides direct access to the {@link android.view.View} instances defined in the
 * XML, eliminating the need for {@code findViewById} calls and reducing some boilerplate.
 */
public final class DetailPlaylistItemBinding implements ViewBinding {
  @NonNull
  private final WorkoutListItemView rootView;

  /**
   * Holds the same object as rootView, not a separate child.
   */
  @NonNull
  public final WorkoutListItemView workoutItemView;

  private DetailPlaylistItemBinding(@NonNull WorkoutListItemView rootView,
      @NonNull WorkoutListItemView workoutItemView) {
    this.rootView = rootView;
    this.workoutItemView = workoutItemView;
  }

  @Override
  @NonNull
  public WorkoutListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item view itself; parent, if given, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.detail_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPlaylistItemBinding bind(@NonNull View rootView) {
    // Needed because this bind does no ID lookup that would otherwise fail on a bad root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    WorkoutListItemView workoutItemView = (WorkoutListItemView) rootView;

    return new DetailPlaylistItemBinding((WorkoutListItemView) rootView, workoutItemView);
  }
}
