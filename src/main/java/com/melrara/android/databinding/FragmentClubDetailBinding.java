/*
 * Binds the views of the fragment_club_detail layout to typed final fields, so callers can read
 * them without calling findViewById themselves. Both inflate overloads inflate the layout and pass
 * its top view to bind. bind looks up each required descendant by resource id, stops at the first
 * one that is absent, and throws a NullPointerException naming it. When every lookup succeeds,
 * bind hands the views to the private constructor, so a binding either holds a non-null reference
 * in every field or is never created. An instance holds nothing but these references.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melrara.android.R;
import com.melrara.android.club.detail.ClubHourSectionItemView;
import com.melrara.android.ui.AnimatedFavIconView;
import com.melrara.android.ui.details.ClubInfoView;
import com.melrara.android.ui.details.DetailsTagView;

/**
 * Implements ViewBinding, whose single method getRoot returns the layout's top view. Every public
 * field below is final and is assigned exactly once, in the constructor.
 */
public final class FragmentClubDetailBinding implements ViewBinding {
  /**
   * The top view of the layout, the same object bind received. It is private and exposed through
   * getRoot, and it is stored a second time in parentLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Once bind returns, each public field is non-null, and its declared type is the class bind
   * requires the view under the matching id to have.
   */
  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final AppBarLayout classDetailAppBarLayout;

  /**
   * Found among the root's descendants by id, so it is a different CoordinatorLayout from rootView
   * and parentLayout, which are the root itself.
   */
  @NonNull
  public final CoordinatorLayout classDetailCoordinator;

  @NonNull
  public final AppCompatTextView clubDetailAmenities;

  /**
   * Typed only as View, so callers get View methods and nothing more without a cast. The same
   * holds for the other divider and card fields.
   */
  @NonNull
  public final View clubDetailAmenitiesDivider;

  @NonNull
  public final RecyclerView clubDetailAmenitiesList;

  @NonNull
  public final ClubHourSectionItemView clubDetailClubHours;

  @NonNull
  public final View clubDetailContactInfoDivider;

  @NonNull
  public final ConstraintLayout clubDetailContentLayout;

  @NonNull
  public final TextView clubDetailErrorText;

  @NonNull
  public final AppCompatTextView clubDetailFeesWarning;

  @NonNull
  public final AppCompatButton clubDetailFindTrainerButton;

  @NonNull
  public final TextView clubDetailImagesCount;

  @NonNull
  public final RecyclerView clubDetailImagesList;

  @NonNull
  public final NestedScrollView clubDetailInfoLayout;

  @NonNull
  public final View clubDetailKidHoursDivider;

  @NonNull
  public final TextView clubDetailKidsClubClosed;

  @NonNull
  public final View clubDetailKidsClubClosedDivider;

  /**
   * A ConstraintLayout Group. Changing its visibility changes the visibility of every view it
   * references, so one call can show or hide a set of views together.
   */
  @NonNull
  public final Group clubDetailKidsClubClosedGroup;

  @NonNull
  public final TextView clubDetailKidsClubClosedText;

  @NonNull
  public final ClubHourSectionItemView clubDetailKidsClubHours;

  @NonNull
  public final TextView clubDetailPoolClosed;

  @NonNull
  public final View clubDetailPoolClosedDivider;

  /**
   * Another Group, whose visibility likewise carries over to the views it references.
   */
  @NonNull
  public final Group clubDetailPoolClosedGroup;

  @NonNull
  public final TextView clubDetailPoolClosedText;

  @NonNull
  public final ClubHourSectionItemView clubDetailPoolHours;

  @NonNull
  public final View clubDetailPoolHoursDivider;

  @NonNull
  public final ProgressBar clubDetailProgressBar;

  @NonNull
  public final AppCompatButton clubDetailSeeClassListing;

  @NonNull
  public final AppCompatButton clubDetailStartYourMembership;

  @NonNull
  public final DetailsTagView clubDetailsStateTag;

  @NonNull
  public final ClubInfoView clubInfoView;

  @NonNull
  public final Toolbar clubToolbar;

  @NonNull
  public final AppCompatImageView clubToolbarBackButton;

