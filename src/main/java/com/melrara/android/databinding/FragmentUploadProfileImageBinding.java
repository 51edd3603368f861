/*
 * Wraps the inflated profile-image upload layout, whose root is a ScrollView, and gives typed
 * access to thirty-eight views inside it. These include a CameraX PreviewView, two Lottie
 * animation views, buttons, image and text views, and four ConstraintLayout Groups and four
 * Barriers. Either inflate overload builds the tree from R.layout.fragment_upload_profile_image
 * and passes it to bind. bind finds every child by ID and either returns a filled binding or
 * throws, naming the first view it could not find. The binding keeps no state beyond these final
 * references, so each new inflation needs a new binding.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;
import com.melrara.android.ui.TouchEditableImageView;

/**
 * Each public field is final and set once by the constructor, so the references stay tied to the
 * one view tree bind received.
 */
public final class FragmentUploadProfileImageBinding implements ViewBinding {
  /**
   * Returned through getRoot; typed as ScrollView because bind casts the root to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView capturedImageView;

  /**
   * Kept as a plain View, so only View methods such as setVisibility or setBackground apply; the
   * same holds for the two result icon background Views.
   */
  @NonNull
  public final View capturedImageViewForeground;

  @NonNull
  public final AppCompatButton doneEditing;

  @NonNull
  public final AppCompatTextView editImageInstructions;

  @NonNull
  public final TouchEditableImageView editableSelectedImageView;

  /**
   * A ConstraintLayout Barrier draws nothing and takes its position from the edge of the views it
   * references, so hiding or resizing those views shifts whatever is constrained to it.
   */
  @NonNull
  public final Barrier imageBarrier;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final AppCompatTextView loadingText;

  /**
   * Setting a ConstraintLayout Group's visibility applies that visibility to every view it
   * references, so one call shows or hides them together. The same holds for permissionErrorViews
   * and the two validation result Groups.
   */
  @NonNull
  public final Group loadingViews;

  @NonNull
  public final LottieAnimationView lottieCelebration;

  @NonNull
  public final AppCompatButton openCamera;

  @NonNull
  public final ImageView permissionErrorImage;

  @NonNull
  public final AppCompatTextView permissionErrorRetry;

  @NonNull
  public final AppCompatTextView permissionErrorText;

  @NonNull
  public final Group permissionErrorViews;

  @NonNull
  public final ImageView personIcon;

  @NonNull
  public final ImageView personOutline;

  @NonNull
  public final ImageView personSubtract;

  @NonNull
  public final Barrier previewButtonsBarrier;

  /**
   * CameraX PreviewView: a camera Preview use case draws into it only once its surface provider is
   * connected, which bind does not do.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final AppCompatTextView retakeOrSelectFromDeviceText;

  @NonNull
  public final AppCompatButton retakePhoto;

  @NonNull
  public final AppCompatButton selectFromDevice;

  @NonNull
  public final Barrier selectFromDeviceCTAsBarrier;

  @NonNull
  public final AppCompatTextView selectFromDeviceText;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final ImageView subtitleInfoIcon;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final AppCompatButton takeNewPhoto;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView validationErrorResultIcon;

  @NonNull
  public final View validationErrorResultIconBackground;

  @NonNull
  public final Group validationErrorResultViews;

  /**
   * Typed as a Barrier, unlike the two IconBackground fields that are plain Views, so it positions
   * other views and draws nothing itself.
   */
  @NonNull
  public final Barrier validationResultIconBackground;

  /**
   * A framework TextView rather than an AppCompatTextView like the other text fields, so
   * AppCompat-only text methods are not available on it.
   */
  @NonNull
  public final TextView validationResultText;

  @NonNull
  public final ImageView validationSuccessResultIcon;

  @NonNull
  public final View validationSuccessResultIconBackground;

  @NonNull
  public final Group validationSuccessResultViews;

