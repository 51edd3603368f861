/*
 * Wraps the inflated contact-update layout, whose root is a ConstraintLayout, and gives typed
 * access to eleven child views. Either inflate overload builds the tree from
 * R.layout.fragment_update_contact_info and hands it to bind. bind finds each child by ID, and the
 * private constructor only stores what bind found. The binding holds nothing but these final
 * references, so it is valid only as long as its view tree is.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * Every public field is final and assigned once by the constructor, so callers read the views
 * directly instead of calling findViewById.
 */
public final class FragmentUpdateContactInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnUpdateInfo;

  @NonNull
  public final AppCompatImageView ivMail;

  @NonNull
  public final AppCompatImageView ivPhone;

  /**
   * Typed as AppCompatTextView like the tv fields, unlike ivMail and ivPhone, so only text-view
   * methods apply to it.
   */
  @NonNull
  public final AppCompatTextView ivUpdate;

  @NonNull
  public final AppCompatTextView tvBody;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvPhoneNumber;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Held as a plain View, so only View methods such as setVisibility apply to it.
   */
  @NonNull
  public final View viewSeparationLine;

  /**
   * Private so that bind is the only way to build one, and it calls this only after every lookup
   * succeeds; each argument is therefore already non-null.
   */
  private FragmentUpdateContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnUpdateInfo,
      @NonNull AppCompatImageView ivMail, @NonNull AppCompatImageView ivPhone,
      @NonNull AppCompatTextView ivUpdate, @NonNull AppCompatTextView tvBody,
      @NonNull AppCompatTextView tvEmail, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvPhoneNumber, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewSeparationLine) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnUpdateInfo = btnUpdateInfo;
    this.ivMail = ivMail;
    this.ivPhone = ivPhone;
    this.ivUpdate = ivUpdate;
    this.tvBody = tvBody;
    this.tvEmail = tvEmail;
    this.tvMessage = tvMessage;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitle = tvTitle;
    this.viewSeparationLine = viewSeparationLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static FragmentUpdateContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. Passing false keeps inflate
    // returning the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_update_contact_info, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eleven children in a fixed order inside the labeled block missingId, and the
   * first null result breaks out with id still holding that lookup's ID. Example: if btn_continue
   * is found but btn_update_info is not, id equals R.id.btn_update_info after the break, and the
   * exception names that resource.
   */
  @NonNull
  public static FragmentUpdateContactInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_update_info;
      AppCompatButton btnUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateInfo == null) {
        break missingId;
      }

      id = R.id.iv_mail;
      AppCompatImageView ivMail = ViewBindings.findChildViewById(rootView, id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      AppCompatImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_update;
      AppCompatTextView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.tv_body;
      AppCompatTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      AppCompatTextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_separation_line;
      View viewSeparationLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparationLine == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentUpdateContactInfoBinding((ConstraintLayout) rootView, btnContinue,
          btnUpdateInfo, ivMail, ivPhone, ivUpdate, tvBody, tvEmail, tvMessage, tvPhoneNumber,
          tvTitle, viewSeparationLine);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:type/entry name, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
