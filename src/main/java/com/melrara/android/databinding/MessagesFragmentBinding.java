/*
 * Binds the messages screen layout. inflate builds messages_fragment, and bind finds the message
 * list, the progress bar and the no-messages text under the ConstraintLayout root, in that order.
 * The first view not found stops bind with a NullPointerException naming it, so a built binding
 * always holds all three views.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class MessagesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final ProgressBar messagesProgressBar;

  @NonNull
  public final TextView noMessagesText;

  private MessagesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView messagesList, @NonNull ProgressBar messagesProgressBar,
      @NonNull TextView noMessagesText) {
    this.rootView = rootView;
    this.messagesList = messagesList;
    this.messagesProgressBar = messagesProgressBar;
    this.noMessagesText = noMessagesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached, with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so bind gets the layout root. The view is added to
    // parent afterwards only when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.messages_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesFragmentBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    missingId: {
      id = R.id.messagesList;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.messagesProgressBar;
      ProgressBar messagesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (messagesProgressBar == null) {
        break missingId;
      }

      id = R.id.noMessagesText;
      TextView noMessagesText = ViewBindings.findChildViewById(rootView, id);
      if (noMessagesText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new MessagesFragmentBinding((ConstraintLayout) rootView, messagesList,
          messagesProgressBar, noMessagesText);
    }
    // For example, with the list present but the progress bar missing, id is still the progress
    // bar's id and the message ends with package:id/messagesProgressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
