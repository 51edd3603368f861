/*
 * Binds the workout_builder_intensity_view layout, whose ConstraintLayout root holds three
 * parallel groups of views named easier, harder and same. Each group is a container, three
 * indicator views and a text view. bind looks up those fifteen children by id, group by group, and
 * reuses the root itself as intensityMainContainer, so the binding holds sixteen views besides the
 * root. The constructor receives them in the order the fields are declared, and the first missing
 * child ends bind with a NullPointerException that names its resource id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class WorkoutBuilderIntensityViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Containers and indicators are typed as plain View, so only View methods are available on them
   * without a cast. Only the text fields and intensityMainContainer have narrower types.
   */
  @NonNull
  public final View intensityEasierContainer;

  @NonNull
  public final View intensityEasierIndicatorOne;

  @NonNull
  public final View intensityEasierIndicatorThree;

  @NonNull
  public final View intensityEasierIndicatorTwo;

  @NonNull
  public final TextView intensityEasierText;

  @NonNull
  public final View intensityHarderContainer;

  @NonNull
  public final View intensityHarderIndicatorOne;

  @NonNull
  public final View intensityHarderIndicatorThree;

  @NonNull
  public final View intensityHarderIndicatorTwo;

  @NonNull
  public final TextView intensityHarderText;

  /**
   * Same object as rootView; both names refer to the layout's root.
   */
  @NonNull
  public final ConstraintLayout intensityMainContainer;

  @NonNull
  public final View intensitySameContainer;

  @NonNull
  public final View intensitySameIndicatorOne;

  @NonNull
  public final View intensitySameIndicatorThree;

  @NonNull
  public final View intensitySameIndicatorTwo;

  @NonNull
  public final TextView intensitySameText;

  /**
   * Parameters follow alphabetical id order, with indicators listed One, Three, Two, and bind
   * passes them positionally in exactly that order rather than the numeric one.
   */
  private WorkoutBuilderIntensityViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View intensityEasierContainer, @NonNull View intensityEasierIndicatorOne,
      @NonNull View intensityEasierIndicatorThree, @NonNull View intensityEasierIndicatorTwo,
      @NonNull TextView intensityEasierText, @NonNull View intensityHarderContainer,
      @NonNull View intensityHarderIndicatorOne, @NonNull View intensityHarderIndicatorThree,
      @NonNull View intensityHarderIndicatorTwo, @NonNull TextView intensityHarderText,
      @NonNull ConstraintLayout intensityMainContainer, @NonNull View intensitySameContainer,
      @NonNull View intensitySameIndicatorOne, @NonNull View intensitySameIndicatorThree,
      @NonNull View intensitySameIndicatorTwo, @NonNull TextView intensitySameText) {
    this.rootView = rootView;
    this.intensityEasierContainer = intensityEasierContainer;
    this.intensityEasierIndicatorOne = intensityEasierIndicatorOne;
    this.intensityEasierIndicatorThree = intensityEasierIndicatorThree;
    this.intensityEasierIndicatorTwo = intensityEasierIndicatorTwo;
    this.intensityEasierText = intensityEasierText;
    this.intensityHarderContainer = intensityHarderContainer;
    this.intensityHarderIndicatorOne = intensityHarderIndicatorOne;
    this.intensityHarderIndicatorThree = intensityHarderIndicatorThree;
    this.intensityHarderIndicatorTwo = intensityHarderIndicatorTwo;
    this.intensityHarderText = intensityHarderText;
    this.intensityMainContainer = intensityMainContainer;
    this.intensitySameContainer = intensitySameContainer;
    this.intensitySameIndicatorOne = intensitySameIndicatorOne;
    this.intensitySameIndicatorThree = intensitySameIndicatorThree;
    this.intensitySameIndicatorTwo = intensitySameIndicatorTwo;
    this.intensitySameText = intensitySameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutBuilderIntensityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutBuilderIntensityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always sees the freshly built tree. When attachToParent is
    // true the view is then added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.workout_builder_intensity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutBuilderIntensityViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Within each group the order is container, indicators One, Three, Two, then text, matching
      // the constructor.
      id = R.id.intensityEasierContainer;
      View intensityEasierContainer = ViewBindings.findChildViewById(rootView, id);
      if (intensityEasierContainer == null) {
        break missingId;
      }

      id = R.id.intensityEasierIndicatorOne;
      // Indicator lookups return plain View, so any view type carrying that id is accepted.
      View intensityEasierIndicatorOne = ViewBindings.findChildViewById(rootView, id);
      if (intensityEasierIndicatorOne == null) {
        break missingId;
      }

      id = R.id.intensityEasierIndicatorThree;
      View intensityEasierIndicatorThree = ViewBindings.findChildViewById(rootView, id);
      if (intensityEasierIndicatorThree == null) {
        break missingId;
      }

      id = R.id.intensityEasierIndicatorTwo;
      View intensityEasierIndicatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (intensityEasierIndicatorTwo == null) {
        break missingId;
      }

      id = R.id.intensityEasierText;
      // Text views are the only lookups in each group typed TextView, so a non-TextView with this
      // id throws ClassCastException instead of coming back null.
      TextView intensityEasierText = ViewBindings.findChildViewById(rootView, id);
      if (intensityEasierText == null) {
        break missingId;
      }

      id = R.id.intensityHarderContainer;
      View intensityHarderContainer = ViewBindings.findChildViewById(rootView, id);
      if (intensityHarderContainer == null) {
        break missingId;
      }

      id = R.id.intensityHarderIndicatorOne;
      View intensityHarderIndicatorOne = ViewBindings.findChildViewById(rootView, id);
      if (intensityHarderIndicatorOne == null) {
        break missingId;
      }

      id = R.id.intensityHarderIndicatorThree;
      View intensityHarderIndicatorThree = ViewBindings.findChildViewById(rootView, id);
      if (intensityHarderIndicatorThree == null) {
        break missingId;
      }

      id = R.id.intensityHarderIndicatorTwo;
      View intensityHarderIndicatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (intensityHarderIndicatorTwo == null) {
        break missingId;
      }

      id = R.id.intensityHarderText;
      TextView intensityHarderText = ViewBindings.findChildViewById(rootView, id);
      if (intensityHarderText == null) {
        break missingId;
      }

      // Aliasing the root between the harder and same groups means a root that is not a
      // ConstraintLayout throws ClassCastException only after every harder lookup succeeds.
      ConstraintLayout intensityMainContainer = (ConstraintLayout) rootView;

      id = R.id.intensitySameContainer;
      // The same group is checked last, so its gaps are reported only when every easier and harder
      // child exists.
      View intensitySameContainer = ViewBindings.findChildViewById(rootView, id);
      if (intensitySameContainer == null) {
        break missingId;
      }

      id = R.id.intensitySameIndicatorOne;
      View intensitySameIndicatorOne = ViewBindings.findChildViewById(rootView, id);
      if (intensitySameIndicatorOne == null) {
        break missingId;
      }

      id = R.id.intensitySameIndicatorThree;
      View intensitySameIndicatorThree = ViewBindings.findChildViewById(rootView, id);
      if (intensitySameIndicatorThree == null) {
        break missingId;
      }

      id = R.id.intensitySameIndicatorTwo;
      View intensitySameIndicatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (intensitySameIndicatorTwo == null) {
        break missingId;
      }

      id = R.id.intensitySameText;
      TextView intensitySameText = ViewBindings.findChildViewById(rootView, id);
      if (intensitySameText == null) {
        break missingId;
      }

      // All seventeen arguments are positional; swapping two View arguments would still compile
      // but wire the wrong views to the fields.
      return new WorkoutBuilderIntensityViewBinding((ConstraintLayout) rootView,
          intensityEasierContainer, intensityEasierIndicatorOne, intensityEasierIndicatorThree,
          intensityEasierIndicatorTwo, intensityEasierText, intensityHarderContainer,
          intensityHarderIndicatorOne, intensityHarderIndicatorThree, intensityHarderIndicatorTwo,
          intensityHarderText, intensityMainContainer, intensitySameContainer,
          intensitySameIndicatorOne, intensitySameIndicatorThree, intensitySameIndicatorTwo,
          intensitySameText);
    }
    // Example: with intensityHarderText and intensitySameText both absent, bind stops at the
    // harder one, so id holds R.id.intensityHarderText and the message names it. The same-group
    // gap stays unreported until the harder child exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
