/*
 * Ties the views of the instructor-profile layout to typed, final fields so callers can reach each
 * view without their own lookups. Instances come only from the static methods. inflate builds the
 * tree from R.layout.fragment_instructor_profile and hands its root to bind. bind looks up every
 * required child by id, in a fixed order, and throws at the first one it cannot find; otherwise it
 * passes all of them to the private constructor. The root is held twice, as rootView behind
 * getRoot and as the public parentLayout field, and a binding keeps no state beyond these view
 * references.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;
import com.melrara.android.ui.details.DetailsCTAView;
import com.melrara.android.view.DashboardTopNavbar;

public final class FragmentInstructorProfileBinding implements ViewBinding {
  /**
   * The root of the inflated tree, typed as CoordinatorLayout because bind casts the root to that
   * type. Callers read it through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutLabel;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final ConstraintLayout classDetailBottomLayout;

  @NonNull
  public final RecyclerView classesRecycler;

  @NonNull
  public final View classesTitleDivider;

  @NonNull
  public final View coachNameSeparator;

  @NonNull
  public final RecyclerView instructorProfileClassList;

  @NonNull
  public final TextView instructorProfileClassesTitle;

  @NonNull
  public final RecyclerView instructorProfileClubList;

  @NonNull
  public final TextView instructorProfileErrorRetry;

  @NonNull
  public final ImageView instructorProfileImage;

  @NonNull
  public final RecyclerView instructorProfileInterestList;

  @NonNull
  public final TextView instructorProfileLocationsTitle;

  @NonNull
  public final DetailsCTAView instructorProfileMainBottomCTA;

  @NonNull
  public final ProgressBar instructorProfileProgress;

  @NonNull
  public final DetailsCTAView instructorProfileSecondaryBottomCTA;

  @NonNull
  public final ImageView instructorProfileShareClasses;

  @NonNull
  public final LottieAnimationView instructorProfileShareClassesLoading;

  @NonNull
  public final TextView instructorProfileStartDate;

  @NonNull
  public final TextView instructorProfileTitle;

  @NonNull
  public final TextView instructorProfileWhatToExpectDescription;

  @NonNull
  public final TextView instructorProfileWhatToExpectTitle;

  @NonNull
  public final TextView instructorUpcomingClassesTitle;

  /**
   * Not found by id: bind assigns the root view itself here, so parentLayout and getRoot() return
   * the same object.
   */
  @NonNull
  public final CoordinatorLayout parentLayout;

  /**
   * Looked up under R.id.top_indicator_view. The field uses the camel-case form of that id, so a
   * search for the field name will not find the id.
   */
  @NonNull
  public final View topIndicatorView;

  /**
   * Looked up under R.id.top_nav_bar, again with the field renamed to camel case.
   */
  @NonNull
  public final DashboardTopNavbar topNavBar;

  /**
   * A ConstraintLayout Group references other views rather than containing them, and applies
   * settings such as visibility to all of them together.
   */
  @NonNull
  public final Group whatToExpectGroup;

  /**
   * Private, so bind is the only way to get an instance. Many neighbouring parameters share a
   * type, such as the runs of TextView and RecyclerView. A swap here, or in the call at the end of
   * bind, would still compile but bind the wrong views.
   */
  private FragmentInstructorProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView aboutLabel, @NonNull FrameLayout bottomSheetContainer,
      @NonNull ConstraintLayout classDetailBottomLayout, @NonNull RecyclerView classesRecycler,
      @NonNull View classesTitleDivider, @NonNull View coachNameSeparator,
      @NonNull RecyclerView instructorProfileClassList,
      @NonNull TextView instructorProfileClassesTitle,
      @NonNull RecyclerView instructorProfileClubList,
      @NonNull TextView instructorProfileErrorRetry, @NonNull ImageView instructorProfileImage,
      @NonNull RecyclerView instructorProfileInterestList,
      @NonNull TextView instructorProfileLocationsTitle,
      @NonNull DetailsCTAView instructorProfileMainBottomCTA,
      @NonNull ProgressBar instructorProfileProgress,
      @NonNull DetailsCTAView instructorProfileSecondaryBottomCTA,
      @NonNull ImageView instructorProfileShareClasses,
      @NonNull LottieAnimationView instructorProfileShareClassesLoading,
      @NonNull TextView instructorProfileStartDate, @NonNull TextView instructorProfileTitle,
      @NonNull TextView instructorProfileWhatToExpectDescription,
      @NonNull TextView instructorProfileWhatToExpectTitle,
      @NonNull TextView instructorUpcomingClassesTitle,
      @NonNull CoordinatorLayout parentLayout, @NonNull View topIndicatorView,
      @NonNull DashboardTopNavbar topNavBar, @NonNull Group whatToExpectGroup) {
    this.rootView = rootView;
    this.aboutLabel = aboutLabel;
    this.bottomSheetContainer = bottomSheetContainer;
    this.classDetailBottomLayout = classDetailBottomLayout;
    this.classesRecycler = classesRecycler;
    this.classesTitleDivider = classesTitleDivider;
    this.coachNameSeparator = coachNameSeparator;
    this.instructorProfileClassList = instructorProfileClassList;
    this.instructorProfileClassesTitle = instructorProfileClassesTitle;
    this.instructorProfileClubList = instructorProfileClubList;
    this.instructorProfileErrorRetry = instructorProfileErrorRetry;
    this.instructorProfileImage = instructorProfileImage;
    this.instructorProfileInterestList = instructorProfileInterestList;
    this.instructorProfileLocationsTitle = instructorProfileLocationsTitle;
    this.instructorProfileMainBottomCTA = instructorProfileMainBottomCTA;
    this.instructorProfileProgress = instructorProfileProgress;
    this.instructorProfileSecondaryBottomCTA = instructorProfileSecondaryBottomCTA;
    this.instructorProfileShareClasses = instructorProfileShareClasses;
    this.instructorProfileShareClassesLoading = instructorProfileShareClassesLoading;
    this.instructorProfileStartDate = instructorProfileStartDate;
    this.instructorProfileTitle = instructorProfileTitle;
    this.instructorProfileWhatToExpectDescription = instructorProfileWhatToExpectDescription;
    this.instructorProfileWhatToExpectTitle = instructorProfileWhatToExpectTitle;
    this.instructorUpcomingClassesTitle = instructorUpcomingClassesTitle;
    this.parentLayout = parentLayout;
    this.topIndicatorView = topIndicatorView;
    this.topNavBar = topNavBar;
    this.whatToExpectGroup = whatToExpectGroup;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not turn the root's layout_ attributes from XML into
   * layout params. Use the three-argument form when a container is known.
   */
  @NonNull
  public static FragmentInstructorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build the root's layout params. attachToRoot is always
    // false and attaching is done below, so inflate returns the layout's own root rather than the
    // parent, and bind gets the view it expects.
    View root = inflater.inflate(R.layout.fragment_instructor_profile, parent, false);
    // Precondition: parent must be non-null when attachToParent is true. Otherwise addView is
    // called on null and throws NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, as long as it is a CoordinatorLayout and every
   * required id appears somewhere beneath it. findChildViewById searches the root's descendants
   * and returns null when none matches.
   */
  @NonNull
  public static FragmentInstructorProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id is written into the shared variable before each lookup, so after a break it still
    // holds the id that failed. Only one id is ever reported: if aboutLabel and topNavBar are both
    // absent, the message names aboutLabel, because it is checked first.
    missingId: {
      id = R.id.aboutLabel;
      TextView aboutLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutLabel == null) {
        break missingId;
      }

      id = R.id.bottomSheetContainer;
      FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.classDetailBottomLayout;
      ConstraintLayout classDetailBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (classDetailBottomLayout == null) {
        break missingId;
      }

      id = R.id.classesRecycler;
      RecyclerView classesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (classesRecycler == null) {
        break missingId;
      }

      id = R.id.classesTitleDivider;
      View classesTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (classesTitleDivider == null) {
        break missingId;
      }

      id = R.id.coachNameSeparator;
      View coachNameSeparator = ViewBindings.findChildViewById(rootView, id);
      if (coachNameSeparator == null) {
        break missingId;
      }

      id = R.id.instructorProfileClassList;
      RecyclerView instructorProfileClassList = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileClassList == null) {
        break missingId;
      }

      id = R.id.instructorProfileClassesTitle;
      TextView instructorProfileClassesTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileClassesTitle == null) {
        break missingId;
      }

      id = R.id.instructorProfileClubList;
      RecyclerView instructorProfileClubList = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileClubList == null) {
        break missingId;
      }

      id = R.id.instructorProfileErrorRetry;
      TextView instructorProfileErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileErrorRetry == null) {
        break missingId;
      }

      id = R.id.instructorProfileImage;
      ImageView instructorProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileImage == null) {
        break missingId;
      }

      id = R.id.instructorProfileInterestList;
      RecyclerView instructorProfileInterestList = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileInterestList == null) {
        break missingId;
      }

      id = R.id.instructorProfileLocationsTitle;
      TextView instructorProfileLocationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileLocationsTitle == null) {
        break missingId;
      }

      id = R.id.instructorProfileMainBottomCTA;
      DetailsCTAView instructorProfileMainBottomCTA = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileMainBottomCTA == null) {
        break missingId;
      }

      id = R.id.instructorProfileProgress;
      ProgressBar instructorProfileProgress = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileProgress == null) {
        break missingId;
      }

      id = R.id.instructorProfileSecondaryBottomCTA;
      DetailsCTAView instructorProfileSecondaryBottomCTA = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileSecondaryBottomCTA == null) {
        break missingId;
      }

      id = R.id.instructorProfileShareClasses;
      ImageView instructorProfileShareClasses = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileShareClasses == null) {
        break missingId;
      }

      id = R.id.instructorProfileShareClassesLoading;
      LottieAnimationView instructorProfileShareClassesLoading = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileShareClassesLoading == null) {
        break missingId;
      }

      id = R.id.instructorProfileStartDate;
      TextView instructorProfileStartDate = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileStartDate == null) {
        break missingId;
      }

      id = R.id.instructorProfileTitle;
      TextView instructorProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileTitle == null) {
        break missingId;
      }

      id = R.id.instructorProfileWhatToExpectDescription;
      TextView instructorProfileWhatToExpectDescription = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileWhatToExpectDescription == null) {
        break missingId;
      }

      id = R.id.instructorProfileWhatToExpectTitle;
      TextView instructorProfileWhatToExpectTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileWhatToExpectTitle == null) {
        break missingId;
      }

      id = R.id.instructorUpcomingClassesTitle;
      TextView instructorUpcomingClassesTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructorUpcomingClassesTitle == null) {
        break missingId;
      }

      // The root is taken by cast, since findChildViewById searches only beneath the root and
      // could not return it. If the root is not a CoordinatorLayout, this throws
      // ClassCastException after the 23 lookups above have succeeded and before the three below
      // run.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;

      id = R.id.top_indicator_view;
      View topIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topIndicatorView == null) {
        break missingId;
      }

      id = R.id.top_nav_bar;
      DashboardTopNavbar topNavBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavBar == null) {
        break missingId;
      }

      id = R.id.whatToExpectGroup;
      Group whatToExpectGroup = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectGroup == null) {
        break missingId;
      }

      // Reached only when all 26 lookups found a view, so every field of the new binding is
      // non-null. The same root object is passed twice, once as rootView and once as parentLayout.
      return new FragmentInstructorProfileBinding((CoordinatorLayout) rootView, aboutLabel,
          bottomSheetContainer, classDetailBottomLayout, classesRecycler, classesTitleDivider,
          coachNameSeparator, instructorProfileClassList, instructorProfileClassesTitle,
          instructorProfileClubList, instructorProfileErrorRetry, instructorProfileImage,
          instructorProfileInterestList, instructorProfileLocationsTitle,
          instructorProfileMainBottomCTA, instructorProfileProgress,
          instructorProfileSecondaryBottomCTA, instructorProfileShareClasses,
          instructorProfileShareClassesLoading, instructorProfileStartDate,
          instructorProfileTitle, instructorProfileWhatToExpectDescription,
          instructorProfileWhatToExpectTitle, instructorUpcomingClassesTitle, parentLayout,
          topIndicatorView, topNavBar, whatToExpectGroup);
    }
    // This runs only after a break, because the success path returns inside the block.
    // getResourceName turns the integer id into its qualified name, in the form package:id/entry,
    // so the message names the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure. The exception leaves bind, and inflate as well, so a partly
    // bound layout never reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
