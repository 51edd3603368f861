/*
 * Turns one inflated layout into a typed handle on 27 of its views plus the root, so callers reach
 * them through final fields instead of repeated lookups. Control runs from either inflate overload
 * into bind, which finds every view by id in a fixed order and builds the object through the
 * private constructor only when all were found. If any lookup returns null, bind stops at that
 * view and throws with the resource name of its id, so a half-filled binding is never returned.
 * The object keeps no state beyond these references and does not query the tree again after
 * construction.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;
import com.melrara.android.ui.details.DetailsCTAView;

/**
 * Instances exist only through bind, because the constructor is private, and every field is final.
 * Code holding a binding therefore sees exactly the views found at bind time, even if the tree is
 * later changed.
 */
public final class FragmentInstructorEditProfileBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it and no other field
   * refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeViewGuidelinesBanner;

  @NonNull
  public final ScrollView contentContainer;

  @NonNull
  public final ConstraintLayout editInstructorBottomLayout;

  @NonNull
  public final View guidelinesBannerBackground;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to the views it references in the
   * layout resource; bind finds the Group itself, not those referenced views.
   */
  @NonNull
  public final Group guidelinesBannerViews;

  @NonNull
  public final DetailsCTAView instructorEditProfileCancelButton;

  @NonNull
  public final ImageView instructorEditProfileDraftPicture;

  @NonNull
  public final View instructorEditProfileFourthDivider;

  /**
   * Declared as AutoCompleteTextView, so callers drive it through that class's API, such as
   * setAdapter and setText.
   */
  @NonNull
  public final AutoCompleteTextView instructorEditProfileGenderSpinner;

  @NonNull
  public final ImageView instructorEditProfileIconProfile;

  @NonNull
  public final AppCompatButton instructorEditProfilePreviewButton;

  @NonNull
  public final Group instructorEditProfileQuestionGroup;

  /**
   * bind only finds this RecyclerView; no adapter or layout manager is set anywhere in this class.
   */
  @NonNull
  public final RecyclerView instructorEditProfileQuestionList;

  @NonNull
  public final DetailsCTAView instructorEditProfileSaveButton;

  @NonNull
  public final View instructorEditProfileSecondDivider;

  @NonNull
  public final AutoCompleteTextView instructorEditProfileStartDateSpinner;

  @NonNull
  public final TextView instructorEditProfileTakePicText;

  @NonNull
  public final View instructorEditProfileThirdDivider;

  /**
   * This edit text and the TextInputLayout below are bound as separate fields, each with its own
   * id, so either can be reached without walking from one to the other.
   */
  @NonNull
  public final TextInputEditText instructorEditProfileWhatToExpectOpenText;

  @NonNull
  public final TextInputLayout instructorEditProfileWhatToExpectText;

  @NonNull
  public final TextView instructorEditProfileWriteSentencesText;

  @NonNull
  public final TextInputLayout instructorEditProfileYourStartText;

  @NonNull
  public final TextView instructorEditReviewGuidelines;

  @NonNull
  public final TextView instructorEditReviewGuidelinesViewDetails;

  @NonNull
  public final TextInputLayout instructorGenderInputLayout;

  @NonNull
  public final TextView instructorProfileInterestTitle;

  @NonNull
  public final TextView yourPersonalInfoLabel;

  /**
   * Called only from bind, after every lookup has returned non-null, so none of the arguments is
   * null. It stores each reference as given, in the same order as the field declarations.
   */
  private FragmentInstructorEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeViewGuidelinesBanner, @NonNull ScrollView contentContainer,
      @NonNull ConstraintLayout editInstructorBottomLayout, @NonNull View guidelinesBannerBackground,
      @NonNull Group guidelinesBannerViews, @NonNull DetailsCTAView instructorEditProfileCancelButton,
      @NonNull ImageView instructorEditProfileDraftPicture,
      @NonNull View instructorEditProfileFourthDivider,
      @NonNull AutoCompleteTextView instructorEditProfileGenderSpinner,
      @NonNull ImageView instructorEditProfileIconProfile,
      @NonNull AppCompatButton instructorEditProfilePreviewButton,
      @NonNull Group instructorEditProfileQuestionGroup,
      @NonNull RecyclerView instructorEditProfileQuestionList,
      @NonNull DetailsCTAView instructorEditProfileSaveButton,
      @NonNull View instructorEditProfileSecondDivider,
      @NonNull AutoCompleteTextView instructorEditProfileStartDateSpinner,
      @NonNull TextView instructorEditProfileTakePicText,
      @NonNull View instructorEditProfileThirdDivider,
      @NonNull TextInputEditText instructorEditProfileWhatToExpectOpenText,
      @NonNull TextInputLayout instructorEditProfileWhatToExpectText,
      @NonNull TextView instructorEditProfileWriteSentencesText,
      @NonNull TextInputLayout instructorEditProfileYourStartText,
      @NonNull TextView instructorEditReviewGuidelines,
      @NonNull TextView instructorEditReviewGuidelinesViewDetails,
      @NonNull TextInputLayout instructorGenderInputLayout,
      @NonNull TextView instructorProfileInterestTitle, @NonNull TextView yourPersonalInfoLabel) {
    this.rootView = rootView;
    this.closeViewGuidelinesBanner = closeViewGuidelinesBanner;
    this.contentContainer = contentContainer;
    this.editInstructorBottomLayout = editInstructorBottomLayout;
    this.guidelinesBannerBackground = guidelinesBannerBackground;
    this.guidelinesBannerViews = guidelinesBannerViews;
    this.instructorEditProfileCancelButton = instructorEditProfileCancelButton;
    this.instructorEditProfileDraftPicture = instructorEditProfileDraftPicture;
    this.instructorEditProfileFourthDivider = instructorEditProfileFourthDivider;
    this.instructorEditProfileGenderSpinner = instructorEditProfileGenderSpinner;
    this.instructorEditProfileIconProfile = instructorEditProfileIconProfile;
    this.instructorEditProfilePreviewButton = instructorEditProfilePreviewButton;
    this.instructorEditProfileQuestionGroup = instructorEditProfileQuestionGroup;
    this.instructorEditProfileQuestionList = instructorEditProfileQuestionList;
    this.instructorEditProfileSaveButton = instructorEditProfileSaveButton;
    this.instructorEditProfileSecondDivider = instructorEditProfileSecondDivider;
    this.instructorEditProfileStartDateSpinner = instructorEditProfileStartDateSpinner;
    this.instructorEditProfileTakePicText = instructorEditProfileTakePicText;
    this.instructorEditProfileThirdDivider = instructorEditProfileThirdDivider;
    this.instructorEditProfileWhatToExpectOpenText = instructorEditProfileWhatToExpectOpenText;
    this.instructorEditProfileWhatToExpectText = instructorEditProfileWhatToExpectText;
    this.instructorEditProfileWriteSentencesText = instructorEditProfileWriteSentencesText;
    this.instructorEditProfileYourStartText = instructorEditProfileYourStartText;
    this.instructorEditReviewGuidelines = instructorEditReviewGuidelines;
    this.instructorEditReviewGuidelinesViewDetails = instructorEditReviewGuidelinesViewDetails;
    this.instructorGenderInputLayout = instructorGenderInputLayout;
    this.instructorProfileInterestTitle = instructorProfileInterestTitle;
    this.yourPersonalInfoLabel = yourPersonalInfoLabel;
  }

  /**
   * Returns the same ConstraintLayout that bind received: the top of the inflated tree, to hand to
   * whatever hosts the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, LayoutInflater has
   * nothing to build layout params from, so the root's own layout_ attributes from the resource
   * are not applied until a parent is chosen later.
   */
  @NonNull
  public static FragmentInstructorEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or the addView call throws
   * NullPointerException. With attachToParent false, parent may be null and is used only for
   * layout params.
   */
  @NonNull
  public static FragmentInstructorEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the inflated root rather than the parent. The parent,
    // when given, still lets the inflater build layout params for the root from its attributes.
    View root = inflater.inflate(R.layout.fragment_instructor_edit_profile, parent, false);
    // Attaching here instead of inside inflate keeps root pointing at the new view, which bind
    // needs: inflate with attach true would return the parent, and binding that would fail the
    // cast to ConstraintLayout or find the wrong views.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after any attach, so they search the finished tree either way.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout containing a view for each of the 27 ids. A
   * missing view ends in the NullPointerException below, and a root of another type fails the cast
   * in the final return.
   */
  @NonNull
  public static FragmentInstructorEditProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The only return is inside the block, so reaching the code after it means a break was taken
    // and id holds the failing resource.
    missingId: {
      // id is set before each lookup, so at a break it names the view that failed. For example, if
      // the first five views are found and the cancel button is absent, id is
      // R.id.instructorEditProfileCancelButton when control leaves the block.
      id = R.id.closeViewGuidelinesBanner;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view with this id but an incompatible class throws ClassCastException here
      // instead of taking the null break.
      ImageView closeViewGuidelinesBanner = ViewBindings.findChildViewById(rootView, id);
      if (closeViewGuidelinesBanner == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.editInstructorBottomLayout;
      ConstraintLayout editInstructorBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (editInstructorBottomLayout == null) {
        break missingId;
      }

      id = R.id.guidelinesBannerBackground;
      View guidelinesBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (guidelinesBannerBackground == null) {
        break missingId;
      }

      id = R.id.guidelinesBannerViews;
      // A Group is an ordinary child view of the ConstraintLayout, so it is found and checked for
      // null like any other view.
      Group guidelinesBannerViews = ViewBindings.findChildViewById(rootView, id);
      if (guidelinesBannerViews == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileCancelButton;
      DetailsCTAView instructorEditProfileCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileCancelButton == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileDraftPicture;
      ImageView instructorEditProfileDraftPicture = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileDraftPicture == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileFourthDivider;
      View instructorEditProfileFourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileFourthDivider == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileGenderSpinner;
      AutoCompleteTextView instructorEditProfileGenderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileGenderSpinner == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileIconProfile;
      ImageView instructorEditProfileIconProfile = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileIconProfile == null) {
        break missingId;
      }

      id = R.id.instructorEditProfilePreviewButton;
      AppCompatButton instructorEditProfilePreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfilePreviewButton == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileQuestionGroup;
      Group instructorEditProfileQuestionGroup = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileQuestionGroup == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileQuestionList;
      // Same pattern for the list: only presence and type are checked; its content is set up
      // elsewhere.
      RecyclerView instructorEditProfileQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileQuestionList == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileSaveButton;
      DetailsCTAView instructorEditProfileSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileSaveButton == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileSecondDivider;
      View instructorEditProfileSecondDivider = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileSecondDivider == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileStartDateSpinner;
      AutoCompleteTextView instructorEditProfileStartDateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileStartDateSpinner == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileTakePicText;
      TextView instructorEditProfileTakePicText = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileTakePicText == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileThirdDivider;
      View instructorEditProfileThirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileThirdDivider == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileWhatToExpectOpenText;
      // Both the TextInputEditText and the TextInputLayout after it must be present. Either
      // missing aborts the bind with its own id in the message.
      TextInputEditText instructorEditProfileWhatToExpectOpenText = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileWhatToExpectOpenText == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileWhatToExpectText;
      TextInputLayout instructorEditProfileWhatToExpectText = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileWhatToExpectText == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileWriteSentencesText;
      TextView instructorEditProfileWriteSentencesText = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileWriteSentencesText == null) {
        break missingId;
      }

      id = R.id.instructorEditProfileYourStartText;
      TextInputLayout instructorEditProfileYourStartText = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditProfileYourStartText == null) {
        break missingId;
      }

      id = R.id.instructorEditReviewGuidelines;
      TextView instructorEditReviewGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditReviewGuidelines == null) {
        break missingId;
      }

      id = R.id.instructorEditReviewGuidelinesViewDetails;
      TextView instructorEditReviewGuidelinesViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (instructorEditReviewGuidelinesViewDetails == null) {
        break missingId;
      }

      id = R.id.instructorGenderInputLayout;
      TextInputLayout instructorGenderInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorGenderInputLayout == null) {
        break missingId;
      }

      id = R.id.instructorProfileInterestTitle;
      TextView instructorProfileInterestTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructorProfileInterestTitle == null) {
        break missingId;
      }

      id = R.id.yourPersonalInfoLabel;
      // Last lookup; reaching the constructor means all 27 succeeded.
      TextView yourPersonalInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (yourPersonalInfoLabel == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a missing view is reported before a wrong
      // root type is.
      return new FragmentInstructorEditProfileBinding((ConstraintLayout) rootView,
          closeViewGuidelinesBanner, contentContainer, editInstructorBottomLayout,
          guidelinesBannerBackground, guidelinesBannerViews, instructorEditProfileCancelButton,
          instructorEditProfileDraftPicture, instructorEditProfileFourthDivider,
          instructorEditProfileGenderSpinner, instructorEditProfileIconProfile,
          instructorEditProfilePreviewButton, instructorEditProfileQuestionGroup,
          instructorEditProfileQuestionList, instructorEditProfileSaveButton,
          instructorEditProfileSecondDivider, instructorEditProfileStartDateSpinner,
          instructorEditProfileTakePicText, instructorEditProfileThirdDivider,
          instructorEditProfileWhatToExpectOpenText, instructorEditProfileWhatToExpectText,
          instructorEditProfileWriteSentencesText, instructorEditProfileYourStartText,
          instructorEditReviewGuidelines, instructorEditReviewGuidelinesViewDetails,
          instructorGenderInputLayout, instructorProfileInterestTitle, yourPersonalInfoLabel);
    }
    // Converts the numeric id into its full resource name, such as package:id/contentContainer, so
    // the message names the layout entry rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with that name appended, so a layout missing contentContainer
    // fails at bind time with a message ending in id/contentContainer, rather than later at first
    // use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
