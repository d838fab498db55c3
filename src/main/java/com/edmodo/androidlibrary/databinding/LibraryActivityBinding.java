/*
 * Binds R.layout.library_activity, which holds a toolbar with a title, a content frame, and a top
 * sheet with its shade. inflate builds the tree, and bind looks up five required children in a
 * fixed order: content_frame, flTopSheet, toolbar, tvTitle, vTopSheetShade. It stops at the first
 * one that is absent. The constructor stores the five alongside the LinearLayout root that getRoot
 * returns.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LibraryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout flTopSheet;

  /**
   * Typed as the AndroidX Toolbar, so the element with id toolbar must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Held as a plain View, so any view type at vTopSheetShade is accepted.
   */
  @NonNull
  public final View vTopSheetShade;

  private LibraryActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout flTopSheet, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvTitle, @NonNull View vTopSheetShade) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.flTopSheet = flTopSheet;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.vTopSheetShade = vTopSheetShade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching waits for addView so that bind always gets the inflated root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.library_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if toolbar is missing, the break happens with id equal to R.id.toolbar, and tvTitle
    // and vTopSheetShade are never searched.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.flTopSheet;
      FrameLayout flTopSheet = rootView.findViewById(id);
      if (flTopSheet == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTopSheetShade;
      View vTopSheetShade = rootView.findViewById(id);
      if (vTopSheetShade == null) {
        break missingId;
      }

      return new LibraryActivityBinding((LinearLayout) rootView, contentFrame, flTopSheet, toolbar,
          tvTitle, vTopSheetShade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
