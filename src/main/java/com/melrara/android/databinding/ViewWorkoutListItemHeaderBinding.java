/*
 * Gives typed access to the views of the view_workout_list_item_header layout. inflate attaches
 * the layout to a given parent and passes that parent to bind. bind finds twenty-seven required
 * ids one after another and stops with a NullPointerException naming the first that is absent.
 * Otherwise it builds the binding through the private constructor. The result keeps those views
 * and the root in final fields and has no other state; to bind different views, call bind again.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.view.ResistanceView;
import com.melrara.android.view.audio.AudioSeekBar;

/**
 * A ViewBinding whose getRoot is the view given to bind. Construction goes only through bind or
 * inflate.
 */
public final class ViewWorkoutListItemHeaderBinding implements ViewBinding {
  /**
   * Whatever view bind received; when the binding is made by inflate, this is the parent, not a
   * view from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing, yet it is a View with an id, so
   * bind requires it like any visible child.
   */
  @NonNull
  public final Barrier barrierResistanceIncline;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final LinearLayout emomInclineContainer;

  @NonNull
  public final TextView emomInclineLabel;

  @NonNull
  public final AppCompatTextView emomInclineValue;

  @NonNull
  public final AppCompatTextView emomRepsMph;

  @NonNull
  public final AppCompatTextView emomRepsMphLabel;

  @NonNull
  public final AppCompatTextView emomRepsRpm;

  @NonNull
  public final AppCompatTextView emomRepsRpmLabel;

  @NonNull
  public final AppCompatTextView emomRepsSets;

  @NonNull
  public final AppCompatTextView emomRepsSetsLabel;

  @NonNull
  public final AppCompatTextView emomRepsSpm;

  @NonNull
  public final AppCompatTextView emomRepsSpmLabel;

  @NonNull
  public final LinearLayout emomResistanceContainer;

  @NonNull
  public final TextView emomResistanceLabel;

  /**
   * ResistanceView and the AudioSeekBar below are the app's own classes. The cast into them
   * happens at assignment in bind, so a layout that uses another class under these ids fails with
   * ClassCastException.
   */
  @NonNull
  public final ResistanceView emomResistanceView;

  @NonNull
  public final AudioSeekBar headerAudioProgress;

  /**
   * CheckedTextView rather than a plain text view, so this field and speedLabel also carry a
   * checked state.
   */
  @NonNull
  public final CheckedTextView loadLabel;

  @NonNull
  public final ImageView openCloseIcon;

  @NonNull
  public final AppCompatTextView repTime;

  @NonNull
  public final AppCompatTextView repTimeLabel;

  @NonNull
  public final CheckedTextView speedLabel;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout viewRepTime;

  @NonNull
  public final LinearLayout viewRpm;

  @NonNull
  public final LinearLayout viewTitle;