  @NonNull
  public final TextView clubToolbarTitle;

  @NonNull
  public final AppCompatTextView feesApplyIcon;

  @NonNull
  public final AnimatedFavIconView heartIcon;

  @NonNull
  public final AppCompatTextView hoursLabel;

  /**
   * Not looked up by id. bind assigns the root view itself, so this is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout parentLayout;

  /**
   * A Group as well; toggling it toggles all the views it references at once.
   */
  @NonNull
  public final Group startMembershipGroup;

  @NonNull
  public final AppCompatTextView startMembershipText;

  /**
   * A Group whose referenced views are shown or hidden together through its visibility.
   */
  @NonNull
  public final Group tempCloseViewsGroup;

  @NonNull
  public final View tempClosedCard;

  @NonNull
  public final AppCompatTextView tempClosedMessage;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final View topIndicatorView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. It
   * stores each reference and does no lookup of its own.
   */
  private FragmentClubDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheetContainer, @NonNull AppBarLayout classDetailAppBarLayout,
      @NonNull CoordinatorLayout classDetailCoordinator,
      @NonNull AppCompatTextView clubDetailAmenities, @NonNull View clubDetailAmenitiesDivider,
      @NonNull RecyclerView clubDetailAmenitiesList,
      @NonNull ClubHourSectionItemView clubDetailClubHours,
      @NonNull View clubDetailContactInfoDivider,
      @NonNull ConstraintLayout clubDetailContentLayout, @NonNull TextView clubDetailErrorText,
      @NonNull AppCompatTextView clubDetailFeesWarning,
      @NonNull AppCompatButton clubDetailFindTrainerButton, @NonNull TextView clubDetailImagesCount,
      @NonNull RecyclerView clubDetailImagesList, @NonNull NestedScrollView clubDetailInfoLayout,
      @NonNull View clubDetailKidHoursDivider, @NonNull TextView clubDetailKidsClubClosed,
      @NonNull View clubDetailKidsClubClosedDivider, @NonNull Group clubDetailKidsClubClosedGroup,
      @NonNull TextView clubDetailKidsClubClosedText,
      @NonNull ClubHourSectionItemView clubDetailKidsClubHours,
      @NonNull TextView clubDetailPoolClosed, @NonNull View clubDetailPoolClosedDivider,
      @NonNull Group clubDetailPoolClosedGroup, @NonNull TextView clubDetailPoolClosedText,
      @NonNull ClubHourSectionItemView clubDetailPoolHours,
      @NonNull View clubDetailPoolHoursDivider, @NonNull ProgressBar clubDetailProgressBar,
      @NonNull AppCompatButton clubDetailSeeClassListing,
      @NonNull AppCompatButton clubDetailStartYourMembership,
      @NonNull DetailsTagView clubDetailsStateTag, @NonNull ClubInfoView clubInfoView,
      @NonNull Toolbar clubToolbar, @NonNull AppCompatImageView clubToolbarBackButton,
      @NonNull TextView clubToolbarTitle, @NonNull AppCompatTextView feesApplyIcon,
      @NonNull AnimatedFavIconView heartIcon, @NonNull AppCompatTextView hoursLabel,
      @NonNull CoordinatorLayout parentLayout, @NonNull Group startMembershipGroup,
      @NonNull AppCompatTextView startMembershipText, @NonNull Group tempCloseViewsGroup,
      @NonNull View tempClosedCard, @NonNull AppCompatTextView tempClosedMessage,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull View topIndicatorView) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.classDetailAppBarLayout = classDetailAppBarLayout;
    this.classDetailCoordinator = classDetailCoordinator;
    this.clubDetailAmenities = clubDetailAmenities;
    this.clubDetailAmenitiesDivider = clubDetailAmenitiesDivider;
    this.clubDetailAmenitiesList = clubDetailAmenitiesList;
    this.clubDetailClubHours = clubDetailClubHours;
    this.clubDetailContactInfoDivider = clubDetailContactInfoDivider;
    this.clubDetailContentLayout = clubDetailContentLayout;
    this.clubDetailErrorText = clubDetailErrorText;
    this.clubDetailFeesWarning = clubDetailFeesWarning;
    this.clubDetailFindTrainerButton = clubDetailFindTrainerButton;
    this.clubDetailImagesCount = clubDetailImagesCount;
    this.clubDetailImagesList = clubDetailImagesList;
    this.clubDetailInfoLayout = clubDetailInfoLayout;
    this.clubDetailKidHoursDivider = clubDetailKidHoursDivider;
    this.clubDetailKidsClubClosed = clubDetailKidsClubClosed;
    this.clubDetailKidsClubClosedDivider = clubDetailKidsClubClosedDivider;
    this.clubDetailKidsClubClosedGroup = clubDetailKidsClubClosedGroup;
    this.clubDetailKidsClubClosedText = clubDetailKidsClubClosedText;
    this.clubDetailKidsClubHours = clubDetailKidsClubHours;
    this.clubDetailPoolClosed = clubDetailPoolClosed;
    this.clubDetailPoolClosedDivider = clubDetailPoolClosedDivider;
    this.clubDetailPoolClosedGroup = clubDetailPoolClosedGroup;
    this.clubDetailPoolClosedText = clubDetailPoolClosedText;
    this.clubDetailPoolHours = clubDetailPoolHours;
    this.clubDetailPoolHoursDivider = clubDetailPoolHoursDivider;
    this.clubDetailProgressBar = clubDetailProgressBar;
    this.clubDetailSeeClassListing = clubDetailSeeClassListing;
    this.clubDetailStartYourMembership = clubDetailStartYourMembership;
    this.clubDetailsStateTag = clubDetailsStateTag;
    this.clubInfoView = clubInfoView;
    this.clubToolbar = clubToolbar;
    this.clubToolbarBackButton = clubToolbarBackButton;
    this.clubToolbarTitle = clubToolbarTitle;
    this.feesApplyIcon = feesApplyIcon;
    this.heartIcon = heartIcon;
    this.hoursLabel = hoursLabel;
    this.parentLayout = parentLayout;
    this.startMembershipGroup = startMembershipGroup;
    this.startMembershipText = startMembershipText;
    this.tempCloseViewsGroup = tempCloseViewsGroup;
    this.tempClosedCard = tempClosedCard;
    this.tempClosedMessage = tempClosedMessage;
    this.toolbarLayout = toolbarLayout;
    this.topIndicatorView = topIndicatorView;
  }

  /**
   * Returns the view passed to bind, typed as CoordinatorLayout because bind cast it to that type
   * before constructing.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the top view is not attached anywhere and gets no layout params
   * from a container. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentClubDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachment off, so parent, if given, only supplies layout params.
   * Attaching, when requested, is done by hand afterwards.
   */
  @NonNull
  public static FragmentClubDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here matters. With true, LayoutInflater.inflate would return parent instead of
    // the inflated view, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_club_detail, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException after the
    // layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so when a required view is missing the exception is thrown
    // while root is already a child of parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's top view, a CoordinatorLayout. If all lookups succeed but it is
   * some other class, the cast for parentLayout throws ClassCastException. The order of the
   * lookups decides which missing view is reported when several are absent.
   */
  @NonNull
  public static FragmentClubDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before each search so that, if the
    // search fails, the code after the labeled block can still report which id was missing.
    int id;
    // Each lookup that returns null breaks out of this block and skips all later lookups. For
    // example, if heartIcon is absent, hoursLabel and every view after it are never searched, and
    // the error names heartIcon.
    missingId: {
      id = R.id.bottomSheetContainer;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null rather than throwing when no view has the id. The result type is inferred from the
      // variable, so a view of an incompatible class fails with ClassCastException at this
      // assignment.
      FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.classDetailAppBarLayout;
      AppBarLayout classDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (classDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.classDetailCoordinator;
      CoordinatorLayout classDetailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (classDetailCoordinator == null) {
        break missingId;
      }

      id = R.id.clubDetailAmenities;
      AppCompatTextView clubDetailAmenities = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailAmenities == null) {
        break missingId;
      }

      id = R.id.clubDetailAmenitiesDivider;
      View clubDetailAmenitiesDivider = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailAmenitiesDivider == null) {
        break missingId;
      }

      id = R.id.clubDetailAmenitiesList;
      RecyclerView clubDetailAmenitiesList = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailAmenitiesList == null) {
        break missingId;
      }

      id = R.id.clubDetailClubHours;
      // Custom view classes are matched the same way: the view inflated under this id must be a
      // ClubHourSectionItemView or a subclass, or the assignment throws ClassCastException.
      ClubHourSectionItemView clubDetailClubHours = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailClubHours == null) {
        break missingId;
      }

      id = R.id.clubDetailContactInfoDivider;
      View clubDetailContactInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailContactInfoDivider == null) {
        break missingId;
      }

      id = R.id.clubDetailContentLayout;
      ConstraintLayout clubDetailContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailContentLayout == null) {
        break missingId;
      }

      id = R.id.clubDetailErrorText;
      TextView clubDetailErrorText = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailErrorText == null) {
        break missingId;
      }

      id = R.id.clubDetailFeesWarning;
      AppCompatTextView clubDetailFeesWarning = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailFeesWarning == null) {
        break missingId;
      }

      id = R.id.clubDetailFindTrainerButton;
      AppCompatButton clubDetailFindTrainerButton = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailFindTrainerButton == null) {
        break missingId;
      }

      id = R.id.clubDetailImagesCount;
      TextView clubDetailImagesCount = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailImagesCount == null) {
        break missingId;
      }

      id = R.id.clubDetailImagesList;
      RecyclerView clubDetailImagesList = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailImagesList == null) {
        break missingId;
      }

      id = R.id.clubDetailInfoLayout;
      NestedScrollView clubDetailInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailInfoLayout == null) {
        break missingId;
      }

      id = R.id.clubDetailKidHoursDivider;
      View clubDetailKidHoursDivider = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailKidHoursDivider == null) {
        break missingId;
      }

      id = R.id.clubDetailKidsClubClosed;
      TextView clubDetailKidsClubClosed = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailKidsClubClosed == null) {
        break missingId;
      }

      id = R.id.clubDetailKidsClubClosedDivider;
      View clubDetailKidsClubClosedDivider = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailKidsClubClosedDivider == null) {
        break missingId;
      }

      id = R.id.clubDetailKidsClubClosedGroup;
      Group clubDetailKidsClubClosedGroup = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailKidsClubClosedGroup == null) {
        break missingId;
      }

      id = R.id.clubDetailKidsClubClosedText;
      TextView clubDetailKidsClubClosedText = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailKidsClubClosedText == null) {
        break missingId;
      }

      id = R.id.clubDetailKidsClubHours;
      ClubHourSectionItemView clubDetailKidsClubHours = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailKidsClubHours == null) {
        break missingId;
      }

      id = R.id.clubDetailPoolClosed;
      TextView clubDetailPoolClosed = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailPoolClosed == null) {
        break missingId;
      }

      id = R.id.clubDetailPoolClosedDivider;
      View clubDetailPoolClosedDivider = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailPoolClosedDivider == null) {
        break missingId;
      }

      id = R.id.clubDetailPoolClosedGroup;
      Group clubDetailPoolClosedGroup = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailPoolClosedGroup == null) {
        break missingId;
      }

      id = R.id.clubDetailPoolClosedText;
      TextView clubDetailPoolClosedText = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailPoolClosedText == null) {
        break missingId;
      }

      id = R.id.clubDetailPoolHours;
      ClubHourSectionItemView clubDetailPoolHours = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailPoolHours == null) {
        break missingId;
      }

      id = R.id.clubDetailPoolHoursDivider;
      View clubDetailPoolHoursDivider = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailPoolHoursDivider == null) {
        break missingId;
      }

      id = R.id.clubDetailProgressBar;
      ProgressBar clubDetailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.clubDetailSeeClassListing;
      AppCompatButton clubDetailSeeClassListing = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailSeeClassListing == null) {
        break missingId;
      }

      id = R.id.clubDetailStartYourMembership;
      AppCompatButton clubDetailStartYourMembership = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailStartYourMembership == null) {
        break missingId;
      }

      id = R.id.clubDetailsStateTag;
      DetailsTagView clubDetailsStateTag = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailsStateTag == null) {
        break missingId;
      }

      id = R.id.clubInfoView;
      ClubInfoView clubInfoView = ViewBindings.findChildViewById(rootView, id);
      if (clubInfoView == null) {
        break missingId;
      }

      id = R.id.clubToolbar;
      Toolbar clubToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clubToolbar == null) {
        break missingId;
      }

      id = R.id.clubToolbarBackButton;
      AppCompatImageView clubToolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (clubToolbarBackButton == null) {
        break missingId;
      }

      id = R.id.clubToolbarTitle;
      TextView clubToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (clubToolbarTitle == null) {
        break missingId;
      }

      id = R.id.feesApplyIcon;
      AppCompatTextView feesApplyIcon = ViewBindings.findChildViewById(rootView, id);
      if (feesApplyIcon == null) {
        break missingId;
      }

      id = R.id.heartIcon;
      AnimatedFavIconView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.hoursLabel;
      AppCompatTextView hoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (hoursLabel == null) {
        break missingId;
      }

      // The root is taken directly instead of searched, because findChildViewById only looks below
      // rootView. A cast cannot yield null for a non-null view, so this step needs no null check
      // and cannot break out of the block.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;

      id = R.id.startMembershipGroup;
      Group startMembershipGroup = ViewBindings.findChildViewById(rootView, id);
      if (startMembershipGroup == null) {
        break missingId;
      }

      id = R.id.startMembershipText;
      AppCompatTextView startMembershipText = ViewBindings.findChildViewById(rootView, id);
      if (startMembershipText == null) {
        break missingId;
      }

      id = R.id.tempCloseViewsGroup;
      Group tempCloseViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (tempCloseViewsGroup == null) {
        break missingId;
      }

      id = R.id.tempClosedCard;
      View tempClosedCard = ViewBindings.findChildViewById(rootView, id);
      if (tempClosedCard == null) {
        break missingId;
      }

      id = R.id.tempClosedMessage;
      AppCompatTextView tempClosedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tempClosedMessage == null) {
        break missingId;
      }

      // This id and the next are snake_case while their fields are camelCase. For example,
      // toolbar_layout is stored as toolbarLayout, so a search for the field name will not find
      // the id.
      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.top_indicator_view;
      View topIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topIndicatorView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null. They must follow
      // the constructor's parameter order exactly: swapping two arguments of the same type, such
      // as two View dividers, would still compile but would bind the wrong views.
      return new FragmentClubDetailBinding((CoordinatorLayout) rootView, bottomSheetContainer,
          classDetailAppBarLayout, classDetailCoordinator, clubDetailAmenities,
          clubDetailAmenitiesDivider, clubDetailAmenitiesList, clubDetailClubHours,
          clubDetailContactInfoDivider, clubDetailContentLayout, clubDetailErrorText,
          clubDetailFeesWarning, clubDetailFindTrainerButton, clubDetailImagesCount,
          clubDetailImagesList, clubDetailInfoLayout, clubDetailKidHoursDivider,
          clubDetailKidsClubClosed, clubDetailKidsClubClosedDivider, clubDetailKidsClubClosedGroup,
          clubDetailKidsClubClosedText, clubDetailKidsClubHours, clubDetailPoolClosed,
          clubDetailPoolClosedDivider, clubDetailPoolClosedGroup, clubDetailPoolClosedText,
          clubDetailPoolHours, clubDetailPoolHoursDivider, clubDetailProgressBar,
          clubDetailSeeClassListing, clubDetailStartYourMembership, clubDetailsStateTag,
          clubInfoView, clubToolbar, clubToolbarBackButton, clubToolbarTitle, feesApplyIcon,
          heartIcon, hoursLabel, parentLayout, startMembershipGroup, startMembershipText,
          tempCloseViewsGroup, tempClosedCard, tempClosedMessage, toolbarLayout, topIndicatorView);
    }
    // This is reached only through a break, so id is the id of the view that was not found.
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.melrara.android:id/heartIcon".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's non-null result: a caller gets this exception instead of a
    // binding with a missing field. The message holds only the resource name, so the first missing
    // view in lookup order is the one reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
