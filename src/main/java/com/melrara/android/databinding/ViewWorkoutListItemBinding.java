/*
 * Gives typed access to the views of the view_workout_list_item layout, so callers reach each
 * child without their own lookups and casts. inflate adds the layout's views to a given parent and
 * hands that parent to bind. bind finds all twenty-two required ids in turn and passes the views
 * to the private constructor. If any id is absent, bind throws rather than return a partial
 * binding, so every public field of a returned instance is non-null. An instance holds nothing
 * else: its fields are final and set once, at creation.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;
import com.melrara.android.workout.view.list.WorkoutListItemHeader;

/**
 * Implements ViewBinding so code that takes any binding can reach the top view through getRoot.
 * Instances come only from bind, as the constructor is private.
 */
public final class ViewWorkoutListItemBinding implements ViewBinding {
  /**
   * The view handed to bind. For a binding made by inflate this is the caller's parent group
   * itself, not a view built from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView listPlayerRestText;

  @NonNull
  public final LinearLayout listWorkoutButtonsLayout;

  @NonNull
  public final LinearLayout listWorkoutChildLayout;

  @NonNull
  public final ImageView listWorkoutDoneIcon;

  @NonNull
  public final AppCompatTextView listWorkoutDoneLabel;

  @NonNull
  public final LinearLayout listWorkoutDoneLayout;

  @NonNull
  public final View listWorkoutFirstDividerView;

  /**
   * A custom view class. findChildViewById returns an unchecked generic, so the cast happens at
   * the assignment in bind. If the layout declares this id with an unrelated class, bind fails
   * with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final WorkoutListItemHeader listWorkoutHeader;

  @NonNull
  public final ImageView listWorkoutIntensityDown;

  @NonNull
  public final AppCompatTextView listWorkoutIntensityLabel;

  @NonNull
  public final LinearLayout listWorkoutIntensityLayout;

  @NonNull
  public final ImageView listWorkoutIntensityUp;

  @NonNull
  public final PlayerView listWorkoutPlayer;

  @NonNull
  public final ImageView listWorkoutPosterImage;

  @NonNull
  public final LottieAnimationView listWorkoutReplaceAnimation;

  @NonNull
  public final ImageView listWorkoutReplaceIcon;

  @NonNull
  public final AppCompatTextView listWorkoutReplaceLabel;

  @NonNull
  public final LinearLayout listWorkoutReplaceLayout;

  @NonNull
  public final View listWorkoutSecondDividerView;

  @NonNull
  public final ImageView listWorkoutSkipIcon;

  @NonNull
  public final AppCompatTextView listWorkoutSkipLabel;

  @NonNull
  public final LinearLayout listWorkoutSkipLayout;

  /**
   * Only stores what bind found and checks nothing itself. Its parameter order must match the
   * argument order in bind. Several neighbours share a type, such as listWorkoutButtonsLayout and
   * listWorkoutChildLayout, so a swap would still compile but wire the wrong views.
   */
  private ViewWorkoutListItemBinding(@NonNull View rootView, @NonNull TextView listPlayerRestText,
      @NonNull LinearLayout listWorkoutButtonsLayout,
      @NonNull LinearLayout listWorkoutChildLayout, @NonNull ImageView listWorkoutDoneIcon,
      @NonNull AppCompatTextView listWorkoutDoneLabel,
      @NonNull LinearLayout listWorkoutDoneLayout, @NonNull View listWorkoutFirstDividerView,
      @NonNull WorkoutListItemHeader listWorkoutHeader,
      @NonNull ImageView listWorkoutIntensityDown,
      @NonNull AppCompatTextView listWorkoutIntensityLabel,
      @NonNull LinearLayout listWorkoutIntensityLayout, @NonNull ImageView listWorkoutIntensityUp,
      @NonNull PlayerView listWorkoutPlayer, @NonNull ImageView listWorkoutPosterImage,
      @NonNull LottieAnimationView listWorkoutReplaceAnimation,
      @NonNull ImageView listWorkoutReplaceIcon,
      @NonNull AppCompatTextView listWorkoutReplaceLabel,
      @NonNull LinearLayout listWorkoutReplaceLayout,
      @NonNull View listWorkoutSecondDividerView, @NonNull ImageView listWorkoutSkipIcon,
      @NonNull AppCompatTextView listWorkoutSkipLabel, @NonNull LinearLayout listWorkoutSkipLayout) {
    this.rootView = rootView;
    this.listPlayerRestText = listPlayerRestText;
    this.listWorkoutButtonsLayout = listWorkoutButtonsLayout;
    this.listWorkoutChildLayout = listWorkoutChildLayout;
    this.listWorkoutDoneIcon = listWorkoutDoneIcon;
    this.listWorkoutDoneLabel = listWorkoutDoneLabel;
    this.listWorkoutDoneLayout = listWorkoutDoneLayout;
    this.listWorkoutFirstDividerView = listWorkoutFirstDividerView;
    this.listWorkoutHeader = listWorkoutHeader;
    this.listWorkoutIntensityDown = listWorkoutIntensityDown;
    this.listWorkoutIntensityLabel = listWorkoutIntensityLabel;
    this.listWorkoutIntensityLayout = listWorkoutIntensityLayout;
    this.listWorkoutIntensityUp = listWorkoutIntensityUp;
    this.listWorkoutPlayer = listWorkoutPlayer;
    this.listWorkoutPosterImage = listWorkoutPosterImage;
    this.listWorkoutReplaceAnimation = listWorkoutReplaceAnimation;
    this.listWorkoutReplaceIcon = listWorkoutReplaceIcon;
    this.listWorkoutReplaceLabel = listWorkoutReplaceLabel;
    this.listWorkoutReplaceLayout = listWorkoutReplaceLayout;
    this.listWorkoutSecondDividerView = listWorkoutSecondDividerView;
    this.listWorkoutSkipIcon = listWorkoutSkipIcon;
    this.listWorkoutSkipLabel = listWorkoutSkipLabel;
    this.listWorkoutSkipLayout = listWorkoutSkipLayout;
  }

