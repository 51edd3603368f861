/*
 * Gives typed, non-null references to the views of the fragment_select_workout_detail layout, so
 * callers need no repeated id lookups. Callers get an instance from inflate, which inflates the
 * layout and may attach it to a parent, or from bind, when the view tree already exists; both
 * inflate overloads end in bind. bind looks up every child id in a fixed order and hands the
 * results to the private constructor, so an instance exists only when every view was found. A
 * missing id aborts with a NullPointerException that names it. The object holds only final
 * references and changes no view state itself.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * Implements ViewBinding so code written against that interface can reach the layout root through
 * getRoot without knowing this concrete class. Every field is final and set once in the
 * constructor, so a binding never points at a different view later. While the binding is
 * reachable, its references keep all of these views reachable too.
 */
public final class FragmentSelectWorkoutDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It holds the same object passed to bind, cast
   * there to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the view that bind found under the id of the same name, typed as
   * that lookup declared it.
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

  /**
   * Both ProgressBar fields are filled from separate ids, so detailLoadingPreview and
   * detailProgressBar are two distinct views that can be shown or hidden independently.
   */
  @NonNull
  public final ProgressBar detailLoadingPreview;

  /**
   * Found with its id only. Neither this list nor recycleMusic gets an adapter or layout manager
   * here, so that setup is left to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView detailPlaylist;

  @NonNull
  public final ImageView detailPosterImage;

  @NonNull
  public final AppCompatTextView detailProficiencyLabel;

  @NonNull
  public final ProgressBar detailProgressBar;

  @NonNull
  public final NestedScrollView detailScrollView;

  @NonNull
  public final AppCompatTextView detailTitle;

  /**
   * A media3 PlayerView. bind only finds it, and attaches no player to it.
   */
  @NonNull
  public final PlayerView detailsVideo;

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

  @NonNull
  public final AppCompatTextView musicSectionTitle;

  /**
   * A ConstraintLayout Barrier is a helper view whose position follows the edges of other views.
   * Because it is still a View with an id, it is looked up and must be present like the rest.
   */
  @NonNull
  public final Barrier posterVideoBarrier;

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
   * Declared as plain View, so the lookup accepts any view class under this id without a
   * ClassCastException.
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
   * Private, so bind is the only way to build a binding. Arguments are positional and all share a
   * few view types, so swapping two of the same type in the call from bind would compile and
   * silently mix up fields. Keep the parameter order in line with that call.
   */
  private FragmentSelectWorkoutDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctaPrimaryActionView, @NonNull AppCompatImageView ctaPrimaryLock,
      @NonNull AppCompatTextView ctaPrimarySubTitleText,
      @NonNull LinearLayout ctaPrimaryTextElements, @NonNull AppCompatTextView ctaPrimaryTitleText,
      @NonNull FrameLayout ctaSecondaryActionView, @NonNull ImageView detailDurationIcon,
      @NonNull TextView detailDurationLabel, @NonNull ImageView detailEquipmentIcon,
      @NonNull TextView detailEquipmentLabel, @NonNull ImageView detailFormatIcon,
      @NonNull AppCompatTextView detailFormatLabel, @NonNull ImageView detailIntensityIcon,
      @NonNull TextView detailIntensityLabel, @NonNull ProgressBar detailLoadingPreview,
      @NonNull RecyclerView detailPlaylist, @NonNull ImageView detailPosterImage,
      @NonNull AppCompatTextView detailProficiencyLabel, @NonNull ProgressBar detailProgressBar,
      @NonNull NestedScrollView detailScrollView, @NonNull AppCompatTextView detailTitle,
      @NonNull PlayerView detailsVideo, @NonNull AppCompatImageView errorBackButton,
      @NonNull AppCompatButton errorButton, @NonNull AppCompatImageView errorIcon,
      @NonNull TextView errorSubTitle, @NonNull TextView errorTitle,
      @NonNull AppCompatTextView musicSectionTitle, @NonNull Barrier posterVideoBarrier,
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
      @NonNull ConstraintLayout whatYouWillDoSection,
      @NonNull AppCompatTextView whatYouWillDoTitle) {
    // Plain assignments. No argument is checked for null here, because bind passes only views it
    // has already tested.
    this.rootView = rootView;
    this.ctaPrimaryActionView = ctaPrimaryActionView;
    this.ctaPrimaryLock = ctaPrimaryLock;
    this.ctaPrimarySubTitleText = ctaPrimarySubTitleText;
    this.ctaPrimaryTextElements = ctaPrimaryTextElements;
    this.ctaPrimaryTitleText = ctaPrimaryTitleText;
    this.ctaSecondaryActionView = ctaSecondaryActionView;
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
    this.detailPosterImage = detailPosterImage;
    this.detailProficiencyLabel = detailProficiencyLabel;
    this.detailProgressBar = detailProgressBar;
    this.detailScrollView = detailScrollView;
    this.detailTitle = detailTitle;
    this.detailsVideo = detailsVideo;
    this.errorBackButton = errorBackButton;
    this.errorButton = errorButton;
    this.errorIcon = errorIcon;
    this.errorSubTitle = errorSubTitle;
    this.errorTitle = errorTitle;
    this.musicSectionTitle = musicSectionTitle;
    this.posterVideoBarrier = posterVideoBarrier;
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
   * Returns the same root view that was passed to bind, typed as ConstraintLayout because bind
   * casts it on entry to the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent the inflater has no container
   * whose layout params it could apply to the root, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentSelectWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. The returned binding's root
   * is the inflated layout, never parent.
   */
  @NonNull
  public static FragmentSelectWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the layout itself, so its return value is
    // the layout root rather than parent. That root is what bind needs, and attaching is handled
    // just below. A non-null parent still lets the inflater derive the root's layout params from
    // it.
    View root = inflater.inflate(R.layout.fragment_select_workout_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it directly
    // and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path goes through bind, so a layout missing any required view fails here too,
    // after it may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout and contains every required id beneath
   * it. If any lookup fails, no binding is created and a NullPointerException is thrown instead of
   * returning null.
   */
  @NonNull
  public static FragmentSelectWorkoutDetailBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // A labeled block serves as a single exit for all failures. Each break skips the constructor
    // call and falls through to the shared throw below it.
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id whose lookup
      // failed. The lookups run in field order, and the first absent view decides the message even
      // if later ones are absent too.
      id = R.id.ctaPrimaryActionView;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself, and returns null when rootView is not a ViewGroup. In that case the very
      // first lookup fails and the error names ctaPrimaryActionView. The result type comes from
      // the assignment target, so a view found under this id but of another class throws
      // ClassCastException rather than breaking out of the block.
      ConstraintLayout ctaPrimaryActionView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.detailPosterImage;
      ImageView detailPosterImage = ViewBindings.findChildViewById(rootView, id);
      if (detailPosterImage == null) {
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

      // A found view that is not a PlayerView raises ClassCastException here instead of the
      // missing-view error.
      id = R.id.detailsVideo;
      PlayerView detailsVideo = ViewBindings.findChildViewById(rootView, id);
      if (detailsVideo == null) {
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

      id = R.id.musicSectionTitle;
      AppCompatTextView musicSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicSectionTitle == null) {
        break missingId;
      }

      // The Barrier must appear in the inflated tree under this id, or binding fails like any
      // other missing view.
      id = R.id.posterVideoBarrier;
      Barrier posterVideoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (posterVideoBarrier == null) {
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

      // Any view class is accepted under this id, so only complete absence stops binding here.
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

      // The last lookup. Reaching the return below means all required views were found.
      id = R.id.whatYouWillDoTitle;
      AppCompatTextView whatYouWillDoTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatYouWillDoTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. Because
      // it runs only after every lookup succeeded, a missing view is reported before a wrong root
      // type. The variables follow the constructor's parameter order exactly.
      return new FragmentSelectWorkoutDetailBinding((ConstraintLayout) rootView,
          ctaPrimaryActionView, ctaPrimaryLock, ctaPrimarySubTitleText, ctaPrimaryTextElements,
          ctaPrimaryTitleText, ctaSecondaryActionView, detailDurationIcon, detailDurationLabel,
          detailEquipmentIcon, detailEquipmentLabel, detailFormatIcon, detailFormatLabel,
          detailIntensityIcon, detailIntensityLabel, detailLoadingPreview, detailPlaylist,
          detailPosterImage, detailProficiencyLabel, detailProgressBar, detailScrollView,
          detailTitle, detailsVideo, errorBackButton, errorButton, errorIcon, errorSubTitle,
          errorTitle, musicSectionTitle, posterVideoBarrier, recycleMusic, showAllExercisesText,
          viewCTA, viewDetailUpperBody, viewError, viewFormat, viewMusic, viewSpacer,
          viewWhatToExpect, whatToExpectCoreLabel, whatToExpectCoreText,
          whatToExpectDescriptionText, whatToExpectImage, whatToExpectLowerBodyLabel,
          whatToExpectLowerBodyText, whatToExpectMusclesInvolved, whatToExpectTitle,
          whatToExpectUpperBodyLabel, whatToExpectUpperBodyText, whatYouWillDoSection,
          whatYouWillDoTitle);
    }
    // Reached only by a break, so id holds the failing id. getResourceName gives the full resource
    // name in package:type/entry form. For example, if only errorTitle were absent, the message
    // would end with a name of the form package:id/errorTitle. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used because the binding guarantees non-null fields. Failing here
    // keeps any caller from receiving a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
