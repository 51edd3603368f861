/*
 * Inflates the bottom_sheet_dialog_check_in layout, or takes a view already inflated from it, and
 * resolves twenty of its child views by id into public final fields so callers can reach them
 * without repeating lookups. Both inflate methods end in bind, which is the only place that calls
 * the private constructor, so every instance has all fields set and none null. bind looks the
 * views up one at a time in a fixed order and stops at the first one that is absent, reporting it
 * by resource name. The root must be a ConstraintLayout, because bind casts it to one and getRoot
 * returns it under that type.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * One instance wraps one inflated view tree; binding the same root again gives a new instance
 * pointing at the same views.
 */
public final class BottomSheetDialogCheckInBinding implements ViewBinding {
  /**
   * The view bind received, kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardLeft;

  @NonNull
  public final CardView cardRight;

  @NonNull
  public final CardView disabledCheckinCard;

  @NonNull
  public final AppCompatButton disabledCheckinCta;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so the
   * disabled-state views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group disabledCheckinGroup;

  @NonNull
  public final TextView disabledCheckinMainInfoLabel;

  @NonNull
  public final TextView disabledCheckinSecondaryInfoLabel;

  @NonNull
  public final TextView disabledCheckinTitle;

  /**
   * Counterpart of disabledCheckinGroup; nothing in this class shows one group or hides the other,
   * so that switch is the caller's job.
   */
  @NonNull
  public final Group enabledCheckinGroup;

  @NonNull
  public final ImageView enabledCheckinProfileImage;

  @NonNull
  public final TextView enabledCheckinTitle;