  /**
   * Returns the same view on every call. For an inflate-made binding that is the parent passed to
   * inflate, which may hold other children too.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate with a non-null root attaches the new views to parent at once, so the
   * caller must not add them again. Nothing from the layout is returned on its own.
   */
  @NonNull
  public static ViewWorkoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is an annotation and is not checked at run time, so a null parent is caught here
    // and named before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // New children join whatever parent already holds. If an earlier child carries one of the same
    // ids, the lookups in bind can return that one instead.
    inflater.inflate(R.layout.view_workout_list_item, parent);
    // Binds against parent because, after attaching, parent is the view that contains the layout's
    // children.
    return bind(parent);
  }

  /**
   * Looks up ids in field order, so one failure names only one id even if several are absent.
   * Example: with listWorkoutDoneIcon and listWorkoutPlayer both gone, id is left at
   * listWorkoutDoneIcon, the fourth lookup, and the player is never searched for.
   */
  @NonNull
  public static ViewWorkoutListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    // break jumps past the return at the end of this block, so the code after it runs only for a
    // failed lookup. A successful run never leaves the block normally.
    missingId: {
      id = R.id.listPlayerRestText;
      // findChildViewById returns null when rootView is not a ViewGroup. Otherwise it searches the
      // children and their descendants, so rootView's own id never matches.
      TextView listPlayerRestText = ViewBindings.findChildViewById(rootView, id);
      if (listPlayerRestText == null) {
        break missingId;
      }

      id = R.id.listWorkoutButtonsLayout;
      LinearLayout listWorkoutButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutButtonsLayout == null) {
        break missingId;
      }

      id = R.id.listWorkoutChildLayout;
      LinearLayout listWorkoutChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutChildLayout == null) {
        break missingId;
      }

      id = R.id.listWorkoutDoneIcon;
      ImageView listWorkoutDoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutDoneIcon == null) {
        break missingId;
      }

      id = R.id.listWorkoutDoneLabel;
      AppCompatTextView listWorkoutDoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutDoneLabel == null) {
        break missingId;
      }

      id = R.id.listWorkoutDoneLayout;
      LinearLayout listWorkoutDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutDoneLayout == null) {
        break missingId;
      }

      id = R.id.listWorkoutFirstDividerView;
      View listWorkoutFirstDividerView = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutFirstDividerView == null) {
        break missingId;
      }

      id = R.id.listWorkoutHeader;
      WorkoutListItemHeader listWorkoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutHeader == null) {
        break missingId;
      }

      id = R.id.listWorkoutIntensityDown;
      ImageView listWorkoutIntensityDown = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutIntensityDown == null) {
        break missingId;
      }

      id = R.id.listWorkoutIntensityLabel;
      AppCompatTextView listWorkoutIntensityLabel = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutIntensityLabel == null) {
        break missingId;
      }

      id = R.id.listWorkoutIntensityLayout;
      LinearLayout listWorkoutIntensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutIntensityLayout == null) {
        break missingId;
      }

      id = R.id.listWorkoutIntensityUp;
      ImageView listWorkoutIntensityUp = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutIntensityUp == null) {
        break missingId;
      }

      id = R.id.listWorkoutPlayer;
      PlayerView listWorkoutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutPlayer == null) {
        break missingId;
      }

      id = R.id.listWorkoutPosterImage;
      ImageView listWorkoutPosterImage = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutPosterImage == null) {
        break missingId;
      }

      id = R.id.listWorkoutReplaceAnimation;
      LottieAnimationView listWorkoutReplaceAnimation = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutReplaceAnimation == null) {
        break missingId;
      }

      id = R.id.listWorkoutReplaceIcon;
      ImageView listWorkoutReplaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutReplaceIcon == null) {
        break missingId;
      }

      id = R.id.listWorkoutReplaceLabel;
      AppCompatTextView listWorkoutReplaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutReplaceLabel == null) {
        break missingId;
      }

      id = R.id.listWorkoutReplaceLayout;
      LinearLayout listWorkoutReplaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutReplaceLayout == null) {
        break missingId;
      }

      id = R.id.listWorkoutSecondDividerView;
      View listWorkoutSecondDividerView = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutSecondDividerView == null) {
        break missingId;
      }

      id = R.id.listWorkoutSkipIcon;
      ImageView listWorkoutSkipIcon = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutSkipIcon == null) {
        break missingId;
      }

      id = R.id.listWorkoutSkipLabel;
      AppCompatTextView listWorkoutSkipLabel = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutSkipLabel == null) {
        break missingId;
      }

      id = R.id.listWorkoutSkipLayout;
      LinearLayout listWorkoutSkipLayout = ViewBindings.findChildViewById(rootView, id);
      if (listWorkoutSkipLayout == null) {
        break missingId;
      }

      // Every local is non-null here, since each lookup was checked above.
      return new ViewWorkoutListItemBinding(rootView, listPlayerRestText, listWorkoutButtonsLayout,
          listWorkoutChildLayout, listWorkoutDoneIcon, listWorkoutDoneLabel, listWorkoutDoneLayout,
          listWorkoutFirstDividerView, listWorkoutHeader, listWorkoutIntensityDown, listWorkoutIntensityLabel,
          listWorkoutIntensityLayout, listWorkoutIntensityUp, listWorkoutPlayer, listWorkoutPosterImage,
          listWorkoutReplaceAnimation, listWorkoutReplaceIcon, listWorkoutReplaceLabel, listWorkoutReplaceLayout,
          listWorkoutSecondDividerView, listWorkoutSkipIcon, listWorkoutSkipLabel, listWorkoutSkipLayout);
    }
    // Reached only via break, with id holding the first missing id. getResourceName gives the full
    // package:type/entry form, e.g. "com.melrara.android:id/listWorkoutPlayer".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of bind and inflate get either a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
