/*
 * Binds the pdf_view layout, a FrameLayout root holding a ProgressBar, to two typed fields.
 * inflate creates the tree and calls bind. bind needs only one child lookup, and the root doubles
 * as pdfViewerViewGroup.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class PdfViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pdfViewerLoading;

  /**
   * The same object as rootView; it is filled by casting the root, not by a lookup.
   */
  @NonNull
  public final FrameLayout pdfViewerViewGroup;

  private PdfViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pdfViewerLoading,
      @NonNull FrameLayout pdfViewerViewGroup) {
    this.rootView = rootView;
    this.pdfViewerLoading = pdfViewerLoading;
    this.pdfViewerViewGroup = pdfViewerViewGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params here; attaching, when requested, is a separate
    // addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewBinding bind(@NonNull View rootView) {
    int id;
    // pdfViewerLoading is the only lookup that can fail, so a thrown message can name no other ID.
    missingId: {
      id = R.id.pdfViewerLoading;
      ProgressBar pdfViewerLoading = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewerLoading == null) {
        break missingId;
      }

      // Cast after the lookup, so a missing ProgressBar is reported before a wrong root type would
      // throw ClassCastException.
      FrameLayout pdfViewerViewGroup = (FrameLayout) rootView;

      return new PdfViewBinding((FrameLayout) rootView, pdfViewerLoading, pdfViewerViewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
