/*
 * Gives typed access to the li_day_item_intro layout, a LinearLayout holding two text views,
 * subtext and title. Both inflate overloads inflate that layout and call bind. bind finds subtext
 * and then title by id, and returns a binding or throws an error naming the first one it could not
 * find.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class LiDayItemIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final TextView title;

  private LiDayItemIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView subtext,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.subtext = subtext;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiDayItemIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiDayItemIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching follows attachToParent
    // below.
    View root = inflater.inflate(R.layout.li_day_item_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiDayItemIntroBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // subtext is checked before title; since id holds the view being tried, the message always
    // names the first absent one.
    missingId: {
      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout; another type throws ClassCastException.
      return new LiDayItemIntroBinding((LinearLayout) rootView, subtext, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
