/*
 * Gives typed access to the views of the guest pass form layout: its text inputs, a checkbox,
 * several text views, and a bottom button with a progress animation. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or call bind on a view
 * that is already inflated. bind looks up every required child and builds the binding only when
 * all of them are present, so each public field is non-null for the life of the object. getRoot
 * then hands back the ScrollView root.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

public final class FragmentGuestPassBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to ScrollView, so a root of any other
   * type fails there with a ClassCastException before the constructor runs.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field holds one child view that bind found under the id of the same name; they are
   * final and set once in the constructor.
   */
  @NonNull
  public final AppCompatTextView guestPassAgreeToTC;

  @NonNull
  public final AppCompatTextView guestPassBottomButton;

  @NonNull
  public final FrameLayout guestPassBottomLayout;

  @NonNull
  public final LottieAnimationView guestPassButtonProgress;

  @NonNull
  public final LinearLayout guestPassClubLayout;

  @NonNull
  public final TextView guestPassClubName;

  @NonNull
  public final AppCompatTextView guestPassConsentText;

  @NonNull
  public final AppCompatEditText guestPassDobInput;

  @NonNull
  public final AppCompatEditText guestPassEmailInput;

  @NonNull
  public final AppCompatEditText guestPassFirstNameInput;

  @NonNull
  public final AppCompatEditText guestPassLastNameInput;

  @NonNull
  public final AppCompatTextView guestPassMainTitle;

  @NonNull
  public final AppCompatEditText guestPassPhoneInput;

  @NonNull
  public final AppCompatCheckBox guestPassSmsCheckbox;

  @NonNull
  public final AppCompatEditText guestPassZipcodeInput;

  @NonNull
  public final TextView text;

  /**
   * Private so that bind is the only way to create an instance, which guarantees every argument
   * reaching here has already passed its null check.
   */
  private FragmentGuestPassBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView guestPassAgreeToTC, @NonNull AppCompatTextView guestPassBottomButton,
      @NonNull FrameLayout guestPassBottomLayout,
      @NonNull LottieAnimationView guestPassButtonProgress,
      @NonNull LinearLayout guestPassClubLayout, @NonNull TextView guestPassClubName,
      @NonNull AppCompatTextView guestPassConsentText, @NonNull AppCompatEditText guestPassDobInput,
      @NonNull AppCompatEditText guestPassEmailInput,
      @NonNull AppCompatEditText guestPassFirstNameInput,
      @NonNull AppCompatEditText guestPassLastNameInput,
      @NonNull AppCompatTextView guestPassMainTitle,
      @NonNull AppCompatEditText guestPassPhoneInput,
      @NonNull AppCompatCheckBox guestPassSmsCheckbox,
      @NonNull AppCompatEditText guestPassZipcodeInput, @NonNull TextView text) {
    this.rootView = rootView;
    this.guestPassAgreeToTC = guestPassAgreeToTC;
    this.guestPassBottomButton = guestPassBottomButton;
    this.guestPassBottomLayout = guestPassBottomLayout;
    this.guestPassButtonProgress = guestPassButtonProgress;
    this.guestPassClubLayout = guestPassClubLayout;
    this.guestPassClubName = guestPassClubName;
    this.guestPassConsentText = guestPassConsentText;
    this.guestPassDobInput = guestPassDobInput;
    this.guestPassEmailInput = guestPassEmailInput;
    this.guestPassFirstNameInput = guestPassFirstNameInput;
    this.guestPassLastNameInput = guestPassLastNameInput;
    this.guestPassMainTitle = guestPassMainTitle;
    this.guestPassPhoneInput = guestPassPhoneInput;
    this.guestPassSmsCheckbox = guestPassSmsCheckbox;
    this.guestPassZipcodeInput = guestPassZipcodeInput;
    this.text = text;
  }

  /**
   * Returns the root with its concrete ScrollView type, narrowing the View return type declared by
   * ViewBinding so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root gets no layout params from a container and
   * stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentGuestPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true it must be a
   * real container, since it is dereferenced to add the root.
   */
  @NonNull
  public static FragmentGuestPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from the parent's type, while attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_guest_pass, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a required child is missing the exception is
      // thrown after the root is already attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuestPassBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out of it with id still holding the id that was
    // not found, and only a run where all sixteen lookups are non-null reaches the return inside.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one id is ever
      // reported; if both guestPassDobInput and text are absent, the message names
      // guestPassDobInput because its check comes first.
      id = R.id.guestPassAgreeToTC;
      AppCompatTextView guestPassAgreeToTC = ViewBindings.findChildViewById(rootView, id);
      if (guestPassAgreeToTC == null) {
        break missingId;
      }

      id = R.id.guestPassBottomButton;
      AppCompatTextView guestPassBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassBottomButton == null) {
        break missingId;
      }

      id = R.id.guestPassBottomLayout;
      FrameLayout guestPassBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestPassBottomLayout == null) {
        break missingId;
      }

      id = R.id.guestPassButtonProgress;
      LottieAnimationView guestPassButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (guestPassButtonProgress == null) {
        break missingId;
      }

      id = R.id.guestPassClubLayout;
      LinearLayout guestPassClubLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestPassClubLayout == null) {
        break missingId;
      }

      id = R.id.guestPassClubName;
      TextView guestPassClubName = ViewBindings.findChildViewById(rootView, id);
      if (guestPassClubName == null) {
        break missingId;
      }

      id = R.id.guestPassConsentText;
      AppCompatTextView guestPassConsentText = ViewBindings.findChildViewById(rootView, id);
      if (guestPassConsentText == null) {
        break missingId;
      }

      id = R.id.guestPassDobInput;
      AppCompatEditText guestPassDobInput = ViewBindings.findChildViewById(rootView, id);
      if (guestPassDobInput == null) {
        break missingId;
      }

      id = R.id.guestPassEmailInput;
      AppCompatEditText guestPassEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (guestPassEmailInput == null) {
        break missingId;
      }

      id = R.id.guestPassFirstNameInput;
      AppCompatEditText guestPassFirstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (guestPassFirstNameInput == null) {
        break missingId;
      }

      id = R.id.guestPassLastNameInput;
      AppCompatEditText guestPassLastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (guestPassLastNameInput == null) {
        break missingId;
      }

      id = R.id.guestPassMainTitle;
      AppCompatTextView guestPassMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestPassMainTitle == null) {
        break missingId;
      }

      id = R.id.guestPassPhoneInput;
      AppCompatEditText guestPassPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (guestPassPhoneInput == null) {
        break missingId;
      }

      id = R.id.guestPassSmsCheckbox;
      AppCompatCheckBox guestPassSmsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (guestPassSmsCheckbox == null) {
        break missingId;
      }

      id = R.id.guestPassZipcodeInput;
      AppCompatEditText guestPassZipcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (guestPassZipcodeInput == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast assumes the layout's root element is a
      // ScrollView.
      return new FragmentGuestPassBinding((ScrollView) rootView, guestPassAgreeToTC,
          guestPassBottomButton, guestPassBottomLayout, guestPassButtonProgress,
          guestPassClubLayout, guestPassClubName, guestPassConsentText, guestPassDobInput,
          guestPassEmailInput, guestPassFirstNameInput, guestPassLastNameInput, guestPassMainTitle,
          guestPassPhoneInput, guestPassSmsCheckbox, guestPassZipcodeInput, text);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying the resource name in its
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
