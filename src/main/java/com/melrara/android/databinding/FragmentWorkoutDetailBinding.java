/*
 * Holds typed references to the views of the workout detail layout so callers can reach them
 * without their own id lookups. A caller either inflates the layout through one of the inflate
 * methods, which hand the new hierarchy to bind, or passes an already inflated hierarchy straight
 * to bind. bind looks each view up by id in a fixed order and throws at the first one it cannot
 * find. When every lookup succeeds, it passes the views to the private constructor, which keeps
 * them in final fields. The binding shares those view objects with the hierarchy, and getRoot
 * returns the top view of that hierarchy.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * Instances are built only inside bind, because the constructor is private and bind is its only
 * caller. A binding therefore never exists with a view missing, and each field keeps pointing at
 * the same view for the life of the object.
 */
public final class FragmentWorkoutDetailBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which fulfils the ViewBinding contract. It is the same
   * object as frameLayout, since bind uses the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here down, except frameLayout, holds the view that bind found under the
   * id of the same name, with the type bind declared for it. If the layout gives that id a view of
   * another type, the assignment in bind fails with a ClassCastException and no binding is
   * produced.
   */
  @NonNull
  public final ConstraintLayout ctaPrimaryActionView;

  @NonNull
  public final AppCompatImageView ctaPrimaryLock;

  @NonNull
  public final AppCompatTextView ctaPrimarySubTitleText;

  @NonNull
  public final LinearLayout ctaPrimaryTextElements;

  @NonNull
  public final AppCompatTextView ctaPrimaryTitleText;

  @NonNull
  public final FrameLayout ctaSecondaryActionView;

  @NonNull
  public final CoordinatorLayout detailCoordinator;

  @NonNull
  public final ImageView detailDurationIcon;

  @NonNull
  public final TextView detailDurationLabel;

  @NonNull
  public final ImageView detailEquipmentIcon;

  @NonNull
  public final TextView detailEquipmentLabel;

  @NonNull
  public final ImageView detailFormatIcon;

  @NonNull
  public final AppCompatTextView detailFormatLabel;

  @NonNull
  public final ImageView detailIntensityIcon;

  @NonNull
  public final TextView detailIntensityLabel;

  @NonNull
  public final ProgressBar detailLoadingPreview;

  @NonNull
  public final RecyclerView detailPlaylist;

  @NonNull
  public final AppCompatTextView detailProficiencyLabel;

  @NonNull
  public final ProgressBar detailProgressBar;

  @NonNull
  public final NestedScrollView detailScrollView;

  @NonNull
  public final AppCompatTextView detailTitle;

  @NonNull
  public final AppCompatImageView errorBackButton;

  @NonNull
  public final AppCompatButton errorButton;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final TextView errorSubTitle;

  @NonNull
  public final TextView errorTitle;

  /**
   * Unlike the other public fields, this one is not looked up by id: bind fills it with the root
   * view itself, so it and getRoot hand back the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final AppCompatTextView musicSectionTitle;

  @NonNull
  public final RecyclerView recycleMusic;

  @NonNull
  public final AppCompatTextView showAllExercisesText;

  @NonNull
  public final ConstraintLayout viewCTA;

  @NonNull
  public final ConstraintLayout viewDetailUpperBody;

  @NonNull
  public final ConstraintLayout viewError;

  @NonNull
  public final ConstraintLayout viewFormat;

  @NonNull
  public final ConstraintLayout viewMusic;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewSpacer;

  @NonNull
  public final ConstraintLayout viewWhatToExpect;

  @NonNull
  public final AppCompatTextView whatToExpectCoreLabel;

  @NonNull
  public final AppCompatTextView whatToExpectCoreText;

  @NonNull
  public final AppCompatTextView whatToExpectDescriptionText;

  @NonNull
  public final ImageView whatToExpectImage;

  @NonNull
  public final AppCompatTextView whatToExpectLowerBodyLabel;

  @NonNull
  public final AppCompatTextView whatToExpectLowerBodyText;

  @NonNull
  public final AppCompatTextView whatToExpectMusclesInvolved;

  @NonNull
  public final AppCompatTextView whatToExpectTitle;

  @NonNull
  public final AppCompatTextView whatToExpectUpperBodyLabel;

  @NonNull
  public final AppCompatTextView whatToExpectUpperBodyText;

  @NonNull
  public final ConstraintLayout whatYouWillDoSection;

  @NonNull
  public final AppCompatTextView whatYouWillDoTitle;

  /**
   * Takes the views in the same order as the fields are declared, and bind must pass them in
   * exactly this order. Many neighbouring parameters share a type, such as the run of
   * AppCompatTextView ones near the end, so swapping two of them would still compile but tie a
   * field to the wrong view.
   */
  private FragmentWorkoutDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctaPrimaryActionView, @NonNull AppCompatImageView ctaPrimaryLock,
      @NonNull AppCompatTextView ctaPrimarySubTitleText, @NonNull LinearLayout ctaPrimaryTextElements,
      @NonNull AppCompatTextView ctaPrimaryTitleText, @NonNull FrameLayout ctaSecondaryActionView,
      @NonNull CoordinatorLayout detailCoordinator, @NonNull ImageView detailDurationIcon,
      @NonNull TextView detailDurationLabel, @NonNull ImageView detailEquipmentIcon,
      @NonNull TextView detailEquipmentLabel, @NonNull ImageView detailFormatIcon,
      @NonNull AppCompatTextView detailFormatLabel, @NonNull ImageView detailIntensityIcon,
      @NonNull TextView detailIntensityLabel, @NonNull ProgressBar detailLoadingPreview,
      @NonNull RecyclerView detailPlaylist, @NonNull AppCompatTextView detailProficiencyLabel,
      @NonNull ProgressBar detailProgressBar, @NonNull NestedScrollView detailScrollView,
      @NonNull AppCompatTextView detailTitle, @NonNull AppCompatImageView errorBackButton,
      @NonNull AppCompatButton errorButton, @NonNull AppCompatImageView errorIcon,
      @NonNull TextView errorSubTitle, @NonNull TextView errorTitle,
      @NonNull ConstraintLayout frameLayout, @NonNull AppCompatTextView musicSectionTitle,
      @NonNull RecyclerView recycleMusic, @NonNull AppCompatTextView showAllExercisesText,
      @NonNull ConstraintLayout viewCTA, @NonNull ConstraintLayout viewDetailUpperBody,
      @NonNull ConstraintLayout viewError, @NonNull ConstraintLayout viewFormat,
      @NonNull ConstraintLayout viewMusic, @NonNull View viewSpacer,
      @NonNull ConstraintLayout viewWhatToExpect, @NonNull AppCompatTextView whatToExpectCoreLabel,
      @NonNull AppCompatTextView whatToExpectCoreText,
      @NonNull AppCompatTextView whatToExpectDescriptionText, @NonNull ImageView whatToExpectImage,
      @NonNull AppCompatTextView whatToExpectLowerBodyLabel,
      @NonNull AppCompatTextView whatToExpectLowerBodyText,
      @NonNull AppCompatTextView whatToExpectMusclesInvolved,
      @NonNull AppCompatTextView whatToExpectTitle,
      @NonNull AppCompatTextView whatToExpectUpperBodyLabel,
      @NonNull AppCompatTextView whatToExpectUpperBodyText,
      @NonNull ConstraintLayout whatYouWillDoSection, @NonNull AppCompatTextView whatYouWillDoTitle) {
    // Only stores references and checks nothing, because bind has already rejected every null
    // lookup before calling.
    this.rootView = rootView;
    this.ctaPrimaryActionView = ctaPrimaryActionView;
    this.ctaPrimaryLock = ctaPrimaryLock;
    this.ctaPrimarySubTitleText = ctaPrimarySubTitleText;
    this.ctaPrimaryTextElements = ctaPrimaryTextElements;
    this.ctaPrimaryTitleText = ctaPrimaryTitleText;
    this.ctaSecondaryActionView = ctaSecondaryActionView;
    this.detailCoordinator = detailCoordinator;
    this.detailDurationIcon = detailDurationIcon;
    this.detailDurationLabel = detailDurationLabel;
    this.detailEquipmentIcon = detailEquipmentIcon;
    this.detailEquipmentLabel = detailEquipmentLabel;
    this.detailFormatIcon = detailFormatIcon;
    this.detailFormatLabel = detailFormatLabel;
    this.detailIntensityIcon = detailIntensityIcon;
    this.detailIntensityLabel = detailIntensityLabel;
    this.detailLoadingPreview = detailLoadingPreview;
    this.detailPlaylist = detailPlaylist;
    this.detailProficiencyLabel = detailProficiencyLabel;
    this.detailProgressBar = detailProgressBar;
    this.detailScrollView = detailScrollView;
    this.detailTitle = detailTitle;
    this.errorBackButton = errorBackButton;
    this.errorButton = errorButton;
    this.errorIcon = errorIcon;
    this.errorSubTitle = errorSubTitle;
    this.errorTitle = errorTitle;
    this.frameLayout = frameLayout;
    this.musicSectionTitle = musicSectionTitle;
    this.recycleMusic = recycleMusic;
    this.showAllExercisesText = showAllExercisesText;
    this.viewCTA = viewCTA;
    this.viewDetailUpperBody = viewDetailUpperBody;
    this.viewError = viewError;
    this.viewFormat = viewFormat;
    this.viewMusic = viewMusic;
    this.viewSpacer = viewSpacer;
    this.viewWhatToExpect = viewWhatToExpect;
    this.whatToExpectCoreLabel = whatToExpectCoreLabel;
    this.whatToExpectCoreText = whatToExpectCoreText;
    this.whatToExpectDescriptionText = whatToExpectDescriptionText;
    this.whatToExpectImage = whatToExpectImage;
    this.whatToExpectLowerBodyLabel = whatToExpectLowerBodyLabel;
    this.whatToExpectLowerBodyText = whatToExpectLowerBodyText;
    this.whatToExpectMusclesInvolved = whatToExpectMusclesInvolved;
    this.whatToExpectTitle = whatToExpectTitle;
    this.whatToExpectUpperBodyLabel = whatToExpectUpperBodyLabel;
    this.whatToExpectUpperBodyText = whatToExpectUpperBodyText;
    this.whatYouWillDoSection = whatYouWillDoSection;
    this.whatYouWillDoTitle = whatYouWillDoTitle;
  }

  /**
   * Returns the root stored at construction, narrowed from the View that ViewBinding declares to
   * ConstraintLayout, so callers can use it as a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, for callers that will place the root
   * themselves. With a null parent the inflater does not create layout params for the root from
   * its layout attributes.
   */
  @NonNull
  public static FragmentWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView and that call throws on a null parent.
   */
  @NonNull
  public static FragmentWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params that suit it. Passing false stops the
    // inflater from attaching: if it attached, it would return parent instead of the inflated
    // root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_workout_detail, parent, false);
    // Attaching happens here only on request, after inflation, so the value handed to bind is
    // always the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any id missing from the layout surfaces here as the exception thrown by bind. With
    // attachToParent true, the root has already been added to parent by then and stays there.
    return bind(root);
  }

  /**
   * Accepts a hierarchy inflated elsewhere as well as one from inflate. It only reads the
   * hierarchy and changes nothing in it, so a failed call leaves the views as they were.
   */
  @NonNull
  public static FragmentWorkoutDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves this labelled block with a break, skipping the return. The code
    // after the block therefore runs only when some view is missing, and the variable id carries
    // out which one.
    missingId: {
      // id is set before each lookup, not after, so that at the break it still names the view that
      // was not found. A lookup added without its own assignment would report the previous view's
      // id in the error.
      id = R.id.ctaPrimaryActionView;
      // findChildViewById searches the descendants of rootView, not rootView itself. That is why
      // the root is taken by a cast further down instead of by id.
      ConstraintLayout ctaPrimaryActionView = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant carries this id. Lookups run in field order, so when
      // several views are missing, only the first one in that order is reported.
      if (ctaPrimaryActionView == null) {
        break missingId;
      }

      id = R.id.ctaPrimaryLock;
      AppCompatImageView ctaPrimaryLock = ViewBindings.findChildViewById(rootView, id);
      if (ctaPrimaryLock == null) {
        break missingId;
      }

      id = R.id.ctaPrimarySubTitleText;
      AppCompatTextView ctaPrimarySubTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ctaPrimarySubTitleText == null) {
        break missingId;
      }

      id = R.id.ctaPrimaryTextElements;
      LinearLayout ctaPrimaryTextElements = ViewBindings.findChildViewById(rootView, id);
      if (ctaPrimaryTextElements == null) {
        break missingId;
      }

      id = R.id.ctaPrimaryTitleText;
      AppCompatTextView ctaPrimaryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ctaPrimaryTitleText == null) {
        break missingId;
      }

      id = R.id.ctaSecondaryActionView;
      FrameLayout ctaSecondaryActionView = ViewBindings.findChildViewById(rootView, id);
      if (ctaSecondaryActionView == null) {
        break missingId;
      }

      id = R.id.detailCoordinator;
      CoordinatorLayout detailCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (detailCoordinator == null) {
        break missingId;
      }

      id = R.id.detailDurationIcon;
      ImageView detailDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailDurationIcon == null) {
        break missingId;
      }

      id = R.id.detailDurationLabel;
      TextView detailDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailDurationLabel == null) {
        break missingId;
      }

      id = R.id.detailEquipmentIcon;
      ImageView detailEquipmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailEquipmentIcon == null) {
        break missingId;
      }

      id = R.id.detailEquipmentLabel;
      TextView detailEquipmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailEquipmentLabel == null) {
        break missingId;
      }

      id = R.id.detailFormatIcon;
      ImageView detailFormatIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailFormatIcon == null) {
        break missingId;
      }

      id = R.id.detailFormatLabel;
      AppCompatTextView detailFormatLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailFormatLabel == null) {
        break missingId;
      }

      id = R.id.detailIntensityIcon;
      ImageView detailIntensityIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIntensityIcon == null) {
        break missingId;
      }

      id = R.id.detailIntensityLabel;
      TextView detailIntensityLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailIntensityLabel == null) {
        break missingId;
      }

      id = R.id.detailLoadingPreview;
      ProgressBar detailLoadingPreview = ViewBindings.findChildViewById(rootView, id);
      if (detailLoadingPreview == null) {
        break missingId;
      }

      id = R.id.detailPlaylist;
      RecyclerView detailPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (detailPlaylist == null) {
        break missingId;
      }

      id = R.id.detailProficiencyLabel;
      AppCompatTextView detailProficiencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailProficiencyLabel == null) {
        break missingId;
      }

      id = R.id.detailProgressBar;
      ProgressBar detailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (detailProgressBar == null) {
        break missingId;
      }

      id = R.id.detailScrollView;
      NestedScrollView detailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailScrollView == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      AppCompatTextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.errorBackButton;
      AppCompatImageView errorBackButton = ViewBindings.findChildViewById(rootView, id);
      if (errorBackButton == null) {
        break missingId;
      }

      id = R.id.errorButton;
      AppCompatButton errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorSubTitle;
      TextView errorSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubTitle == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // frameLayout is the root view itself
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // The root was just cast to ConstraintLayout without a check. A root of another type throws
      // ClassCastException there, before the missing-view error below is reached. The cast does
      // not change id.
      id = R.id.musicSectionTitle;
      AppCompatTextView musicSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicSectionTitle == null) {
        break missingId;
      }

      id = R.id.recycleMusic;
      RecyclerView recycleMusic = ViewBindings.findChildViewById(rootView, id);
      if (recycleMusic == null) {
        break missingId;
      }

      id = R.id.showAllExercisesText;
      AppCompatTextView showAllExercisesText = ViewBindings.findChildViewById(rootView, id);
      if (showAllExercisesText == null) {
        break missingId;
      }

      id = R.id.viewCTA;
      ConstraintLayout viewCTA = ViewBindings.findChildViewById(rootView, id);
      if (viewCTA == null) {
        break missingId;
      }

      id = R.id.viewDetailUpperBody;
      ConstraintLayout viewDetailUpperBody = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailUpperBody == null) {
        break missingId;
      }

      // Worked case: if both viewError and viewMusic are absent, every lookup through
      // viewDetailUpperBody succeeds. id is then set to R.id.viewError, the lookup returns null
      // and the break fires, so the error names viewError and viewMusic is never checked.
      id = R.id.viewError;
      ConstraintLayout viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      id = R.id.viewFormat;
      ConstraintLayout viewFormat = ViewBindings.findChildViewById(rootView, id);
      if (viewFormat == null) {
        break missingId;
      }

      id = R.id.viewMusic;
      ConstraintLayout viewMusic = ViewBindings.findChildViewById(rootView, id);
      if (viewMusic == null) {
        break missingId;
      }

      // Because the declared type is plain View, a view of any kind with this id satisfies the
      // lookup.
      id = R.id.viewSpacer;
      View viewSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewSpacer == null) {
        break missingId;
      }

      id = R.id.viewWhatToExpect;
      ConstraintLayout viewWhatToExpect = ViewBindings.findChildViewById(rootView, id);
      if (viewWhatToExpect == null) {
        break missingId;
      }

      id = R.id.whatToExpectCoreLabel;
      AppCompatTextView whatToExpectCoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectCoreLabel == null) {
        break missingId;
      }

      id = R.id.whatToExpectCoreText;
      AppCompatTextView whatToExpectCoreText = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectCoreText == null) {
        break missingId;
      }

      id = R.id.whatToExpectDescriptionText;
      AppCompatTextView whatToExpectDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectDescriptionText == null) {
        break missingId;
      }

      id = R.id.whatToExpectImage;
      ImageView whatToExpectImage = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectImage == null) {
        break missingId;
      }

      id = R.id.whatToExpectLowerBodyLabel;
      AppCompatTextView whatToExpectLowerBodyLabel = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectLowerBodyLabel == null) {
        break missingId;
      }

      id = R.id.whatToExpectLowerBodyText;
      AppCompatTextView whatToExpectLowerBodyText = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectLowerBodyText == null) {
        break missingId;
      }

      id = R.id.whatToExpectMusclesInvolved;
      AppCompatTextView whatToExpectMusclesInvolved = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectMusclesInvolved == null) {
        break missingId;
      }

      id = R.id.whatToExpectTitle;
      AppCompatTextView whatToExpectTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectTitle == null) {
        break missingId;
      }

      id = R.id.whatToExpectUpperBodyLabel;
      AppCompatTextView whatToExpectUpperBodyLabel = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectUpperBodyLabel == null) {
        break missingId;
      }

      id = R.id.whatToExpectUpperBodyText;
      AppCompatTextView whatToExpectUpperBodyText = ViewBindings.findChildViewById(rootView, id);
      if (whatToExpectUpperBodyText == null) {
        break missingId;
      }

      id = R.id.whatYouWillDoSection;
      ConstraintLayout whatYouWillDoSection = ViewBindings.findChildViewById(rootView, id);
      if (whatYouWillDoSection == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local holds a non-null view and control
      // reaches the return.
      id = R.id.whatYouWillDoTitle;
      AppCompatTextView whatYouWillDoTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatYouWillDoTitle == null) {
        break missingId;
      }

      // The root is cast again for the constructor's ConstraintLayout parameter. It is the same
      // object already held in frameLayout, so the binding's rootView and frameLayout refer to one
      // view.
      return new FragmentWorkoutDetailBinding((ConstraintLayout) rootView, ctaPrimaryActionView,
          ctaPrimaryLock, ctaPrimarySubTitleText, ctaPrimaryTextElements, ctaPrimaryTitleText,
          ctaSecondaryActionView, detailCoordinator, detailDurationIcon, detailDurationLabel,
          detailEquipmentIcon, detailEquipmentLabel, detailFormatIcon, detailFormatLabel,
          detailIntensityIcon, detailIntensityLabel, detailLoadingPreview, detailPlaylist,
          detailProficiencyLabel, detailProgressBar, detailScrollView, detailTitle,
          errorBackButton, errorButton, errorIcon, errorSubTitle, errorTitle, frameLayout,
          musicSectionTitle, recycleMusic, showAllExercisesText, viewCTA, viewDetailUpperBody,
          viewError, viewFormat, viewMusic, viewSpacer, viewWhatToExpect, whatToExpectCoreLabel,
          whatToExpectCoreText, whatToExpectDescriptionText, whatToExpectImage,
          whatToExpectLowerBodyLabel, whatToExpectLowerBodyText, whatToExpectMusclesInvolved,
          whatToExpectTitle, whatToExpectUpperBodyLabel, whatToExpectUpperBodyText,
          whatYouWillDoSection, whatYouWillDoTitle);
    }
    // Reached only through a break, with id holding the id of the view that was not found.
    // getResourceName turns it into a readable name of the form package:id/entry, for example one
    // ending in id/viewMusic when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException carrying that resource name. No path returns a
    // binding with a view left out, so callers either get a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
