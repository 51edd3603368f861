/*
 * Binds the search layout, whose views include an edit text, a RecyclerView, a ProgressBar, a
 * speech-recognition progress view and four ConstraintLayout Groups, into one object of final
 * non-null fields. inflate builds the tree and calls bind, and bind can also wrap a tree built
 * elsewhere. bind visits the ids in a fixed order inside a labeled block. It returns a binding
 * only when every lookup succeeds, and otherwise throws with the resource name of the first id not
 * found. One field, relativeLayout, is the root view itself rather than a child found by lookup.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.melrara.android.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object as the public relativeLayout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noRecentImage;

  @NonNull
  public final AppCompatTextView noRecentText;

  /**
   * Same object as rootView, obtained by a cast in bind rather than by lookup. Because it is
   * public, callers can reach the root through this field or through getRoot.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final AppCompatTextView searchCancel;

  @NonNull
  public final AppCompatTextView searchCancelListening;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final AppCompatTextView searchDoneListening;

  @NonNull
  public final AppCompatEditText searchInput;

  /**
   * A class from the zagum speechrecognitionview library. Like every other field, a view with this
   * id but of another class fails in bind with ClassCastException.
   */
  @NonNull
  public final RecognitionProgressView searchListeningAnimation;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to the views it
   * references, and this class does not track which views those are.
   */
  @NonNull
  public final Group searchListeningGroup;

  @NonNull
  public final ImageView searchListeningIcon;

  @NonNull
  public final AppCompatTextView searchListeningText;

  @NonNull
  public final ImageView searchMic;

  @NonNull
  public final Group searchNoRecentGroup;

  @NonNull
  public final AppCompatTextView searchNoResultCheckSpellingText;

  @NonNull
  public final ImageView searchNoResultImage;

  @NonNull
  public final AppCompatTextView searchNoResultText;

  @NonNull
  public final Group searchNoResultsGroup;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final RecyclerView searchResultsList;

  @NonNull
  public final Group searchRetryGroup;

  @NonNull
  public final ImageView searchRetryImage;

  @NonNull
  public final AppCompatTextView searchRetrySubtitle;

  @NonNull
  public final AppCompatTextView searchRetryTitle;

  @NonNull
  public final TextView searchVersionText;

  /**
   * Private, so instances come only from bind. rootView and relativeLayout arrive as the same
   * object.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView noRecentImage, @NonNull AppCompatTextView noRecentText,
      @NonNull ConstraintLayout relativeLayout, @NonNull AppCompatTextView searchCancel,
      @NonNull AppCompatTextView searchCancelListening, @NonNull ImageView searchClear,
      @NonNull AppCompatTextView searchDoneListening, @NonNull AppCompatEditText searchInput,
      @NonNull RecognitionProgressView searchListeningAnimation, @NonNull Group searchListeningGroup,
      @NonNull ImageView searchListeningIcon, @NonNull AppCompatTextView searchListeningText,
      @NonNull ImageView searchMic, @NonNull Group searchNoRecentGroup,
      @NonNull AppCompatTextView searchNoResultCheckSpellingText,
      @NonNull ImageView searchNoResultImage, @NonNull AppCompatTextView searchNoResultText,
      @NonNull Group searchNoResultsGroup, @NonNull ProgressBar searchProgressBar,
      @NonNull RecyclerView searchResultsList, @NonNull Group searchRetryGroup,
      @NonNull ImageView searchRetryImage, @NonNull AppCompatTextView searchRetrySubtitle,
      @NonNull AppCompatTextView searchRetryTitle, @NonNull TextView searchVersionText) {
    this.rootView = rootView;
    this.noRecentImage = noRecentImage;
    this.noRecentText = noRecentText;
    this.relativeLayout = relativeLayout;
    this.searchCancel = searchCancel;
    this.searchCancelListening = searchCancelListening;
    this.searchClear = searchClear;
    this.searchDoneListening = searchDoneListening;
    this.searchInput = searchInput;
    this.searchListeningAnimation = searchListeningAnimation;
    this.searchListeningGroup = searchListeningGroup;
    this.searchListeningIcon = searchListeningIcon;
    this.searchListeningText = searchListeningText;
    this.searchMic = searchMic;
    this.searchNoRecentGroup = searchNoRecentGroup;
    this.searchNoResultCheckSpellingText = searchNoResultCheckSpellingText;
    this.searchNoResultImage = searchNoResultImage;
    this.searchNoResultText = searchNoResultText;
    this.searchNoResultsGroup = searchNoResultsGroup;
    this.searchProgressBar = searchProgressBar;
    this.searchResultsList = searchResultsList;
    this.searchRetryGroup = searchRetryGroup;
    this.searchRetryImage = searchRetryImage;
    this.searchRetrySubtitle = searchRetrySubtitle;
    this.searchRetryTitle = searchRetryTitle;
    this.searchVersionText = searchVersionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return parent instead of the new root, which is why
    // the flag stays false here. Attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Attaching after inflating keeps bind working on the new root. This path calls addView on
    // parent, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it names the view that failed.
      // With the fixed order, the earliest absent id in this sequence is the one reported.
      id = R.id.noRecentImage;
      // The generic return type is inferred from the variable. A view with this id but of another
      // class therefore throws ClassCastException here instead of breaking out.
      ImageView noRecentImage = ViewBindings.findChildViewById(rootView, id);
      if (noRecentImage == null) {
        break missingId;
      }

      id = R.id.noRecentText;
      AppCompatTextView noRecentText = ViewBindings.findChildViewById(rootView, id);
      if (noRecentText == null) {
        break missingId;
      }

      // No lookup and no update of id: relativeLayout is the root itself, and the child search
      // does not cover the root. The cast runs here, so a root of another class throws
      // ClassCastException before the later ids are checked, not the missing-view exception.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.searchCancel;
      AppCompatTextView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.searchCancelListening;
      AppCompatTextView searchCancelListening = ViewBindings.findChildViewById(rootView, id);
      if (searchCancelListening == null) {
        break missingId;
      }

      id = R.id.searchClear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.searchDoneListening;
      AppCompatTextView searchDoneListening = ViewBindings.findChildViewById(rootView, id);
      if (searchDoneListening == null) {
        break missingId;
      }

      id = R.id.searchInput;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchListeningAnimation;
      RecognitionProgressView searchListeningAnimation = ViewBindings.findChildViewById(rootView, id);
      if (searchListeningAnimation == null) {
        break missingId;
      }

      id = R.id.searchListeningGroup;
      // A Group is a View subclass, so it is found by id like the other views and must exist in
      // the tree.
      Group searchListeningGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchListeningGroup == null) {
        break missingId;
      }

      id = R.id.searchListeningIcon;
      ImageView searchListeningIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchListeningIcon == null) {
        break missingId;
      }

      id = R.id.searchListeningText;
      AppCompatTextView searchListeningText = ViewBindings.findChildViewById(rootView, id);
      if (searchListeningText == null) {
        break missingId;
      }

      id = R.id.searchMic;
      ImageView searchMic = ViewBindings.findChildViewById(rootView, id);
      if (searchMic == null) {
        break missingId;
      }

      id = R.id.searchNoRecentGroup;
      Group searchNoRecentGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchNoRecentGroup == null) {
        break missingId;
      }

      id = R.id.searchNoResultCheckSpellingText;
      AppCompatTextView searchNoResultCheckSpellingText = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultCheckSpellingText == null) {
        break missingId;
      }

      id = R.id.searchNoResultImage;
      ImageView searchNoResultImage = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultImage == null) {
        break missingId;
      }

      id = R.id.searchNoResultText;
      AppCompatTextView searchNoResultText = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultText == null) {
        break missingId;
      }

      id = R.id.searchNoResultsGroup;
      Group searchNoResultsGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsGroup == null) {
        break missingId;
      }

      id = R.id.searchProgressBar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.searchResultsList;
      // bind only finds the list. It sets no adapter or layout manager on it.
      RecyclerView searchResultsList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsList == null) {
        break missingId;
      }

      id = R.id.searchRetryGroup;
      Group searchRetryGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchRetryGroup == null) {
        break missingId;
      }

      id = R.id.searchRetryImage;
      ImageView searchRetryImage = ViewBindings.findChildViewById(rootView, id);
      if (searchRetryImage == null) {
        break missingId;
      }

      id = R.id.searchRetrySubtitle;
      AppCompatTextView searchRetrySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (searchRetrySubtitle == null) {
        break missingId;
      }

      id = R.id.searchRetryTitle;
      AppCompatTextView searchRetryTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchRetryTitle == null) {
        break missingId;
      }

      // Last in the order, so its absence is reported only when every earlier view was found.
      id = R.id.searchVersionText;
      TextView searchVersionText = ViewBindings.findChildViewById(rootView, id);
      if (searchVersionText == null) {
        break missingId;
      }

      // rootView is passed twice, cast again here as the private root and already cast at the
      // relativeLayout step. Both casts are of the same object, so they always agree.
      return new FragmentSearchBinding((ConstraintLayout) rootView, noRecentImage, noRecentText,
          relativeLayout, searchCancel, searchCancelListening, searchClear, searchDoneListening,
          searchInput, searchListeningAnimation, searchListeningGroup, searchListeningIcon,
          searchListeningText, searchMic, searchNoRecentGroup, searchNoResultCheckSpellingText,
          searchNoResultImage, searchNoResultText, searchNoResultsGroup, searchProgressBar,
          searchResultsList, searchRetryGroup, searchRetryImage, searchRetrySubtitle,
          searchRetryTitle, searchVersionText);
    }
    // Converts the id kept from the failed step into a name like
    // com.melrara.android:id/searchInput, so the exception names the absent view, not a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
