/*
 * Turns the inflated fragment_cc_sessions layout into one object with a typed, non-null reference
 * to each of its twenty-six named views, so callers reach views through fields instead of repeated
 * lookups. There are two ways in: inflate builds the view tree from the layout and passes its root
 * to bind, or bind can be called on a root that is already inflated. bind looks up every child
 * view by id and calls the private constructor only after all are found, so a binding never exists
 * with a null field. The root must be a CoordinatorLayout, because bind casts it to one.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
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

public final class FragmentCcSessionsBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to CoordinatorLayout. It is kept private and reached only
   * through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView ccSessionsErrorIcon;

  @NonNull
  public final AppCompatTextView ccSessionsErrorSubtitle;

  /**
   * This is a ConstraintLayout Group, so changing its visibility changes the visibility of every
   * view it references. The layout decides which views those are.
   */
  @NonNull
  public final Group ccSessionsErrorText;

  @NonNull
  public final AppCompatTextView ccSessionsErrorTitle;

  /**
   * The type is the app's own view class, so the layout must declare this class at this id. Any
   * other class makes bind fail with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final PrimaryFiltersBar ccSessionsPrimaryFiltersBar;

  @NonNull
  public final ProgressBar ccSessionsProgressBar;

  @NonNull
  public final RecyclerView ccSessionsRecycler;

  @NonNull
  public final ImageView ccSessionsScheduleBtn;

  @NonNull
  public final ImageView closeInfoCardIcon;

  @NonNull
  public final AppCompatTextView clubPhone;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppCompatTextView contactInfoText;

  @NonNull
  public final HorizontalCalendarList horizontalCalendar;

  @NonNull
  public final CardView infoCard;

  @NonNull
  public final RecyclerView infoCardRecyclerView;

  @NonNull
  public final TextView infoCardTitle;

  @NonNull
  public final ScrollView noCCSContainer;

  @NonNull
  public final AppCompatButton noCCSsCta;

  @NonNull
  public final AppCompatTextView noCCSsSubTitle;

  @NonNull
  public final AppCompatTextView noCCSsTitle;

  @NonNull
  public final AppCompatTextView rescheduleCCSSecondaryInfo;

  @NonNull
  public final AppCompatTextView rescheduleCCSTernaryInfo;

  @NonNull
  public final AppCompatTextView rescheduleCCSTitle;

  /**
   * This is also a Group, so setting its visibility applies to each view it references in the
   * layout.
   */
  @NonNull
  public final Group rescheduleCCSViews;

  /**
   * A Barrier is never drawn. It only gives other constraints a line that follows the outer edge
   * of the views it references.
   */
  @NonNull
  public final Barrier topInfoBarrier;

  /**
   * The constructor is private, so the only way to get an instance is through bind or inflate.
   * Those methods have already checked every argument for null, and this body just stores the
   * references.
   */
  private FragmentCcSessionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView ccSessionsErrorIcon,
      @NonNull AppCompatTextView ccSessionsErrorSubtitle, @NonNull Group ccSessionsErrorText,
      @NonNull AppCompatTextView ccSessionsErrorTitle,
      @NonNull PrimaryFiltersBar ccSessionsPrimaryFiltersBar,
      @NonNull ProgressBar ccSessionsProgressBar, @NonNull RecyclerView ccSessionsRecycler,
      @NonNull ImageView ccSessionsScheduleBtn, @NonNull ImageView closeInfoCardIcon,
      @NonNull AppCompatTextView clubPhone, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull AppCompatTextView contactInfoText,
      @NonNull HorizontalCalendarList horizontalCalendar, @NonNull CardView infoCard,
      @NonNull RecyclerView infoCardRecyclerView, @NonNull TextView infoCardTitle,
      @NonNull ScrollView noCCSContainer, @NonNull AppCompatButton noCCSsCta,
      @NonNull AppCompatTextView noCCSsSubTitle, @NonNull AppCompatTextView noCCSsTitle,
      @NonNull AppCompatTextView rescheduleCCSSecondaryInfo,
      @NonNull AppCompatTextView rescheduleCCSTernaryInfo,
      @NonNull AppCompatTextView rescheduleCCSTitle, @NonNull Group rescheduleCCSViews,
      @NonNull Barrier topInfoBarrier) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ccSessionsErrorIcon = ccSessionsErrorIcon;
    this.ccSessionsErrorSubtitle = ccSessionsErrorSubtitle;
    this.ccSessionsErrorText = ccSessionsErrorText;
    this.ccSessionsErrorTitle = ccSessionsErrorTitle;
    this.ccSessionsPrimaryFiltersBar = ccSessionsPrimaryFiltersBar;
    this.ccSessionsProgressBar = ccSessionsProgressBar;
    this.ccSessionsRecycler = ccSessionsRecycler;
    this.ccSessionsScheduleBtn = ccSessionsScheduleBtn;
    this.closeInfoCardIcon = closeInfoCardIcon;
    this.clubPhone = clubPhone;
    this.collapsingToolbar = collapsingToolbar;
    this.contactInfoText = contactInfoText;
    this.horizontalCalendar = horizontalCalendar;
    this.infoCard = infoCard;
    this.infoCardRecyclerView = infoCardRecyclerView;
    this.infoCardTitle = infoCardTitle;
    this.noCCSContainer = noCCSContainer;
    this.noCCSsCta = noCCSsCta;
    this.noCCSsSubTitle = noCCSsSubTitle;
    this.noCCSsTitle = noCCSsTitle;
    this.rescheduleCCSSecondaryInfo = rescheduleCCSSecondaryInfo;
    this.rescheduleCCSTernaryInfo = rescheduleCCSTernaryInfo;
    this.rescheduleCCSTitle = rescheduleCCSTitle;
    this.rescheduleCCSViews = rescheduleCCSViews;
    this.topInfoBarrier = topInfoBarrier;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that was passed to bind, typed as CoordinatorLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentCcSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the layout parameters on the root in the XML are not resolved
    // against any container. Use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCcSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding the root to it. This keeps the return value the layout's own root.
    // With true, the inflater would return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_cc_sessions, parent, false);
    if (attachToParent) {
      // @Nullable only holds when attachToParent is false. If it is true and parent is null, this
      // call throws a NullPointerException.
      parent.addView(root);
    }
    // Attaching happens before the lookup. If a view is missing, bind throws while the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout that contains a view at each id below. It may come from
   * inflate or from any other inflation.
   */
  @NonNull
  public static FragmentCcSessionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block is the failure exit. Each break skips the return and falls through to the
    // throw after the block, with id still holding the id that was not found.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself, and returns null when rootView is not a ViewGroup. The result is cast to the
      // declared type, so a view of another class at this id throws ClassCastException rather than
      // returning null.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ccSessionsErrorIcon;
      AppCompatImageView ccSessionsErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ccSessionsErrorIcon == null) {
        break missingId;
      }

      id = R.id.ccSessionsErrorSubtitle;
      AppCompatTextView ccSessionsErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ccSessionsErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.ccSessionsErrorText;
      Group ccSessionsErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ccSessionsErrorText == null) {
        break missingId;
      }

      id = R.id.ccSessionsErrorTitle;
      AppCompatTextView ccSessionsErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (ccSessionsErrorTitle == null) {
        break missingId;
      }

      id = R.id.ccSessionsPrimaryFiltersBar;
      PrimaryFiltersBar ccSessionsPrimaryFiltersBar = ViewBindings.findChildViewById(rootView, id);
      if (ccSessionsPrimaryFiltersBar == null) {
        break missingId;
      }

      id = R.id.ccSessionsProgressBar;
      ProgressBar ccSessionsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ccSessionsProgressBar == null) {
        break missingId;
      }

      id = R.id.ccSessionsRecycler;
      RecyclerView ccSessionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ccSessionsRecycler == null) {
        break missingId;
      }

      id = R.id.ccSessionsScheduleBtn;
      ImageView ccSessionsScheduleBtn = ViewBindings.findChildViewById(rootView, id);
      if (ccSessionsScheduleBtn == null) {
        break missingId;
      }

      id = R.id.closeInfoCardIcon;
      // Lookups run in a fixed order, and the first null ends the search. For example, if
      // closeInfoCardIcon and clubPhone are both absent, the break here names only
      // closeInfoCardIcon, and clubPhone is reported only after this one is fixed.
      ImageView closeInfoCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeInfoCardIcon == null) {
        break missingId;
      }

      id = R.id.clubPhone;
      AppCompatTextView clubPhone = ViewBindings.findChildViewById(rootView, id);
      if (clubPhone == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.contactInfoText;
      AppCompatTextView contactInfoText = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoText == null) {
        break missingId;
      }

      id = R.id.horizontalCalendar;
      HorizontalCalendarList horizontalCalendar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCalendar == null) {
        break missingId;
      }

      id = R.id.infoCard;
      CardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.infoCardRecyclerView;
      RecyclerView infoCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (infoCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.infoCardTitle;
      TextView infoCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoCardTitle == null) {
        break missingId;
      }

      id = R.id.noCCSContainer;
      ScrollView noCCSContainer = ViewBindings.findChildViewById(rootView, id);
      if (noCCSContainer == null) {
        break missingId;
      }

      id = R.id.noCCSsCta;
      AppCompatButton noCCSsCta = ViewBindings.findChildViewById(rootView, id);
      if (noCCSsCta == null) {
        break missingId;
      }

      id = R.id.noCCSsSubTitle;
      AppCompatTextView noCCSsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (noCCSsSubTitle == null) {
        break missingId;
      }

      id = R.id.noCCSsTitle;
      AppCompatTextView noCCSsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noCCSsTitle == null) {
        break missingId;
      }

      id = R.id.rescheduleCCSSecondaryInfo;
      AppCompatTextView rescheduleCCSSecondaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleCCSSecondaryInfo == null) {
        break missingId;
      }

      id = R.id.rescheduleCCSTernaryInfo;
      AppCompatTextView rescheduleCCSTernaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleCCSTernaryInfo == null) {
        break missingId;
      }

      id = R.id.rescheduleCCSTitle;
      AppCompatTextView rescheduleCCSTitle = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleCCSTitle == null) {
        break missingId;
      }

      id = R.id.rescheduleCCSViews;
      Group rescheduleCCSViews = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleCCSViews == null) {
        break missingId;
      }

      id = R.id.topInfoBarrier;
      Barrier topInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topInfoBarrier == null) {
        break missingId;
      }

      // This line is reached only after all twenty-six lookups returned non-null. The cast throws
      // ClassCastException if the layout's root is not a CoordinatorLayout.
      return new FragmentCcSessionsBinding((CoordinatorLayout) rootView, appBarLayout,
          ccSessionsErrorIcon, ccSessionsErrorSubtitle, ccSessionsErrorText, ccSessionsErrorTitle,
          ccSessionsPrimaryFiltersBar, ccSessionsProgressBar, ccSessionsRecycler,
          ccSessionsScheduleBtn, closeInfoCardIcon, clubPhone, collapsingToolbar, contactInfoText,
          horizontalCalendar, infoCard, infoCardRecyclerView, infoCardTitle, noCCSContainer,
          noCCSsCta, noCCSsSubTitle, noCCSsTitle, rescheduleCCSSecondaryInfo,
          rescheduleCCSTernaryInfo, rescheduleCCSTitle, rescheduleCCSViews, topInfoBarrier);
    }
    // getResourceName returns the full package:type/entry form, so a missing clubPhone produces a
    // message ending in the package name followed by ":id/clubPhone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
