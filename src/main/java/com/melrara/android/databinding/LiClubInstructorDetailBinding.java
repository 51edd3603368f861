/*
 * Gives typed access to the li_club_instructor_detail layout, a ConstraintLayout holding a caret
 * image and a club name text view. Inflating always ends in bind. bind finds caretImage and then
 * clubName by id, and either builds the binding or throws an error naming the first view that is
 * absent.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class LiClubInstructorDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView caretImage;

  @NonNull
  public final TextView clubName;

  private LiClubInstructorDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView caretImage, @NonNull TextView clubName) {
    this.rootView = rootView;
    this.caretImage = caretImage;
    this.clubName = clubName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiClubInstructorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiClubInstructorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; the view is added afterwards and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.li_club_instructor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiClubInstructorDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // caretImage is checked before clubName, so when both are missing the error names caretImage.
    missingId: {
      id = R.id.caretImage;
      ImageView caretImage = ViewBindings.findChildViewById(rootView, id);
      if (caretImage == null) {
        break missingId;
      }

      id = R.id.clubName;
      TextView clubName = ViewBindings.findChildViewById(rootView, id);
      if (clubName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LiClubInstructorDetailBinding((ConstraintLayout) rootView, caretImage, clubName);
    }
    // Resolves the failing id to its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