  /**
   * Assigns the twenty-seven views and root with no checks. Most parameters are AppCompatTextView,
   * such as the eight emomReps ones, so an order slip between this list and the call in bind would
   * compile and silently swap texts.
   */
  private ViewWorkoutListItemHeaderBinding(@NonNull View rootView,
      @NonNull Barrier barrierResistanceIncline, @NonNull ImageView checkMark,
      @NonNull LinearLayout emomInclineContainer, @NonNull TextView emomInclineLabel,
      @NonNull AppCompatTextView emomInclineValue, @NonNull AppCompatTextView emomRepsMph,
      @NonNull AppCompatTextView emomRepsMphLabel, @NonNull AppCompatTextView emomRepsRpm,
      @NonNull AppCompatTextView emomRepsRpmLabel, @NonNull AppCompatTextView emomRepsSets,
      @NonNull AppCompatTextView emomRepsSetsLabel, @NonNull AppCompatTextView emomRepsSpm,
      @NonNull AppCompatTextView emomRepsSpmLabel,
      @NonNull LinearLayout emomResistanceContainer, @NonNull TextView emomResistanceLabel,
      @NonNull ResistanceView emomResistanceView, @NonNull AudioSeekBar headerAudioProgress,
      @NonNull CheckedTextView loadLabel, @NonNull ImageView openCloseIcon,
      @NonNull AppCompatTextView repTime, @NonNull AppCompatTextView repTimeLabel,
      @NonNull CheckedTextView speedLabel, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title, @NonNull LinearLayout viewRepTime,
      @NonNull LinearLayout viewRpm, @NonNull LinearLayout viewTitle) {
    this.rootView = rootView;
    this.barrierResistanceIncline = barrierResistanceIncline;
    this.checkMark = checkMark;
    this.emomInclineContainer = emomInclineContainer;
    this.emomInclineLabel = emomInclineLabel;
    this.emomInclineValue = emomInclineValue;
    this.emomRepsMph = emomRepsMph;
    this.emomRepsMphLabel = emomRepsMphLabel;
    this.emomRepsRpm = emomRepsRpm;
    this.emomRepsRpmLabel = emomRepsRpmLabel;
    this.emomRepsSets = emomRepsSets;
    this.emomRepsSetsLabel = emomRepsSetsLabel;
    this.emomRepsSpm = emomRepsSpm;
    this.emomRepsSpmLabel = emomRepsSpmLabel;
    this.emomResistanceContainer = emomResistanceContainer;
    this.emomResistanceLabel = emomResistanceLabel;
    this.emomResistanceView = emomResistanceView;
    this.headerAudioProgress = headerAudioProgress;
    this.loadLabel = loadLabel;
    this.openCloseIcon = openCloseIcon;
    this.repTime = repTime;
    this.repTimeLabel = repTimeLabel;
    this.speedLabel = speedLabel;
    this.subtitle = subtitle;
    this.title = title;
    this.viewRepTime = viewRepTime;
    this.viewRpm = viewRpm;
    this.viewTitle = viewTitle;
  }

