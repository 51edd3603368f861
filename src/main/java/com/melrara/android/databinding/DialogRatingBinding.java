/*
 * Binds a rating dialog whose root is a CardView holding a title, a subtitle, three action texts
 * and a separator view. inflate makes the tree, optionally attaches it, and passes the root to
 * bind. bind finds the six children by id in a fixed order and either returns the filled binding
 * or throws naming the first absent id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textRate24go;

  @NonNull
  public final TextView textSendFeedback;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed as plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View viewSeparator;

  /**
   * Private; bind is the only caller, and it calls only after every lookup has succeeded.
   */
  private DialogRatingBinding(@NonNull CardView rootView, @NonNull TextView textClose,
      @NonNull TextView textRate24go, @NonNull TextView textSendFeedback,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.textClose = textClose;
    this.textRate24go = textRate24go;
    this.textSendFeedback = textSendFeedback;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached and without parent-derived LayoutParams until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new root as the inflated result; attaching is done by hand below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // If this first lookup fails, id already holds text_close when the block exits, so the
      // message names it.
      id = R.id.text_close;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      // The field textRate24go corresponds to the id text_rate_24go; the two spellings differ only
      // in underscores and case.
      id = R.id.text_rate_24go;
      TextView textRate24go = ViewBindings.findChildViewById(rootView, id);
      if (textRate24go == null) {
        break missingId;
      }

      id = R.id.text_send_feedback;
      TextView textSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (textSendFeedback == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a CardView, even when all six
      // children were found.
      return new DialogRatingBinding((CardView) rootView, textClose, textRate24go, textSendFeedback,
          textSubtitle, textTitle, viewSeparator);
    }
    // Turns the failed id into a readable resource name so the message identifies which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
