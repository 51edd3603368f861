/*
 * Inflates the registration form layout and binds its root ConstraintLayout plus twenty-seven
 * child views: buttons, a checkbox, edit fields, their TextInputLayout wrappers, guidelines, a
 * ScrollView and text views. Both inflate overloads pass the new tree to bind. bind resolves the
 * children one id at a time in a fixed order and casts the root once partway through. Only when
 * every lookup succeeds does bind call the private constructor. The first missing id aborts the
 * whole bind with a NullPointerException carrying that id's resource name, so a returned binding
 * never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is set once in the constructor and never reassigned, so the
   * reference stays tied to the inflated tree it came from.
   */
  @NonNull
  public final AppCompatButton btnContinue;

  /**
   * The checkbox and tvConfirmTerms are separate views with separate ids; bind requires both.
   */
  @NonNull
  public final AppCompatCheckBox cbConfirmTerms;

  /**
   * The five AppCompatEditText fields are looked up separately from the five TextInputLayout
   * fields with matching suffixes. Renaming one id in the layout breaks only its own lookup, and
   * bind then reports that id.
   */
  @NonNull
  public final AppCompatEditText etBirthOfDate;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etFirstName;

  @NonNull
  public final AppCompatEditText etLastName;

  @NonNull
  public final AppCompatEditText etPassword;

  /**
   * The three Guideline fields are ConstraintLayout helpers, but bind treats them like ordinary
   * views, so each must be present for bind to succeed.
   */
  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline75;

  /**
   * This is the root view itself, the same object as rootView and getRoot's result. It is obtained
   * by a cast because findChildViewById never matches the root.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Must be a ScrollView; a view of another class under this id makes the typed assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final ScrollView svFormContainer;

  /**
   * TextInputLayout comes from the Material components library rather than AndroidX, so the layout
   * needs that library's widget under each til id.
   */
  @NonNull
  public final TextInputLayout tilBirthOfDate;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final AppCompatTextView tvConfirmTerms;

  /**
   * This title and the eight requirement views below are all required. Hiding them at run time is
   * fine, but removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final AppCompatTextView tvPasswordRequirementsTitle;

  /**
   * The requirement views come as four Title/Example pairs, and bind checks each Example view just
   * before its matching Title.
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
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind is the only caller. The arguments run in field declaration order, and the first
   * two ConstraintLayout parameters, rootView and layout, receive the same object.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatCheckBox cbConfirmTerms,
      @NonNull AppCompatEditText etBirthOfDate, @NonNull AppCompatEditText etEmail,
      @NonNull AppCompatEditText etFirstName, @NonNull AppCompatEditText etLastName,
      @NonNull AppCompatEditText etPassword, @NonNull Guideline guideline25,
      @NonNull Guideline guideline50, @NonNull Guideline guideline75,
      @NonNull ConstraintLayout layout, @NonNull ScrollView svFormContainer,
      @NonNull TextInputLayout tilBirthOfDate, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilFirstName, @NonNull TextInputLayout tilLastName,
      @NonNull TextInputLayout tilPassword, @NonNull AppCompatTextView tvConfirmTerms,
      @NonNull AppCompatTextView tvPasswordRequirementsTitle,
      @NonNull AppCompatTextView tvRequirementCharsAmountExample,
      @NonNull AppCompatTextView tvRequirementCharsAmountTitle,
      @NonNull AppCompatTextView tvRequirementLowercaseExample,
      @NonNull AppCompatTextView tvRequirementLowercaseTitle,
      @NonNull AppCompatTextView tvRequirementNumberExample,
      @NonNull AppCompatTextView tvRequirementNumberTitle,
      @NonNull AppCompatTextView tvRequirementUppercaseExample,
      @NonNull AppCompatTextView tvRequirementUppercaseTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cbConfirmTerms = cbConfirmTerms;
    this.etBirthOfDate = etBirthOfDate;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.guideline25 = guideline25;
    this.guideline50 = guideline50;
    this.guideline75 = guideline75;
    this.layout = layout;
    this.svFormContainer = svFormContainer;
    this.tilBirthOfDate = tilBirthOfDate;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilPassword = tilPassword;
    this.tvConfirmTerms = tvConfirmTerms;
    this.tvPasswordRequirementsTitle = tvPasswordRequirementsTitle;
    this.tvRequirementCharsAmountExample = tvRequirementCharsAmountExample;
    this.tvRequirementCharsAmountTitle = tvRequirementCharsAmountTitle;
    this.tvRequirementLowercaseExample = tvRequirementLowercaseExample;
    this.tvRequirementLowercaseTitle = tvRequirementLowercaseTitle;
    this.tvRequirementNumberExample = tvRequirementNumberExample;
    this.tvRequirementNumberTitle = tvRequirementNumberTitle;
    this.tvRequirementUppercaseExample = tvRequirementUppercaseExample;
    this.tvRequirementUppercaseTitle = tvRequirementUppercaseTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object bind cast from its argument; layout holds the same reference.
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, only supplies layout parameters because the inflater is told not to
    // attach. addView below attaches the view, so parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are twenty-seven lookups, from btnContinue to tvTitle, and they run in the order of the
   * field declarations. For example, if tilEmail is missing, the first twelve lookups succeed and
   * the root cast also runs. The thirteenth lookup returns null, and the message names tilEmail;
   * the fourteen views after it are never searched. A root that is not a ViewGroup makes
   * findChildViewById return null at once, so the error then names btnContinue.
   */
  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // One labeled block covers every lookup, so each null check needs only a break to reach the
    // shared error code.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbConfirmTerms;
      AppCompatCheckBox cbConfirmTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirmTerms == null) {
        break missingId;
      }

      id = R.id.etBirthOfDate;
      AppCompatEditText etBirthOfDate = ViewBindings.findChildViewById(rootView, id);
      if (etBirthOfDate == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      AppCompatEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      AppCompatEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // Guideline lookups go through the same null check as visible views, so a missing guideline
      // is reported just like a missing field.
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

      // The root is cast here, after the ten lookups above have succeeded. A root that is not a
      // ConstraintLayout therefore throws ClassCastException before the remaining seventeen
      // lookups run, even if some of those children are also missing.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // findChildViewById searches every descendant, not just direct children, so the ScrollView
      // need not sit directly under the root.
      id = R.id.svFormContainer;
      ScrollView svFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (svFormContainer == null) {
        break missingId;
      }

      // Each TextInputLayout is resolved independently of the edit field with the same suffix; the
      // code does not check how the two are nested.
      id = R.id.tilBirthOfDate;
      TextInputLayout tilBirthOfDate = ViewBindings.findChildViewById(rootView, id);
      if (tilBirthOfDate == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      TextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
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

      // The eight requirement lookups below are plain existence checks; none of them inspects the
      // text or visibility of the view.
      id = R.id.tvPasswordRequirementsTitle;
      AppCompatTextView tvPasswordRequirementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordRequirementsTitle == null) {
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

      // tvTitle is the last lookup. When the error names it, every other child was found and the
      // root cast succeeded.
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. Both (ConstraintLayout) rootView
      // and layout point at the root, so rootView and layout end up equal.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, btnContinue, cbConfirmTerms,
          etBirthOfDate, etEmail, etFirstName, etLastName, etPassword, guideline25, guideline50,
          guideline75, layout, svFormContainer, tilBirthOfDate, tilEmail, tilFirstName, tilLastName,
          tilPassword, tvConfirmTerms, tvPasswordRequirementsTitle,
          tvRequirementCharsAmountExample, tvRequirementCharsAmountTitle,
          tvRequirementLowercaseExample, tvRequirementLowercaseTitle,
          tvRequirementNumberExample, tvRequirementNumberTitle, tvRequirementUppercaseExample,
          tvRequirementUppercaseTitle, tvTitle);
    }
    // id still holds the first failed id, because each lookup assigns id before searching and a
    // failure breaks out at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
