/*
 * Binds the view_classes_primary_filter layout, whose root is a ConstraintLayout and which holds
 * three nested sublayouts, each with its own binding class. inflate builds the layout and passes
 * its root to bind. For each nested sublayout, bind finds the sublayout's root by ID and passes it
 * to that class's own bind, then stores the nested binding instead of the raw view. Lookups run in
 * a fixed order, and the first missing ID ends binding with a NullPointerException. The caller
 * therefore gets either a fully populated object or an exception.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewClassesPrimaryFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group classPrimaryFilterContent;

  /**
   * Holds a nested binding rather than a View; the sublayout's views are reached through its
   * fields, and the view found by ID through its getRoot.
   */
  @NonNull
  public final ViewFilterBottomDoneBinding classesPrimaryFilterDoneFooter;

  @NonNull
  public final SearchClassNameItemBinding classesPrimaryFilterSearch;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final View dividerTopSearch;

  /**
   * Same object as rootView, taken from the root itself rather than looked up among its children.
   */
  @NonNull
  public final ConstraintLayout filterClassNameLayout;

  @NonNull
  public final RecyclerView filtersNotAppliedList;

  @NonNull
  public final ProgressBar filtersProgress;

  @NonNull
  public final TextView genericErrorClassesPrimaryFilter;

  @NonNull
  public final ViewFilterHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView selectedAndFavoritesList;

  /**
   * Only bind calls this, passing all twelve values non-null and in this exact order.
   */
  private ViewClassesPrimaryFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group classPrimaryFilterContent,
      @NonNull ViewFilterBottomDoneBinding classesPrimaryFilterDoneFooter,
      @NonNull SearchClassNameItemBinding classesPrimaryFilterSearch,
      @NonNull ConstraintLayout contentContainer, @NonNull View dividerTopSearch,
      @NonNull ConstraintLayout filterClassNameLayout,
      @NonNull RecyclerView filtersNotAppliedList, @NonNull ProgressBar filtersProgress,
      @NonNull TextView genericErrorClassesPrimaryFilter,
      @NonNull ViewFilterHeaderBinding headerLayout,
      @NonNull RecyclerView selectedAndFavoritesList) {
    this.rootView = rootView;
    this.classPrimaryFilterContent = classPrimaryFilterContent;
    this.classesPrimaryFilterDoneFooter = classesPrimaryFilterDoneFooter;
    this.classesPrimaryFilterSearch = classesPrimaryFilterSearch;
    this.contentContainer = contentContainer;
    this.dividerTopSearch = dividerTopSearch;
    this.filterClassNameLayout = filterClassNameLayout;
    this.filtersNotAppliedList = filtersNotAppliedList;
    this.filtersProgress = filtersProgress;
    this.genericErrorClassesPrimaryFilter = genericErrorClassesPrimaryFilter;
    this.headerLayout = headerLayout;
    this.selectedAndFavoritesList = selectedAndFavoritesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the returned root is detached and its layout_ attributes are not resolved
   * against any container.
   */
  @NonNull
  public static ViewClassesPrimaryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ViewClassesPrimaryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the returned view is the layout root; parent, if given, only shapes the
    // root's layout params before the manual addView.
    View root = inflater.inflate(R.layout.view_classes_primary_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassesPrimaryFilterBinding bind(@NonNull View rootView) {
    // Leaves the missingId block as soon as a required view is not found.
    int id;
    // id holds the ID being looked up, so after a break the exception can name exactly the view
    // that was missing.
    missingId: {
      id = R.id.classPrimaryFilterContent;
      Group classPrimaryFilterContent = ViewBindings.findChildViewById(rootView, id);
      if (classPrimaryFilterContent == null) {
        break missingId;
      }

      id = R.id.classesPrimaryFilterDoneFooter;
      // Fetched as plain View because only the nested binding needs the sublayout's concrete
      // types.
      View classesPrimaryFilterDoneFooter = ViewBindings.findChildViewById(rootView, id);
      if (classesPrimaryFilterDoneFooter == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null; any exception
      // it throws passes straight out of this method before the remaining lookups run.
      ViewFilterBottomDoneBinding binding_classesPrimaryFilterDoneFooter = ViewFilterBottomDoneBinding.bind(classesPrimaryFilterDoneFooter);

      id = R.id.classesPrimaryFilterSearch;
      View classesPrimaryFilterSearch = ViewBindings.findChildViewById(rootView, id);
      if (classesPrimaryFilterSearch == null) {
        break missingId;
      }
      SearchClassNameItemBinding binding_classesPrimaryFilterSearch = SearchClassNameItemBinding.bind(classesPrimaryFilterSearch);

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dividerTopSearch;
      View dividerTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopSearch == null) {
        break missingId;
      }

      // The cast comes after five lookups, so a missing earlier ID is reported before a root that
      // is not a ConstraintLayout could cause a ClassCastException.
      ConstraintLayout filterClassNameLayout = (ConstraintLayout) rootView;

      id = R.id.filtersNotAppliedList;
      RecyclerView filtersNotAppliedList = ViewBindings.findChildViewById(rootView, id);
      if (filtersNotAppliedList == null) {
        break missingId;
      }

      id = R.id.filtersProgress;
      ProgressBar filtersProgress = ViewBindings.findChildViewById(rootView, id);
      if (filtersProgress == null) {
        break missingId;
      }

      id = R.id.genericErrorClassesPrimaryFilter;
      TextView genericErrorClassesPrimaryFilter = ViewBindings.findChildViewById(rootView, id);
      if (genericErrorClassesPrimaryFilter == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The XML ID header_layout is found first as a plain view, then wrapped in its own binding
      // in the same way as the two sublayouts above.
      ViewFilterHeaderBinding binding_headerLayout = ViewFilterHeaderBinding.bind(headerLayout);

      id = R.id.selectedAndFavoritesList;
      RecyclerView selectedAndFavoritesList = ViewBindings.findChildViewById(rootView, id);
      if (selectedAndFavoritesList == null) {
        break missingId;
      }

      return new ViewClassesPrimaryFilterBinding((ConstraintLayout) rootView,
          classPrimaryFilterContent, binding_classesPrimaryFilterDoneFooter,
          binding_classesPrimaryFilterSearch, contentContainer, dividerTopSearch,
          filterClassNameLayout, filtersNotAppliedList, filtersProgress,
          genericErrorClassesPrimaryFilter, binding_headerLayout, selectedAndFavoritesList);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of the ID
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
