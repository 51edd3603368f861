/*
 * Binds the fragment_workout_card_list layout, whose root is a CoordinatorLayout, to typed fields
 * for a list, a loading indicator, empty-result and error views, and an included top bar. inflate
 * builds the view tree and passes its top view to bind. bind checks eleven ids in field order,
 * wraps the top bar in its own binding, and throws a NullPointerException naming the first missing
 * id. A successful bind leaves every field non-null.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentWorkoutCardListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final AppCompatButton noWorkoutsCta;

  @NonNull
  public final TextView noWorkoutsSubTitle;

  @NonNull
  public final TextView noWorkoutsTitle;

  /**
   * Holds the nested binding for the included top bar, not the raw view, so its children are
   * reached through this object.
   */
  @NonNull
  public final WorkoutsTopBarLayoutBinding topBarLayout;

  @NonNull
  public final RecyclerView workoutCardListRV;

  /**
   * A ConstraintLayout Group, which changes visibility for the views it references rather than
   * holding them as children.
   */
  @NonNull
  public final Group workoutsError;

  @NonNull
  public final AppCompatImageView workoutsErrorIcon;

  @NonNull
  public final TextView workoutsErrorSubtitle;

  @NonNull
  public final TextView workoutsErrorTitle;

  @NonNull
  public final Group workoutsNoResults;

  /**
   * Private; instances exist only through bind, after every view has been checked.
   */
  private FragmentWorkoutCardListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar loadingIndicator, @NonNull AppCompatButton noWorkoutsCta,
      @NonNull TextView noWorkoutsSubTitle, @NonNull TextView noWorkoutsTitle,
      @NonNull WorkoutsTopBarLayoutBinding topBarLayout,
      @NonNull RecyclerView workoutCardListRV, @NonNull Group workoutsError,
      @NonNull AppCompatImageView workoutsErrorIcon, @NonNull TextView workoutsErrorSubtitle,
      @NonNull TextView workoutsErrorTitle, @NonNull Group workoutsNoResults) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.noWorkoutsCta = noWorkoutsCta;
    this.noWorkoutsSubTitle = noWorkoutsSubTitle;
    this.noWorkoutsTitle = noWorkoutsTitle;
    this.topBarLayout = topBarLayout;
    this.workoutCardListRV = workoutCardListRV;
    this.workoutsError = workoutsError;
    this.workoutsErrorIcon = workoutsErrorIcon;
    this.workoutsErrorSubtitle = workoutsErrorSubtitle;
    this.workoutsErrorTitle = workoutsErrorTitle;
    this.workoutsNoResults = workoutsNoResults;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentWorkoutCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout's own top view, which bind casts to
    // CoordinatorLayout; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_workout_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutCardListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field order, so the first missing id in that order is the one reported.
    missingId: {
      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.noWorkoutsCta;
      AppCompatButton noWorkoutsCta = ViewBindings.findChildViewById(rootView, id);
      if (noWorkoutsCta == null) {
        break missingId;
      }

      id = R.id.noWorkoutsSubTitle;
      TextView noWorkoutsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (noWorkoutsSubTitle == null) {
        break missingId;
      }

      id = R.id.noWorkoutsTitle;
      TextView noWorkoutsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noWorkoutsTitle == null) {
        break missingId;
      }

      id = R.id.topBarLayout;
      // Looked up as a plain View because it is only the container of an included layout; the null
      // check here means a missing include is reported as topBarLayout.
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // The child views inside the include are resolved by WorkoutsTopBarLayoutBinding.bind, not
      // by this method.
      WorkoutsTopBarLayoutBinding binding_topBarLayout = WorkoutsTopBarLayoutBinding.bind(topBarLayout);

      id = R.id.workoutCardListRV;
      RecyclerView workoutCardListRV = ViewBindings.findChildViewById(rootView, id);
      if (workoutCardListRV == null) {
        break missingId;
      }

      id = R.id.workoutsError;
      Group workoutsError = ViewBindings.findChildViewById(rootView, id);
      if (workoutsError == null) {
        break missingId;
      }

      id = R.id.workoutsErrorIcon;
      AppCompatImageView workoutsErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (workoutsErrorIcon == null) {
        break missingId;
      }

      id = R.id.workoutsErrorSubtitle;
      TextView workoutsErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutsErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.workoutsErrorTitle;
      TextView workoutsErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutsErrorTitle == null) {
        break missingId;
      }

      id = R.id.workoutsNoResults;
      Group workoutsNoResults = ViewBindings.findChildViewById(rootView, id);
      if (workoutsNoResults == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a CoordinatorLayout.
      return new FragmentWorkoutCardListBinding((CoordinatorLayout) rootView, loadingIndicator,
          noWorkoutsCta, noWorkoutsSubTitle, noWorkoutsTitle, binding_topBarLayout,
          workoutCardListRV, workoutsError, workoutsErrorIcon, workoutsErrorSubtitle,
          workoutsErrorTitle, workoutsNoResults);
    }
    // id holds the failing lookup's id, which getResourceName turns into a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
