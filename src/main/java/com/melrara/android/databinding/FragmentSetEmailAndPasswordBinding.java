/*
 * Wraps an inflated email-and-password form layout and exposes each required child view as a typed
 * final field, so callers read views without repeated lookups. Both inflate overloads inflate the
 * layout and hand its root to bind. bind looks up twenty-three children by id in a fixed order and
 * either builds the instance or throws, naming the first id it could not find. The root must be a
 * ScrollView, since bind casts it to one. Instances hold nothing but these view references, all
 * set once in the private constructor.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;

public final class FragmentSetEmailAndPasswordBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. It is the same object bind received, kept
   * private so callers reach it only through that method.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatCheckBox cbConfirmTerms;

  /**
   * The email input is a Material TextInputEditText while the password input below is an
   * AppCompatEditText, so Material-specific calls are available only on etEmail.
   */
  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final AppCompatEditText etPassword;

  /**
   * The three guidelines are positioning helpers, yet they are bound like any other child, so
   * removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline75;

  /**
   * tilEmail and tilPassword are held as references separate from etEmail and etPassword; bind
   * does not check that each input sits inside its layout.
   */
  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final AppCompatTextView tvConfirmTerms;

  @NonNull
  public final AppCompatTextView tvEnterUsername;

  @NonNull
  public final AppCompatTextView tvPasswordDescription;

  @NonNull
  public final AppCompatTextView tvPasswordRequirementsTitle;

  @NonNull
  public final AppCompatTextView tvPasswordTitle;

  /**
   * The requirement views come in Example/Title pairs for chars amount, lowercase, number and
   * uppercase. Each of the eight is looked up on its own, so every one must exist in the layout.
   */
  @NonNull
  public final AppCompatTextView tvRequirementCharsAmountExample;

  @NonNull
  public final AppCompatTextView tvRequirementCharsAmountTitle;

  @NonNull
  public final AppCompatTextView tvRequirementLowercaseExample;

  @NonNull
  public final AppCompatTextView tvRequirementLowercaseTitle;

  @NonNull
  public final AppCompatTextView tvRequirementNumberExample;

  @NonNull
  public final AppCompatTextView tvRequirementNumberTitle;

  @NonNull
  public final AppCompatTextView tvRequirementUppercaseExample;

  @NonNull
  public final AppCompatTextView tvRequirementUppercaseTitle;

  @NonNull
  public final AppCompatTextView tvUsernameDescription;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded. It only stores
   * references and does no checks of its own, relying on bind for the non-null guarantees.
   */
  private FragmentSetEmailAndPasswordBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnNext, @NonNull AppCompatCheckBox cbConfirmTerms,
      @NonNull TextInputEditText etEmail, @NonNull AppCompatEditText etPassword,
      @NonNull Guideline guideline25, @NonNull Guideline guideline50, @NonNull Guideline guideline75,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
      @NonNull AppCompatTextView tvConfirmTerms, @NonNull AppCompatTextView tvEnterUsername,
      @NonNull AppCompatTextView tvPasswordDescription,
      @NonNull AppCompatTextView tvPasswordRequirementsTitle,
      @NonNull AppCompatTextView tvPasswordTitle,
      @NonNull AppCompatTextView tvRequirementCharsAmountExample,
      @NonNull AppCompatTextView tvRequirementCharsAmountTitle,
      @NonNull AppCompatTextView tvRequirementLowercaseExample,
      @NonNull AppCompatTextView tvRequirementLowercaseTitle,
      @NonNull AppCompatTextView tvRequirementNumberExample,
      @NonNull AppCompatTextView tvRequirementNumberTitle,
      @NonNull AppCompatTextView tvRequirementUppercaseExample,
      @NonNull AppCompatTextView tvRequirementUppercaseTitle,
      @NonNull AppCompatTextView tvUsernameDescription) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbConfirmTerms = cbConfirmTerms;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.guideline25 = guideline25;
    this.guideline50 = guideline50;
    this.guideline75 = guideline75;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tvConfirmTerms = tvConfirmTerms;
    this.tvEnterUsername = tvEnterUsername;
    this.tvPasswordDescription = tvPasswordDescription;
    this.tvPasswordRequirementsTitle = tvPasswordRequirementsTitle;
    this.tvPasswordTitle = tvPasswordTitle;
    this.tvRequirementCharsAmountExample = tvRequirementCharsAmountExample;
    this.tvRequirementCharsAmountTitle = tvRequirementCharsAmountTitle;
    this.tvRequirementLowercaseExample = tvRequirementLowercaseExample;
    this.tvRequirementLowercaseTitle = tvRequirementLowercaseTitle;
    this.tvRequirementNumberExample = tvRequirementNumberExample;
    this.tvRequirementNumberTitle = tvRequirementNumberTitle;
    this.tvRequirementUppercaseExample = tvRequirementUppercaseExample;
    this.tvRequirementUppercaseTitle = tvRequirementUppercaseTitle;
    this.tvUsernameDescription = tvUsernameDescription;
  }

  /**
   * Satisfies ViewBinding by returning the stored ScrollView, the view to install or return as the
   * screen's content.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not
   * attached; same as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentSetEmailAndPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the root is added
   * with parent.addView.
   */
  @NonNull
  public static FragmentSetEmailAndPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // while still returning the layout's own root. With true it would return parent instead, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_set_email_and_password, parent, false);
    // Attaching by hand after inflation means bind gets the layout's root whether or not it was
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only one from inflate. rootView must be a ScrollView
   * with all twenty-three ids among its descendants, or the call fails with a NullPointerException
   * or a ClassCastException.
   */
  @NonNull
  public static FragmentSetEmailAndPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    // The labeled block is the single failure exit. Each failed lookup breaks out with id still
    // holding the id it searched for, and only a full pass reaches the return inside the block.
    missingId: {
      // Lookups run in the constructor's field order. If two views are missing, the one checked
      // first is reported; for example, btnNext is reported before etEmail.
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cbConfirmTerms;
      AppCompatCheckBox cbConfirmTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirmTerms == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.guideline25;
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.guideline75;
      Guideline guideline75 = ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvConfirmTerms;
      AppCompatTextView tvConfirmTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTerms == null) {
        break missingId;
      }

      id = R.id.tvEnterUsername;
      AppCompatTextView tvEnterUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterUsername == null) {
        break missingId;
      }

      id = R.id.tvPasswordDescription;
      AppCompatTextView tvPasswordDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordDescription == null) {
        break missingId;
      }

      id = R.id.tvPasswordRequirementsTitle;
      AppCompatTextView tvPasswordRequirementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordRequirementsTitle == null) {
        break missingId;
      }

      id = R.id.tvPasswordTitle;
      AppCompatTextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      id = R.id.tvRequirementCharsAmountExample;
      AppCompatTextView tvRequirementCharsAmountExample = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementCharsAmountExample == null) {
        break missingId;
      }

      id = R.id.tvRequirementCharsAmountTitle;
      AppCompatTextView tvRequirementCharsAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementCharsAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvRequirementLowercaseExample;
      AppCompatTextView tvRequirementLowercaseExample = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementLowercaseExample == null) {
        break missingId;
      }

      id = R.id.tvRequirementLowercaseTitle;
      AppCompatTextView tvRequirementLowercaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementLowercaseTitle == null) {
        break missingId;
      }

      id = R.id.tvRequirementNumberExample;
      AppCompatTextView tvRequirementNumberExample = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementNumberExample == null) {
        break missingId;
      }

      id = R.id.tvRequirementNumberTitle;
      AppCompatTextView tvRequirementNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvRequirementUppercaseExample;
      AppCompatTextView tvRequirementUppercaseExample = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementUppercaseExample == null) {
        break missingId;
      }

      id = R.id.tvRequirementUppercaseTitle;
      AppCompatTextView tvRequirementUppercaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementUppercaseTitle == null) {
        break missingId;
      }

      id = R.id.tvUsernameDescription;
      AppCompatTextView tvUsernameDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameDescription == null) {
        break missingId;
      }

      // The cast happens only after every lookup has succeeded. A layout whose root is not a
      // ScrollView therefore fails with a ClassCastException rather than the missing-view message.
      return new FragmentSetEmailAndPasswordBinding((ScrollView) rootView, btnNext, cbConfirmTerms,
          etEmail, etPassword, guideline25, guideline50, guideline75, tilEmail, tilPassword,
          tvConfirmTerms, tvEnterUsername, tvPasswordDescription, tvPasswordRequirementsTitle,
          tvPasswordTitle, tvRequirementCharsAmountExample, tvRequirementCharsAmountTitle,
          tvRequirementLowercaseExample, tvRequirementLowercaseTitle, tvRequirementNumberExample,
          tvRequirementNumberTitle, tvRequirementUppercaseExample, tvRequirementUppercaseTitle,
          tvUsernameDescription);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:type/entry form, so if tilPassword is absent, id equals R.id.tilPassword here and
    // the message names that entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a caller that binds a mismatched layout fails at this point
    // unless it catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
