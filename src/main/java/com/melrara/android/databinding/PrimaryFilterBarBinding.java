/*
 * Binds the primary_filter_bar layout, a HorizontalScrollView root holding three text views and an
 * image, to typed fields. inflate creates the tree and passes it to bind. bind looks up each child
 * by ID in order and either returns the binding or throws, naming the first absent ID.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class PrimaryFilterBarBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * filter0, filter1 and filter2 are separate fields with their own IDs; nothing here groups them
   * into a collection.
   */
  @NonNull
  public final AppCompatTextView filter0;

  @NonNull
  public final AppCompatTextView filter1;

  @NonNull
  public final AppCompatTextView filter2;

  @NonNull
  public final ImageView filterIcon;

  private PrimaryFilterBarBinding(@NonNull HorizontalScrollView rootView,
      @NonNull AppCompatTextView filter0, @NonNull AppCompatTextView filter1,
      @NonNull AppCompatTextView filter2, @NonNull ImageView filterIcon) {
    this.rootView = rootView;
    this.filter0 = filter0;
    this.filter1 = filter1;
    this.filter2 = filter2;
    this.filterIcon = filterIcon;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; attaching follows when the
    // flag is set, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.primary_filter_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryFilterBarBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order filter0, filter1, filter2, filterIcon. The first null breaks out
    // with id still naming that view, and later views are not searched.
    missingId: {
      id = R.id.filter0;
      AppCompatTextView filter0 = ViewBindings.findChildViewById(rootView, id);
      if (filter0 == null) {
        break missingId;
      }

      id = R.id.filter1;
      AppCompatTextView filter1 = ViewBindings.findChildViewById(rootView, id);
      if (filter1 == null) {
        break missingId;
      }

      id = R.id.filter2;
      AppCompatTextView filter2 = ViewBindings.findChildViewById(rootView, id);
      if (filter2 == null) {
        break missingId;
      }

      // Returns null if no child has this ID, which leads to the throw below.
      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      // Casting to HorizontalScrollView throws ClassCastException if the root has another type;
      // this runs only after all lookups succeed.
      return new PrimaryFilterBarBinding((HorizontalScrollView) rootView, filter0, filter1, filter2,
          filterIcon);
    }
    // Converts the failed numeric ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