  /**
   * Private so that bind is the only way to create a binding, and only after all thirty-eight
   * lookups succeed. Parameters come in field order.
   */
  private FragmentUploadProfileImageBinding(@NonNull ScrollView rootView,
      @NonNull ImageView capturedImageView, @NonNull View capturedImageViewForeground,
      @NonNull AppCompatButton doneEditing, @NonNull AppCompatTextView editImageInstructions,
      @NonNull TouchEditableImageView editableSelectedImageView, @NonNull Barrier imageBarrier,
      @NonNull LottieAnimationView loadingAnimation, @NonNull AppCompatTextView loadingText,
      @NonNull Group loadingViews, @NonNull LottieAnimationView lottieCelebration,
      @NonNull AppCompatButton openCamera, @NonNull ImageView permissionErrorImage,
      @NonNull AppCompatTextView permissionErrorRetry, @NonNull AppCompatTextView permissionErrorText,
      @NonNull Group permissionErrorViews, @NonNull ImageView personIcon,
      @NonNull ImageView personOutline, @NonNull ImageView personSubtract,
      @NonNull Barrier previewButtonsBarrier, @NonNull PreviewView previewView,
      @NonNull AppCompatTextView retakeOrSelectFromDeviceText, @NonNull AppCompatButton retakePhoto,
      @NonNull AppCompatButton selectFromDevice, @NonNull Barrier selectFromDeviceCTAsBarrier,
      @NonNull AppCompatTextView selectFromDeviceText, @NonNull AppCompatTextView subtitle,
      @NonNull ImageView subtitleInfoIcon, @NonNull ImageView switchCamera,
      @NonNull AppCompatButton takeNewPhoto, @NonNull AppCompatTextView title,
      @NonNull ImageView validationErrorResultIcon,
      @NonNull View validationErrorResultIconBackground, @NonNull Group validationErrorResultViews,
      @NonNull Barrier validationResultIconBackground, @NonNull TextView validationResultText,
      @NonNull ImageView validationSuccessResultIcon,
      @NonNull View validationSuccessResultIconBackground,
      @NonNull Group validationSuccessResultViews) {
    // Assignments only; the constructor does no lookup or checking and relies on bind for both.
    this.rootView = rootView;
    this.capturedImageView = capturedImageView;
    this.capturedImageViewForeground = capturedImageViewForeground;
    this.doneEditing = doneEditing;
    this.editImageInstructions = editImageInstructions;
    this.editableSelectedImageView = editableSelectedImageView;
    this.imageBarrier = imageBarrier;
    this.loadingAnimation = loadingAnimation;
    this.loadingText = loadingText;
    this.loadingViews = loadingViews;
    this.lottieCelebration = lottieCelebration;
    this.openCamera = openCamera;
    this.permissionErrorImage = permissionErrorImage;
    this.permissionErrorRetry = permissionErrorRetry;
    this.permissionErrorText = permissionErrorText;
    this.permissionErrorViews = permissionErrorViews;
    this.personIcon = personIcon;
    this.personOutline = personOutline;
    this.personSubtract = personSubtract;
    this.previewButtonsBarrier = previewButtonsBarrier;
    this.previewView = previewView;
    this.retakeOrSelectFromDeviceText = retakeOrSelectFromDeviceText;
    this.retakePhoto = retakePhoto;
    this.selectFromDevice = selectFromDevice;
    this.selectFromDeviceCTAsBarrier = selectFromDeviceCTAsBarrier;
    this.selectFromDeviceText = selectFromDeviceText;
    this.subtitle = subtitle;
    this.subtitleInfoIcon = subtitleInfoIcon;
    this.switchCamera = switchCamera;
    this.takeNewPhoto = takeNewPhoto;
    this.title = title;
    this.validationErrorResultIcon = validationErrorResultIcon;
    this.validationErrorResultIconBackground = validationErrorResultIconBackground;
    this.validationErrorResultViews = validationErrorResultViews;
    this.validationResultIconBackground = validationResultIconBackground;
    this.validationResultText = validationResultText;
    this.validationSuccessResultIcon = validationSuccessResultIcon;
    this.validationSuccessResultIconBackground = validationSuccessResultIconBackground;
    this.validationSuccessResultViews = validationSuccessResultViews;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView passed to bind, which is the one view to add to a parent or return as
    // a fragment's content.
    return rootView;
  }

