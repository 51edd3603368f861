/*
 * Gives typed access to the li_club_finder_item layout: a ConstraintLayout root holding an action
 * image and four text views. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up the image and the four texts by id, in a fixed order, and exposes the root a
 * second time under the name root. It throws an error naming the first missing view, or returns a
 * binding whose fields all point into the same tree.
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

public final class LiClubFinderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAction;

  /**
   * Always the same object as rootView, because bind casts the root instead of looking up a child
   * with this id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textTitle;

  private LiClubFinderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAction, @NonNull ConstraintLayout root, @NonNull TextView textAddress,
      @NonNull TextView textDistance, @NonNull TextView textNumber, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageAction = imageAction;
    this.root = root;
    this.textAddress = textAddress;
    this.textDistance = textDistance;
    this.textNumber = textNumber;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiClubFinderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiClubFinderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters; adding it to the parent is
    // left to attachToParent.
    View root = inflater.inflate(R.layout.li_club_finder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiClubFinderItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // The order is image_action, text_address, text_distance, text_number, text_title; if
    // text_distance is the first missing one, id holds R.id.text_distance at the break and the
    // message names it.
    missingId: {
      id = R.id.image_action;
      ImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      // No lookup or null check is needed here because the root itself is taken, so this step
      // never breaks out; a non-ConstraintLayout root throws ClassCastException instead.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_distance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView and root are passed as the same object, so getRoot() and the root field always
      // agree.
      return new LiClubFinderItemBinding((ConstraintLayout) rootView, imageAction, root, textAddress,
          textDistance, textNumber, textTitle);
    }
    // Turns the id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
