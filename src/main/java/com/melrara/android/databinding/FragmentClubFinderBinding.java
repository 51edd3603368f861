/*
 * Holds typed references to the views of the fragment_club_finder layout so that callers can reach
 * them without their own lookups. Either inflate overload creates the view tree and passes its
 * root to bind, or a caller can pass an existing root straight to bind. bind looks up each
 * required child in a fixed order and fails with the resource name of the first one that is
 * absent. When all are found, it passes every view to the private constructor. The resulting
 * object only stores these references, and getRoot returns the CoordinatorLayout that the layout's
 * root must be.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melrara.android.R;

/**
 * Instances exist only through bind because the constructor is private, so every field is non-null
 * by the time an instance is returned.
 */
public final class FragmentClubFinderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final FloatingActionButton buttonMyLocation;

  @NonNull
  public final AppCompatButton buttonRedoSearch;

  @NonNull
  public final AppCompatTextView editSearch;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final MapView mapView;

  /**
   * This is the same object as rootView, since bind takes it from a cast of the root rather than
   * from a child lookup.
   */
  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerClubs;

  @NonNull
  public final TextView textEmptyTitle;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final View topIndicatorView;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Stores each argument unchanged with no checks of its own, because bind has already rejected
   * any null lookup.
   */
  private FragmentClubFinderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheetContainer, @NonNull FloatingActionButton buttonMyLocation,
      @NonNull AppCompatButton buttonRedoSearch, @NonNull AppCompatTextView editSearch,
      @NonNull ImageView imageClose, @NonNull MapView mapView,
      @NonNull CoordinatorLayout parentLayout, @NonNull RecyclerView recyclerClubs,
      @NonNull TextView textEmptyTitle, @NonNull TextView textHeader,
      @NonNull View topIndicatorView, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.buttonMyLocation = buttonMyLocation;
    this.buttonRedoSearch = buttonRedoSearch;
    this.editSearch = editSearch;
    this.imageClose = imageClose;
    this.mapView = mapView;
    this.parentLayout = parentLayout;
    this.recyclerClubs = recyclerClubs;
    this.textEmptyTitle = textEmptyTitle;
    this.textHeader = textHeader;
    this.topIndicatorView = topIndicatorView;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object that parentLayout holds.
    return rootView;
  }

  @NonNull
  public static FragmentClubFinderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubFinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so attaching happens only through the addView step
    // below, while a non-null parent still supplies layout parameters. If attachToParent is true
    // and parent is null, parent.addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_club_finder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentClubFinderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, when a break happens, it holds the ID whose
      // lookup just failed.
      id = R.id.bottomSheetContainer;
      FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.button_my_location;
      FloatingActionButton buttonMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyLocation == null) {
        break missingId;
      }

      id = R.id.button_redo_search;
      AppCompatButton buttonRedoSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonRedoSearch == null) {
        break missingId;
      }

      id = R.id.edit_search;
      AppCompatTextView editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root is used directly because the child lookup searches below rootView and does not
      // match the root itself. The cast throws ClassCastException if the root is not a
      // CoordinatorLayout.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;

      id = R.id.recycler_clubs;
      RecyclerView recyclerClubs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerClubs == null) {
        break missingId;
      }

      id = R.id.text_empty_title;
      TextView textEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyTitle == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.top_indicator_view;
      View topIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topIndicatorView == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed, and the root is cast again for the rootView
      // field.
      return new FragmentClubFinderBinding((CoordinatorLayout) rootView, bottomSheetContainer,
          buttonMyLocation, buttonRedoSearch, editSearch, imageClose, mapView, parentLayout,
          recyclerClubs, textEmptyTitle, textHeader, topIndicatorView, viewEmpty);
    }
    // The name is package-qualified, for example "com.melrara.android:id/map_view".
    String missingId = rootView.getResources().getResourceName(id);
    // The order of the checks decides the message. For example, with both recycler_clubs and
    // view_empty absent, id is still R.id.recycler_clubs at the break, so only that name is
    // reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