  @NonNull
  public static FragmentUploadProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. Passing false keeps inflate
    // returning the layout root itself instead of the parent.
    View root = inflater.inflate(R.layout.fragment_upload_profile_image, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so when a child is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up all thirty-eight children below rootView in a fixed order inside the labeled block
   * missingId. Each null result breaks out with id still set to the ID that failed, and only a
   * full pass reaches the return. Each lookup result is assigned to its declared type, so a view
   * of another class at one of these IDs fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public static FragmentUploadProfileImageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // A labeled block, not a loop: break missingId skips every later lookup and the return, and
    // lands on the name lookup and throw after the block.
    missingId: {
      id = R.id.capturedImageView;
      // findChildViewById returns null when no view with this ID exists below rootView, and that
      // null is what sends control to the break.
      ImageView capturedImageView = ViewBindings.findChildViewById(rootView, id);
      if (capturedImageView == null) {
        break missingId;
      }

      id = R.id.capturedImageViewForeground;
      View capturedImageViewForeground = ViewBindings.findChildViewById(rootView, id);
      if (capturedImageViewForeground == null) {
        break missingId;
      }

      id = R.id.doneEditing;
      AppCompatButton doneEditing = ViewBindings.findChildViewById(rootView, id);
      if (doneEditing == null) {
        break missingId;
      }

      id = R.id.editImageInstructions;
      AppCompatTextView editImageInstructions = ViewBindings.findChildViewById(rootView, id);
      if (editImageInstructions == null) {
        break missingId;
      }

      id = R.id.editableSelectedImageView;
      TouchEditableImageView editableSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (editableSelectedImageView == null) {
        break missingId;
      }

      id = R.id.imageBarrier;
      Barrier imageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imageBarrier == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loadingText;
      AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loadingViews;
      // Groups and Barriers are looked up like ordinary views, so bind succeeds only if each of
      // them has its ID in this tree as well.
      Group loadingViews = ViewBindings.findChildViewById(rootView, id);
      if (loadingViews == null) {
        break missingId;
      }

      id = R.id.lottieCelebration;
      LottieAnimationView lottieCelebration = ViewBindings.findChildViewById(rootView, id);
      if (lottieCelebration == null) {
        break missingId;
      }

      id = R.id.openCamera;
      AppCompatButton openCamera = ViewBindings.findChildViewById(rootView, id);
      if (openCamera == null) {
        break missingId;
      }

      id = R.id.permissionErrorImage;
      ImageView permissionErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionErrorImage == null) {
        break missingId;
      }

      id = R.id.permissionErrorRetry;
      AppCompatTextView permissionErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (permissionErrorRetry == null) {
        break missingId;
      }

      id = R.id.permissionErrorText;
      AppCompatTextView permissionErrorText = ViewBindings.findChildViewById(rootView, id);
      if (permissionErrorText == null) {
        break missingId;
      }

      id = R.id.permissionErrorViews;
      Group permissionErrorViews = ViewBindings.findChildViewById(rootView, id);
      if (permissionErrorViews == null) {
        break missingId;
      }

      id = R.id.personIcon;
      ImageView personIcon = ViewBindings.findChildViewById(rootView, id);
      if (personIcon == null) {
        break missingId;
      }

      id = R.id.personOutline;
      ImageView personOutline = ViewBindings.findChildViewById(rootView, id);
      if (personOutline == null) {
        break missingId;
      }

      id = R.id.personSubtract;
      ImageView personSubtract = ViewBindings.findChildViewById(rootView, id);
      if (personSubtract == null) {
        break missingId;
      }

      id = R.id.previewButtonsBarrier;
      Barrier previewButtonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (previewButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.previewView;
      // If previewView is missing, bind stops here: later lookups such as retakePhoto are never
      // attempted, and the error names only this ID.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.retakeOrSelectFromDeviceText;
      AppCompatTextView retakeOrSelectFromDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (retakeOrSelectFromDeviceText == null) {
        break missingId;
      }

      id = R.id.retakePhoto;
      AppCompatButton retakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (retakePhoto == null) {
        break missingId;
      }

      id = R.id.selectFromDevice;
      AppCompatButton selectFromDevice = ViewBindings.findChildViewById(rootView, id);
      if (selectFromDevice == null) {
        break missingId;
      }

      id = R.id.selectFromDeviceCTAsBarrier;
      Barrier selectFromDeviceCTAsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (selectFromDeviceCTAsBarrier == null) {
        break missingId;
      }

      id = R.id.selectFromDeviceText;
      AppCompatTextView selectFromDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (selectFromDeviceText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitleInfoIcon;
      ImageView subtitleInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (subtitleInfoIcon == null) {
        break missingId;
      }

      id = R.id.switchCamera;
      ImageView switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.takeNewPhoto;
      AppCompatButton takeNewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (takeNewPhoto == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validationErrorResultIcon;
      ImageView validationErrorResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (validationErrorResultIcon == null) {
        break missingId;
      }

      id = R.id.validationErrorResultIconBackground;
      View validationErrorResultIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (validationErrorResultIconBackground == null) {
        break missingId;
      }

      id = R.id.validationErrorResultViews;
      Group validationErrorResultViews = ViewBindings.findChildViewById(rootView, id);
      if (validationErrorResultViews == null) {
        break missingId;
      }

      id = R.id.validationResultIconBackground;
      Barrier validationResultIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (validationResultIconBackground == null) {
        break missingId;
      }

      id = R.id.validationResultText;
      TextView validationResultText = ViewBindings.findChildViewById(rootView, id);
      if (validationResultText == null) {
        break missingId;
      }

      id = R.id.validationSuccessResultIcon;
      ImageView validationSuccessResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (validationSuccessResultIcon == null) {
        break missingId;
      }

      id = R.id.validationSuccessResultIconBackground;
      View validationSuccessResultIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (validationSuccessResultIconBackground == null) {
        break missingId;
      }

      id = R.id.validationSuccessResultViews;
      // Last lookup; if it fails, id holds R.id.validationSuccessResultViews when the exception
      // message is built.
      Group validationSuccessResultViews = ViewBindings.findChildViewById(rootView, id);
      if (validationSuccessResultViews == null) {
        break missingId;
      }

      // Casts the root to ScrollView; a layout whose root is another type fails here with
      // ClassCastException even after every child was found.
      return new FragmentUploadProfileImageBinding((ScrollView) rootView, capturedImageView,
          capturedImageViewForeground, doneEditing, editImageInstructions, editableSelectedImageView,
          imageBarrier, loadingAnimation, loadingText, loadingViews, lottieCelebration, openCamera,
          permissionErrorImage, permissionErrorRetry, permissionErrorText, permissionErrorViews,
          personIcon, personOutline, personSubtract, previewButtonsBarrier, previewView,
          retakeOrSelectFromDeviceText, retakePhoto, selectFromDevice, selectFromDeviceCTAsBarrier,
          selectFromDeviceText, subtitle, subtitleInfoIcon, switchCamera, takeNewPhoto, title,
          validationErrorResultIcon, validationErrorResultIconBackground,
          validationErrorResultViews, validationResultIconBackground, validationResultText,
          validationSuccessResultIcon, validationSuccessResultIconBackground,
          validationSuccessResultViews);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name. Example: if capturedImageView exists but
    // capturedImageViewForeground does not, id equals R.id.capturedImageViewForeground and its
    // full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed prefix; the exception propagates out of bind
    // and out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
