/*
 * Inflates or binds the bottom_sheet_dialog_permission_primer layout and keeps eight of its child
 * views in public final fields, set once by the private constructor. Either inflate method ends in
 * bind, which resolves each view by id in a fixed order and throws at the first one that is
 * absent, so a returned binding never holds a null field. The root must be a ConstraintLayout,
 * because bind casts it to one.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class BottomSheetDialogPermissionPrimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, which has no text methods of its own; any text shown inside it has to be
   * set on a separate TextView.
   */
  @NonNull
  public final FrameLayout buttonCancel;

  @NonNull
  public final TextView buttonCancelText;

  @NonNull
  public final FrameLayout buttonOK;

  @NonNull
  public final TextView buttonOKText;

  @NonNull
  public final ImageView imagePoster;

  /**
   * This class stores the RecyclerView without giving it an adapter, so it shows nothing until the
   * caller supplies one, and a layout manager too if the layout does not name one.
   */
  @NonNull
  public final RecyclerView recyclerBullets;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View topIndicatorView;

  /**
   * Called only from bind, with every argument already checked non-null.
   */
  private BottomSheetDialogPermissionPrimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonCancel, @NonNull TextView buttonCancelText,
      @NonNull FrameLayout buttonOK, @NonNull TextView buttonOKText, @NonNull ImageView imagePoster,
      @NonNull RecyclerView recyclerBullets, @NonNull TextView textTitle,
      @NonNull View topIndicatorView) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonCancelText = buttonCancelText;
    this.buttonOK = buttonOK;
    this.buttonOKText = buttonOKText;
    this.imagePoster = imagePoster;
    this.recyclerBullets = recyclerBullets;
    this.textTitle = textTitle;
    this.topIndicatorView = topIndicatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogPermissionPrimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogPermissionPrimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout parameters are built for it; attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_permission_primer, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogPermissionPrimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the constructor and drops to the exception below, with id
    // naming the view that failed.
    missingId: {
      // If buttonOK is absent, buttonCancel and buttonCancelText are found, the third lookup
      // returns null, and the exception names buttonOK; the remaining five views are not searched.
      id = R.id.buttonCancel;
      FrameLayout buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonCancelText;
      TextView buttonCancelText = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelText == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      FrameLayout buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.buttonOKText;
      TextView buttonOKText = ViewBindings.findChildViewById(rootView, id);
      if (buttonOKText == null) {
        break missingId;
      }

      id = R.id.imagePoster;
      ImageView imagePoster = ViewBindings.findChildViewById(rootView, id);
      if (imagePoster == null) {
        break missingId;
      }

      id = R.id.recyclerBullets;
      RecyclerView recyclerBullets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBullets == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.topIndicatorView;
      View topIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topIndicatorView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even though
      // every child was found.
      return new BottomSheetDialogPermissionPrimerBinding((ConstraintLayout) rootView, buttonCancel,
          buttonCancelText, buttonOK, buttonOKText, imagePoster, recyclerBullets, textTitle,
          topIndicatorView);
    }
    // Gives a name such as com.melrara.android:id/buttonOK instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
