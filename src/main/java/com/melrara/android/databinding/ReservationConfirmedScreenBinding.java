/*
 * Binds reservation_confirmed_screen, a ConstraintLayout root with twenty-three required child
 * views, to final typed fields. inflate builds the tree from R.layout.reservation_confirmed_screen
 * and forwards its root to bind. bind looks the children up one by one, in the order the fields
 * are declared, and keeps the current ID in id. The first lookup that returns null ends the
 * labeled block and turns that ID into the message of a NullPointerException. Only after all
 * twenty-three succeed does the private constructor store them, so every public field of a built
 * binding refers to a found view.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

public final class ReservationConfirmedScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind gets it by casting the view it was given, so a root of another class
   * fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility setting to the views it
   * references, so hiding it hides that whole set at once.
   */
  @NonNull
  public final Group classDetailsSection;

  /**
   * Typed as plain View, so a view of any class under R.id.clubDivider is accepted without a cast
   * failure.
   */
  @NonNull
  public final View clubDivider;

  @NonNull
  public final CardView infoCardView;

  /**
   * A ScrollView held as a child, distinct from the ConstraintLayout root; the binding never
   * scrolls or sizes it.
   */
  @NonNull
  public final ScrollView infoContainer;

  /**
   * Plain View like clubDivider; the lookup requires no particular class for it.
   */
  @NonNull
  public final View locationDivider;

  /**
   * The label and value text views come in pairs, For and In, each with its own ID; the binding
   * stores them without setting any text.
   */
  @NonNull
  public final AppCompatTextView reservationConfirmedForLabelView;

  @NonNull
  public final AppCompatTextView reservationConfirmedForValueView;

  @NonNull
  public final AppCompatTextView reservationConfirmedInLabelView;

  @NonNull
  public final AppCompatTextView reservationConfirmedInValueView;

  @NonNull
  public final AppCompatTextView reservationConfirmedScreenAt;

  @NonNull
  public final AppCompatTextView reservationConfirmedScreenAtPlace;

  /**
   * The lookup casts to ImageView, so an AppCompatImageView under
   * R.id.reservationConfirmedScreenCheck also matches, being a subclass.
   */
  @NonNull
  public final ImageView reservationConfirmedScreenCheck;

  @NonNull
  public final AppCompatTextView reservationConfirmedScreenDate;

  @NonNull
  public final AppCompatTextView reservationConfirmedScreenDescription;

  /**
   * The only button in the binding, typed AppCompatButton; the binding attaches no listener to it.
   */
  @NonNull
  public final AppCompatButton reservationConfirmedScreenDone;

  @NonNull
  public final AppCompatTextView reservationConfirmedScreenLocation;

  @NonNull
  public final ImageView reservationConfirmedScreenLocationIcon;

  /**
   * Although its name says button, the lookup casts this view to ImageView.
   */
  @NonNull
  public final ImageView reservationConfirmedScreenShareButton;

  /**
   * LottieAnimationView from the Lottie library, which plays an animation loaded into it; the
   * binding neither loads nor starts one.
   */
  @NonNull
  public final LottieAnimationView reservationConfirmedScreenShareIconProgress;

  @NonNull
  public final AppCompatTextView reservationConfirmedScreenSubtitle;

  @NonNull
  public final AppCompatTextView reservationConfirmedScreenTime;

  @NonNull
  public final AppCompatTextView reservationConfirmedScreenTitle;

  /**
   * Last field and last lookup; if any earlier view is missing, this one is never searched for.
   */
  @NonNull
  public final AppCompatTextView waitlistPositionInfo;

  /**
   * Takes the views in the same order bind finds them; every argument has already been checked as
   * non-null, and each is stored unchanged.
   */
  private ReservationConfirmedScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group classDetailsSection, @NonNull View clubDivider,
      @NonNull CardView infoCardView, @NonNull ScrollView infoContainer,
      @NonNull View locationDivider, @NonNull AppCompatTextView reservationConfirmedForLabelView,
      @NonNull AppCompatTextView reservationConfirmedForValueView,
      @NonNull AppCompatTextView reservationConfirmedInLabelView,
      @NonNull AppCompatTextView reservationConfirmedInValueView,
      @NonNull AppCompatTextView reservationConfirmedScreenAt,
      @NonNull AppCompatTextView reservationConfirmedScreenAtPlace,
      @NonNull ImageView reservationConfirmedScreenCheck,
      @NonNull AppCompatTextView reservationConfirmedScreenDate,
      @NonNull AppCompatTextView reservationConfirmedScreenDescription,
      @NonNull AppCompatButton reservationConfirmedScreenDone,
      @NonNull AppCompatTextView reservationConfirmedScreenLocation,
      @NonNull ImageView reservationConfirmedScreenLocationIcon,
      @NonNull ImageView reservationConfirmedScreenShareButton,
      @NonNull LottieAnimationView reservationConfirmedScreenShareIconProgress,
      @NonNull AppCompatTextView reservationConfirmedScreenSubtitle,
      @NonNull AppCompatTextView reservationConfirmedScreenTime,
      @NonNull AppCompatTextView reservationConfirmedScreenTitle,
      @NonNull AppCompatTextView waitlistPositionInfo) {
    this.rootView = rootView;
    this.classDetailsSection = classDetailsSection;
    this.clubDivider = clubDivider;
    this.infoCardView = infoCardView;
    this.infoContainer = infoContainer;
    this.locationDivider = locationDivider;
    this.reservationConfirmedForLabelView = reservationConfirmedForLabelView;
    this.reservationConfirmedForValueView = reservationConfirmedForValueView;
    this.reservationConfirmedInLabelView = reservationConfirmedInLabelView;
    this.reservationConfirmedInValueView = reservationConfirmedInValueView;
    this.reservationConfirmedScreenAt = reservationConfirmedScreenAt;
    this.reservationConfirmedScreenAtPlace = reservationConfirmedScreenAtPlace;
    this.reservationConfirmedScreenCheck = reservationConfirmedScreenCheck;
    this.reservationConfirmedScreenDate = reservationConfirmedScreenDate;
    this.reservationConfirmedScreenDescription = reservationConfirmedScreenDescription;
    this.reservationConfirmedScreenDone = reservationConfirmedScreenDone;
    this.reservationConfirmedScreenLocation = reservationConfirmedScreenLocation;
    this.reservationConfirmedScreenLocationIcon = reservationConfirmedScreenLocationIcon;
    this.reservationConfirmedScreenShareButton = reservationConfirmedScreenShareButton;
    this.reservationConfirmedScreenShareIconProgress = reservationConfirmedScreenShareIconProgress;
    this.reservationConfirmedScreenSubtitle = reservationConfirmedScreenSubtitle;
    this.reservationConfirmedScreenTime = reservationConfirmedScreenTime;
    this.reservationConfirmedScreenTitle = reservationConfirmedScreenTitle;
    this.waitlistPositionInfo = waitlistPositionInfo;
  }

  /**
   * Returns the same ConstraintLayout that bind was given, narrowed from ViewBinding's View return
   * type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the result has no container layout params until it is
   * added somewhere.
   */
  @NonNull
  public static ReservationConfirmedScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationConfirmedScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the new tree detached even when a parent is given; attachToParent
    // true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.reservation_confirmed_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationConfirmedScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the missing view.
    int id;
    missingId: {
      // First lookup: if R.id.classDetailsSection is absent, id already holds it when the block
      // breaks, so the message names that ID and nothing after it is searched.
      id = R.id.classDetailsSection;
      Group classDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (classDetailsSection == null) {
        break missingId;
      }

      id = R.id.clubDivider;
      View clubDivider = ViewBindings.findChildViewById(rootView, id);
      if (clubDivider == null) {
        break missingId;
      }

      id = R.id.infoCardView;
      // Assigning the generic result to a CardView casts it, so a view of another class under this
      // ID throws ClassCastException rather than the missing-view error.
      CardView infoCardView = ViewBindings.findChildViewById(rootView, id);
      if (infoCardView == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      // Searched from the root, not from infoCardView, so the lookup does not depend on where the
      // ScrollView sits beneath the root.
      ScrollView infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.locationDivider;
      View locationDivider = ViewBindings.findChildViewById(rootView, id);
      if (locationDivider == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedForLabelView;
      // Example: if this ID exists but reservationConfirmedForValueView does not, the next check
      // breaks with id set to the value view's ID.
      AppCompatTextView reservationConfirmedForLabelView = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedForLabelView == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedForValueView;
      AppCompatTextView reservationConfirmedForValueView = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedForValueView == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedInLabelView;
      AppCompatTextView reservationConfirmedInLabelView = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedInLabelView == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedInValueView;
      AppCompatTextView reservationConfirmedInValueView = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedInValueView == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenAt;
      AppCompatTextView reservationConfirmedScreenAt = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenAt == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenAtPlace;
      AppCompatTextView reservationConfirmedScreenAtPlace = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenAtPlace == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenCheck;
      ImageView reservationConfirmedScreenCheck = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenCheck == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenDate;
      AppCompatTextView reservationConfirmedScreenDate = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenDate == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenDescription;
      AppCompatTextView reservationConfirmedScreenDescription = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenDescription == null) {
        break missingId;
      }

      // Each lookup reassigns id before searching, so id always names the view currently being
      // sought.
      id = R.id.reservationConfirmedScreenDone;
      AppCompatButton reservationConfirmedScreenDone = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenDone == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenLocation;
      AppCompatTextView reservationConfirmedScreenLocation = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenLocation == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenLocationIcon;
      ImageView reservationConfirmedScreenLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenLocationIcon == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenShareButton;
      ImageView reservationConfirmedScreenShareButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenShareButton == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenShareIconProgress;
      // The local's LottieAnimationView type drives the cast on the generic lookup, so the layout
      // must place that class, or a subclass, under this ID.
      LottieAnimationView reservationConfirmedScreenShareIconProgress = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenShareIconProgress == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenSubtitle;
      AppCompatTextView reservationConfirmedScreenSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenSubtitle == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenTime;
      AppCompatTextView reservationConfirmedScreenTime = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenTime == null) {
        break missingId;
      }

      id = R.id.reservationConfirmedScreenTitle;
      AppCompatTextView reservationConfirmedScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationConfirmedScreenTitle == null) {
        break missingId;
      }

      id = R.id.waitlistPositionInfo;
      AppCompatTextView waitlistPositionInfo = ViewBindings.findChildViewById(rootView, id);
      if (waitlistPositionInfo == null) {
        break missingId;
      }

      // Reached only after all twenty-three checks pass; the root cast is the last step and can
      // still throw if the root is not a ConstraintLayout.
      return new ReservationConfirmedScreenBinding((ConstraintLayout) rootView, classDetailsSection,
          clubDivider, infoCardView, infoContainer, locationDivider,
          reservationConfirmedForLabelView, reservationConfirmedForValueView,
          reservationConfirmedInLabelView, reservationConfirmedInValueView,
          reservationConfirmedScreenAt, reservationConfirmedScreenAtPlace,
          reservationConfirmedScreenCheck, reservationConfirmedScreenDate,
          reservationConfirmedScreenDescription, reservationConfirmedScreenDone,
          reservationConfirmedScreenLocation, reservationConfirmedScreenLocationIcon,
          reservationConfirmedScreenShareButton, reservationConfirmedScreenShareIconProgress,
          reservationConfirmedScreenSubtitle, reservationConfirmedScreenTime,
          reservationConfirmedScreenTitle, waitlistPositionInfo);
    }
    // Turns the failed ID into its package:type/entry resource name for the message;
    // getResourceName throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
