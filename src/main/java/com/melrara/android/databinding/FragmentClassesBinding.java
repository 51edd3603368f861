/*
 * Gives typed access to the views of the classes screen: an app bar with a collapsing toolbar, a
 * horizontal calendar, a filters bar, a RecyclerView, a progress bar, two ConstraintLayout groups,
 * and several text, image and button views. inflate builds the tree from R.layout.fragment_classes
 * and hands its root to bind. bind looks up each child by id and constructs the binding only when
 * all fourteen are found. A missing id raises NullPointerException naming the resource, and a root
 * that is not a CoordinatorLayout fails the cast when the binding is constructed.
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
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melrara.android.R;
import com.melrara.android.classes.horizontalcalendar.HorizontalCalendarList;
import com.melrara.android.primaryfilters.PrimaryFiltersBar;

public final class FragmentClassesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The field name differs from its layout id. bind finds this view under R.id.app_bar_layout, so
   * searching the layout for appBarLayout will not match.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView classesErrorIcon;

  @NonNull
  public final TextView classesErrorSubtitle;

  /**
   * A ConstraintLayout Group is looked up like any view. Changing its visibility applies to the
   * views it references in the layout, so it holds no content of its own; classesNoResultsText
   * works the same way.
   */
  @NonNull
  public final Group classesErrorText;

  @NonNull
  public final TextView classesErrorTitle;

  @NonNull
  public final Group classesNoResultsText;

  @NonNull
  public final PrimaryFiltersBar classesPrimaryFiltersBar;

  @NonNull
  public final ProgressBar classesProgressBar;

  @NonNull
  public final RecyclerView classesRecycler;

  /**
   * Like appBarLayout, this is found under the snake_case id R.id.collapsing_toolbar, not under
   * the field's name.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final HorizontalCalendarList horizontalCalendar;

  @NonNull
  public final AppCompatButton noClassesCta;

  @NonNull
  public final TextView noClassesSubTitle;

  @NonNull
  public final TextView noClassesTitle;

  /**
   * Called only from bind after every lookup has returned non-null; it performs no checks of its
   * own.
   */
  private FragmentClassesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView classesErrorIcon,
      @NonNull TextView classesErrorSubtitle, @NonNull Group classesErrorText,
      @NonNull TextView classesErrorTitle, @NonNull Group classesNoResultsText,
      @NonNull PrimaryFiltersBar classesPrimaryFiltersBar, @NonNull ProgressBar classesProgressBar,
      @NonNull RecyclerView classesRecycler, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull HorizontalCalendarList horizontalCalendar, @NonNull AppCompatButton noClassesCta,
      @NonNull TextView noClassesSubTitle, @NonNull TextView noClassesTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.classesErrorIcon = classesErrorIcon;
    this.classesErrorSubtitle = classesErrorSubtitle;
    this.classesErrorText = classesErrorText;
    this.classesErrorTitle = classesErrorTitle;
    this.classesNoResultsText = classesNoResultsText;
    this.classesPrimaryFiltersBar = classesPrimaryFiltersBar;
    this.classesProgressBar = classesProgressBar;
    this.classesRecycler = classesRecycler;
    this.collapsingToolbar = collapsingToolbar;
    this.horizontalCalendar = horizontalCalendar;
    this.noClassesCta = noClassesCta;
    this.noClassesSubTitle = noClassesSubTitle;
    this.noClassesTitle = noClassesTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the returned view is the layout root that bind needs.
    // The parent is still passed so the root gets layout params for that container.
    View root = inflater.inflate(R.layout.fragment_classes, parent, false);
    // parent must be non-null in this branch, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the descendants of rootView through ViewBindings.findChildViewById and
   * stops at the first miss.
   */
  @NonNull
  public static FragmentClassesBinding bind(@NonNull View rootView) {
    // Breaking out of the block means a required view is missing; id holds the failed lookup.
    int id;
    // Lookups follow the constructor's argument order. For example, if noClassesCta is absent, the
    // first eleven lookups succeed and the exception names noClassesCta, even if noClassesSubTitle
    // or noClassesTitle is also missing.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.classesErrorIcon;
      AppCompatImageView classesErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (classesErrorIcon == null) {
        break missingId;
      }

      id = R.id.classesErrorSubtitle;
      TextView classesErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (classesErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.classesErrorText;
      Group classesErrorText = ViewBindings.findChildViewById(rootView, id);
      if (classesErrorText == null) {
        break missingId;
      }

      id = R.id.classesErrorTitle;
      TextView classesErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (classesErrorTitle == null) {
        break missingId;
      }

      id = R.id.classesNoResultsText;
      Group classesNoResultsText = ViewBindings.findChildViewById(rootView, id);
      if (classesNoResultsText == null) {
        break missingId;
      }

      id = R.id.classesPrimaryFiltersBar;
      PrimaryFiltersBar classesPrimaryFiltersBar = ViewBindings.findChildViewById(rootView, id);
      if (classesPrimaryFiltersBar == null) {
        break missingId;
      }

      id = R.id.classesProgressBar;
      ProgressBar classesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (classesProgressBar == null) {
        break missingId;
      }

      id = R.id.classesRecycler;
      RecyclerView classesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (classesRecycler == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.horizontalCalendar;
      HorizontalCalendarList horizontalCalendar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCalendar == null) {
        break missingId;
      }

      id = R.id.noClassesCta;
      AppCompatButton noClassesCta = ViewBindings.findChildViewById(rootView, id);
      if (noClassesCta == null) {
        break missingId;
      }

      id = R.id.noClassesSubTitle;
      TextView noClassesSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (noClassesSubTitle == null) {
        break missingId;
      }

      id = R.id.noClassesTitle;
      TextView noClassesTitle = ViewBindings.findChildViewById(rootView, id);
      if (noClassesTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass. A layout with every id present but a
      // non-CoordinatorLayout root throws ClassCastException at this line.
      return new FragmentClassesBinding((CoordinatorLayout) rootView, appBarLayout,
          classesErrorIcon, classesErrorSubtitle, classesErrorText, classesErrorTitle,
          classesNoResultsText, classesPrimaryFiltersBar, classesProgressBar, classesRecycler,
          collapsingToolbar, horizontalCalendar, noClassesCta, noClassesSubTitle, noClassesTitle);
    }
    // Reached only through a break. The resource name turns the failed numeric id into a readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatched layout is therefore reported as soon as bind runs, not later as a null
    // dereference in the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
