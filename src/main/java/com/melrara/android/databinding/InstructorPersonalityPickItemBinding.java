/*
 * Inflates or binds the instructor_personality_pick_item layout and keeps its ConstraintLayout
 * root, a Material TextInputLayout and a TextInputEditText. inflate delegates to bind, which finds
 * both children by id. bind returns the binding when both exist and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;

public final class InstructorPersonalityPickItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The editable field. Its text is read and written through this reference, while the
   * TextInputLayout field holds the surrounding Material container.
   */
  @NonNull
  public final TextInputEditText instructorPersonalityQuestionAnswer;

  @NonNull
  public final TextInputLayout instructorPersonalityQuestionText;

  private InstructorPersonalityPickItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText instructorPersonalityQuestionAnswer,
      @NonNull TextInputLayout instructorPersonalityQuestionText) {
    this.rootView = rootView;
    this.instructorPersonalityQuestionAnswer = instructorPersonalityQuestionAnswer;
    this.instructorPersonalityQuestionText = instructorPersonalityQuestionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorPersonalityPickItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorPersonalityPickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the root is added to parent only when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.instructor_personality_pick_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorPersonalityPickItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The answer field is searched before the container. If both are missing, the error names
    // R.id.instructorPersonalityQuestionAnswer, and the container lookup never runs.
    missingId: {
      id = R.id.instructorPersonalityQuestionAnswer;
      TextInputEditText instructorPersonalityQuestionAnswer = ViewBindings.findChildViewById(rootView, id);
      if (instructorPersonalityQuestionAnswer == null) {
        break missingId;
      }

      id = R.id.instructorPersonalityQuestionText;
      // An unchecked generic result: if the layout uses a class other than TextInputLayout for
      // this id, this assignment throws ClassCastException rather than reporting a missing view.
      TextInputLayout instructorPersonalityQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (instructorPersonalityQuestionText == null) {
        break missingId;
      }

      // Reached only with both children found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new InstructorPersonalityPickItemBinding((ConstraintLayout) rootView,
          instructorPersonalityQuestionAnswer, instructorPersonalityQuestionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