  /**
   * A Guideline is an invisible anchor that other views in the ConstraintLayout are positioned
   * against; it draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageQr;

  @NonNull
  public final CardView memberIdCard;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMemberId;

  @NonNull
  public final TextView textQrRefresh;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final View topIndicatorView;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * many parameters share the type TextView, so a swapped argument in bind would still compile.
   */
  private BottomSheetDialogCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardLeft, @NonNull CardView cardRight, @NonNull CardView disabledCheckinCard,
      @NonNull AppCompatButton disabledCheckinCta, @NonNull Group disabledCheckinGroup,
      @NonNull TextView disabledCheckinMainInfoLabel,
      @NonNull TextView disabledCheckinSecondaryInfoLabel, @NonNull TextView disabledCheckinTitle,
      @NonNull Group enabledCheckinGroup, @NonNull ImageView enabledCheckinProfileImage,
      @NonNull TextView enabledCheckinTitle, @NonNull Guideline guideline,
      @NonNull ImageView imageQr, @NonNull CardView memberIdCard, @NonNull TextView textDate,
      @NonNull TextView textMemberId, @NonNull TextView textQrRefresh, @NonNull TextView textTime,
      @NonNull TextView textUserName, @NonNull View topIndicatorView) {
    this.rootView = rootView;
    this.cardLeft = cardLeft;
    this.cardRight = cardRight;
    this.disabledCheckinCard = disabledCheckinCard;
    this.disabledCheckinCta = disabledCheckinCta;
    this.disabledCheckinGroup = disabledCheckinGroup;
    this.disabledCheckinMainInfoLabel = disabledCheckinMainInfoLabel;
    this.disabledCheckinSecondaryInfoLabel = disabledCheckinSecondaryInfoLabel;
    this.disabledCheckinTitle = disabledCheckinTitle;
    this.enabledCheckinGroup = enabledCheckinGroup;
    this.enabledCheckinProfileImage = enabledCheckinProfileImage;
    this.enabledCheckinTitle = enabledCheckinTitle;
    this.guideline = guideline;
    this.imageQr = imageQr;
    this.memberIdCard = memberIdCard;
    this.textDate = textDate;
    this.textMemberId = textMemberId;
    this.textQrRefresh = textQrRefresh;
    this.textTime = textTime;
    this.textUserName = textUserName;
    this.topIndicatorView = topIndicatorView;
  }

  /**
   * Returns the same ConstraintLayout that bind received; this is the view to attach or show,
   * since all the child fields live inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes have no container to be read against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent is still passed so the root gets
    // layout parameters built for that parent's type.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_check_in, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogCheckInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup leave with break while id still holds the id that
    // failed; reaching the return means all twenty views were found.
    missingId: {
      // id is set before each lookup, so after a break it names the view just searched for; if
      // text_qr_refresh is absent, sixteen lookups succeed, the seventeenth returns null, the
      // message ends with that resource name, and text_time and later views are never looked up.
      id = R.id.card_left;
      CardView cardLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardLeft == null) {
        break missingId;
      }

      id = R.id.card_right;
      CardView cardRight = ViewBindings.findChildViewById(rootView, id);
      if (cardRight == null) {
        break missingId;
      }

      id = R.id.disabledCheckinCard;
      CardView disabledCheckinCard = ViewBindings.findChildViewById(rootView, id);
      if (disabledCheckinCard == null) {
        break missingId;
      }

      id = R.id.disabledCheckinCta;
      AppCompatButton disabledCheckinCta = ViewBindings.findChildViewById(rootView, id);
      if (disabledCheckinCta == null) {
        break missingId;
      }

      id = R.id.disabledCheckinGroup;
      Group disabledCheckinGroup = ViewBindings.findChildViewById(rootView, id);
      if (disabledCheckinGroup == null) {
        break missingId;
      }

      id = R.id.disabledCheckinMainInfoLabel;
      TextView disabledCheckinMainInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (disabledCheckinMainInfoLabel == null) {
        break missingId;
      }

      id = R.id.disabledCheckinSecondaryInfoLabel;
      TextView disabledCheckinSecondaryInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (disabledCheckinSecondaryInfoLabel == null) {
        break missingId;
      }

      id = R.id.disabled_checkin_title;
      TextView disabledCheckinTitle = ViewBindings.findChildViewById(rootView, id);
      if (disabledCheckinTitle == null) {
        break missingId;
      }

      id = R.id.enabledCheckinGroup;
      Group enabledCheckinGroup = ViewBindings.findChildViewById(rootView, id);
      if (enabledCheckinGroup == null) {
        break missingId;
      }

      id = R.id.enabledCheckinProfileImage;
      ImageView enabledCheckinProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (enabledCheckinProfileImage == null) {
        break missingId;
      }

      id = R.id.enabled_checkin_title;
      TextView enabledCheckinTitle = ViewBindings.findChildViewById(rootView, id);
      if (enabledCheckinTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_qr;
      ImageView imageQr = ViewBindings.findChildViewById(rootView, id);
      if (imageQr == null) {
        break missingId;
      }

      id = R.id.memberIdCard;
      CardView memberIdCard = ViewBindings.findChildViewById(rootView, id);
      if (memberIdCard == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_member_id;
      TextView textMemberId = ViewBindings.findChildViewById(rootView, id);
      if (textMemberId == null) {
        break missingId;
      }

      id = R.id.text_qr_refresh;
      TextView textQrRefresh = ViewBindings.findChildViewById(rootView, id);
      if (textQrRefresh == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_user_name;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.topIndicatorView;
      View topIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topIndicatorView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other type throws ClassCastException
      // here, after every lookup has succeeded.
      return new BottomSheetDialogCheckInBinding((ConstraintLayout) rootView, cardLeft, cardRight,
          disabledCheckinCard, disabledCheckinCta, disabledCheckinGroup,
          disabledCheckinMainInfoLabel, disabledCheckinSecondaryInfoLabel, disabledCheckinTitle,
          enabledCheckinGroup, enabledCheckinProfileImage, enabledCheckinTitle, guideline, imageQr,
          memberIdCard, textDate, textMemberId, textQrRefresh, textTime, textUserName,
          topIndicatorView);
    }
    // Turns the numeric id into its full resource name, for example
    // com.melrara.android:id/card_left, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, so once it is fixed the next run
    // may report another one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
