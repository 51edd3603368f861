/*
 * Binds the views of view_adapt_video, whose views are inflated straight into a caller's ViewGroup
 * instead of under a root of their own. inflate adds them to the parent and then binds against
 * that parent, so the parent becomes the root that getRoot returns. bind looks up eight required
 * children by ID in a fixed order and throws a NullPointerException naming the first one missing.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewAdaptVideoBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was passed in or bound, not a view
   * declared by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout cast;

  @NonNull
  public final MediaRouteButton castRouteButton;

  @NonNull
  public final ImageView intensityDown;

  @NonNull
  public final LinearLayout intensityLayout;

  @NonNull
  public final ImageView intensityUp;

  @NonNull
  public final ImageView rateDown;

  @NonNull
  public final ImageView rateUp;

  @NonNull
  public final AppCompatTextView replace;

  /**
   * Only bind calls this, after every one of the eight views has been found.
   */
  private ViewAdaptVideoBinding(@NonNull View rootView, @NonNull LinearLayout cast,
      @NonNull MediaRouteButton castRouteButton, @NonNull ImageView intensityDown,
      @NonNull LinearLayout intensityLayout, @NonNull ImageView intensityUp,
      @NonNull ImageView rateDown, @NonNull ImageView rateUp, @NonNull AppCompatTextView replace) {
    this.rootView = rootView;
    this.cast = cast;
    this.castRouteButton = castRouteButton;
    this.intensityDown = intensityDown;
    this.intensityLayout = intensityLayout;
    this.intensityUp = intensityUp;
    this.rateDown = rateDown;
    this.rateUp = rateUp;
    this.replace = replace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout's views are added to parent directly
   * and need a container to exist in.
   */
  @NonNull
  public static ViewAdaptVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time; this check fails early with the
    // message "parent" before inflate is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so its views become descendants of
    // parent; the returned view, which is parent itself, is not needed.
    inflater.inflate(R.layout.view_adapt_video, parent);
    // Binding against parent means the lookups also see any children parent already had; if one of
    // them shares an ID with this layout, findViewById returns whichever it reaches first.
    return bind(parent);
  }

  @NonNull
  public static ViewAdaptVideoBinding bind(@NonNull View rootView) {
    // Leaves the missingId block as soon as a required view is not found.
    int id;
    // id tracks the current lookup; for example, if rate_up is missing, id still holds
    // R.id.rate_up at the throw and replace is never looked up.
    missingId: {
      id = R.id.cast;
      LinearLayout cast = ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = R.id.cast_route_button;
      MediaRouteButton castRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (castRouteButton == null) {
        break missingId;
      }

      id = R.id.intensity_down;
      ImageView intensityDown = ViewBindings.findChildViewById(rootView, id);
      if (intensityDown == null) {
        break missingId;
      }

      id = R.id.intensity_layout;
      LinearLayout intensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (intensityLayout == null) {
        break missingId;
      }

      id = R.id.intensity_up;
      ImageView intensityUp = ViewBindings.findChildViewById(rootView, id);
      if (intensityUp == null) {
        break missingId;
      }

      id = R.id.rate_down;
      ImageView rateDown = ViewBindings.findChildViewById(rootView, id);
      if (rateDown == null) {
        break missingId;
      }

      id = R.id.rate_up;
      ImageView rateUp = ViewBindings.findChildViewById(rootView, id);
      if (rateUp == null) {
        break missingId;
      }

      id = R.id.replace;
      AppCompatTextView replace = ViewBindings.findChildViewById(rootView, id);
      if (replace == null) {
        break missingId;
      }

      return new ViewAdaptVideoBinding(rootView, cast, castRouteButton, intensityDown,
          intensityLayout, intensityUp, rateDown, rateUp, replace);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