  /**
   * Returns the stored root, the same object on each call.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the layout's views to parent through the two-argument inflate, then binds against
   * parent, which now holds them. The caller gets no separate root from the layout.
   */
  @NonNull
  public static ViewWorkoutListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A run-time guard, since @NonNull alone does not stop a null from arriving; the message names
    // the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Any children parent had before stay ahead of the new ones, and a lookup in bind returns the
    // first match it reaches. Reused ids in parent can therefore shadow the layout's views.
    inflater.inflate(R.layout.view_workout_list_item_header, parent);
    return bind(parent);
  }

  /**
   * Ids here use underscores while fields use camelCase, so R.id.emom_reps_rpm feeds emomRepsRpm;
   * lookups run in field order. Example: if only view_rpm and title are missing, title, the
   * twenty-fourth lookup, fails first and is the id reported.
   */
  @NonNull
  public static ViewWorkoutListItemHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    // The labeled block lets any failed check leave by break straight to the error code below,
    // skipping the return. Success leaves only through that return.
    missingId: {
      id = R.id.barrier_resistance_incline;
      // findChildViewById searches rootView's children and their subtrees, not rootView itself,
      // and gives null when rootView is not a ViewGroup. Binding a leaf view therefore fails on
      // this first id.
      Barrier barrierResistanceIncline = ViewBindings.findChildViewById(rootView, id);
      if (barrierResistanceIncline == null) {
        break missingId;
      }

      id = R.id.check_mark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.emom_incline_container;
      LinearLayout emomInclineContainer = ViewBindings.findChildViewById(rootView, id);
      if (emomInclineContainer == null) {
        break missingId;
      }

      id = R.id.emom_incline_label;
      TextView emomInclineLabel = ViewBindings.findChildViewById(rootView, id);
      if (emomInclineLabel == null) {
        break missingId;
      }

      id = R.id.emom_incline_value;
      AppCompatTextView emomInclineValue = ViewBindings.findChildViewById(rootView, id);
      if (emomInclineValue == null) {
        break missingId;
      }

      id = R.id.emom_reps_mph;
      AppCompatTextView emomRepsMph = ViewBindings.findChildViewById(rootView, id);
      if (emomRepsMph == null) {
        break missingId;
      }

      id = R.id.emom_reps_mph_label;
      AppCompatTextView emomRepsMphLabel = ViewBindings.findChildViewById(rootView, id);
      if (emomRepsMphLabel == null) {
        break missingId;
      }

      id = R.id.emom_reps_rpm;
      AppCompatTextView emomRepsRpm = ViewBindings.findChildViewById(rootView, id);
      if (emomRepsRpm == null) {
        break missingId;
      }

      id = R.id.emom_reps_rpm_label;
      AppCompatTextView emomRepsRpmLabel = ViewBindings.findChildViewById(rootView, id);
      if (emomRepsRpmLabel == null) {
        break missingId;
      }

      id = R.id.emom_reps_sets;
      AppCompatTextView emomRepsSets = ViewBindings.findChildViewById(rootView, id);
      if (emomRepsSets == null) {
        break missingId;
      }

      id = R.id.emom_reps_sets_label;
      AppCompatTextView emomRepsSetsLabel = ViewBindings.findChildViewById(rootView, id);
      if (emomRepsSetsLabel == null) {
        break missingId;
      }

      id = R.id.emom_reps_spm;
      AppCompatTextView emomRepsSpm = ViewBindings.findChildViewById(rootView, id);
      if (emomRepsSpm == null) {
        break missingId;
      }

      id = R.id.emom_reps_spm_label;
      AppCompatTextView emomRepsSpmLabel = ViewBindings.findChildViewById(rootView, id);
      if (emomRepsSpmLabel == null) {
        break missingId;
      }

      id = R.id.emom_resistance_container;
      LinearLayout emomResistanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (emomResistanceContainer == null) {
        break missingId;
      }

      id = R.id.emom_resistance_label;
      TextView emomResistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (emomResistanceLabel == null) {
        break missingId;
      }

      id = R.id.emom_resistance_view;
      ResistanceView emomResistanceView = ViewBindings.findChildViewById(rootView, id);
      if (emomResistanceView == null) {
        break missingId;
      }

      id = R.id.header_audio_progress;
      AudioSeekBar headerAudioProgress = ViewBindings.findChildViewById(rootView, id);
      if (headerAudioProgress == null) {
        break missingId;
      }

      id = R.id.load_label;
      CheckedTextView loadLabel = ViewBindings.findChildViewById(rootView, id);
      if (loadLabel == null) {
        break missingId;
      }

      id = R.id.open_close_icon;
      ImageView openCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (openCloseIcon == null) {
        break missingId;
      }

      id = R.id.rep_time;
      AppCompatTextView repTime = ViewBindings.findChildViewById(rootView, id);
      if (repTime == null) {
        break missingId;
      }

      id = R.id.rep_time_label;
      AppCompatTextView repTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (repTimeLabel == null) {
        break missingId;
      }

      id = R.id.speed_label;
      CheckedTextView speedLabel = ViewBindings.findChildViewById(rootView, id);
      if (speedLabel == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_rep_time;
      LinearLayout viewRepTime = ViewBindings.findChildViewById(rootView, id);
      if (viewRepTime == null) {
        break missingId;
      }

      id = R.id.view_rpm;
      LinearLayout viewRpm = ViewBindings.findChildViewById(rootView, id);
      if (viewRpm == null) {
        break missingId;
      }

      id = R.id.view_title;
      LinearLayout viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned views, so the binding never holds a
      // null field.
      return new ViewWorkoutListItemHeaderBinding(rootView, barrierResistanceIncline, checkMark,
          emomInclineContainer, emomInclineLabel, emomInclineValue, emomRepsMph, emomRepsMphLabel,
          emomRepsRpm, emomRepsRpmLabel, emomRepsSets, emomRepsSetsLabel, emomRepsSpm,
          emomRepsSpmLabel, emomResistanceContainer, emomResistanceLabel, emomResistanceView,
          headerAudioProgress, loadLabel, openCloseIcon, repTime, repTimeLabel, speedLabel, subtitle,
          title, viewRepTime, viewRpm, viewTitle);
    }
    // Reached only via break; id holds the first id, in lookup order, that was not found. The name
    // comes out as e.g. "com.melrara.android:id/emom_reps_rpm".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name. No partial
    // binding is returned, and nothing is kept from the lookups that did succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
