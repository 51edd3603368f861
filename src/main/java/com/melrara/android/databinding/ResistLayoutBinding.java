/*
 * Binds resist_layout by inflating it straight into a caller-supplied parent and then binding the
 * parent itself, so getRoot returns that parent, not a view from the layout. bind requires three
 * child IDs and throws a NullPointerException naming the first one that is absent.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ResistLayoutBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, so a root of any view class works.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final View resistViewHardSlot;

  @Nullable
  public final View resistViewLowSlot;

  @Nullable
  public final View resistViewMediumSlot;

  private ResistLayoutBinding(@NonNull View rootView, @Nullable View resistViewHardSlot,
      @Nullable View resistViewLowSlot, @Nullable View resistViewMediumSlot) {
    this.rootView = rootView;
    this.resistViewHardSlot = resistViewHardSlot;
    this.resistViewLowSlot = resistViewLowSlot;
    this.resistViewMediumSlot = resistViewMediumSlot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected at once with the message "parent", before any inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated views to it, so
    // they become its children and are found below by searching parent.
    inflater.inflate(R.layout.resist_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ResistLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.resist_view_hard_slot;
      View resistViewHardSlot = ViewBindings.findChildViewById(rootView, id);
      if (resistViewHardSlot == null) {
        break missingId;
      }

      id = R.id.resist_view_low_slot;
      View resistViewLowSlot = ViewBindings.findChildViewById(rootView, id);
      if (resistViewLowSlot == null) {
        break missingId;
      }

      id = R.id.resist_view_medium_slot;
      View resistViewMediumSlot = ViewBindings.findChildViewById(rootView, id);
      if (resistViewMediumSlot == null) {
        break missingId;
      }

      // rootView is stored as given, without a cast.
      return new ResistLayoutBinding(rootView, resistViewHardSlot, resistViewLowSlot,
          resistViewMediumSlot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
