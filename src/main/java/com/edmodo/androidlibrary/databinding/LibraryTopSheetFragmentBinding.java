/*
 * Holds typed references to the nine child views of the library_top_sheet_fragment layout under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind searches for each
 * view by ID in the order of the fields and throws a NullPointerException naming the first ID it
 * cannot find. Because the constructor is private and only bind calls it, holding an instance
 * means every field refers to a real view in that tree.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LibraryTopSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a view and is found by ID here like the others; in that
   * library it applies its own visibility to the views it references.
   */
  @NonNull
  public final Group gLibraryStorage;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ProgressBar pbLibraryStorage;

  @NonNull
  public final RecyclerView rvLibrary;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHowWorks;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvLibraryStorage;

  @NonNull
  public final TextView tvNeedMore;

  private LibraryTopSheetFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gLibraryStorage, @NonNull ImageView ivInfo,
      @NonNull ProgressBar pbLibraryStorage, @NonNull RecyclerView rvLibrary,
      @NonNull TextView tvContent, @NonNull TextView tvHowWorks, @NonNull TextView tvLearnMore,
      @NonNull TextView tvLibraryStorage, @NonNull TextView tvNeedMore) {
    this.rootView = rootView;
    this.gLibraryStorage = gLibraryStorage;
    this.ivInfo = ivInfo;
    this.pbLibraryStorage = pbLibraryStorage;
    this.rvLibrary = rvLibrary;
    this.tvContent = tvContent;
    this.tvHowWorks = tvHowWorks;
    this.tvLearnMore = tvLearnMore;
    this.tvLibraryStorage = tvLibraryStorage;
    this.tvNeedMore = tvNeedMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryTopSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryTopSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater. When attachToParent is true the root is added to parent
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.library_top_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryTopSheetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the lookup, so a break leaves the exact failing ID for
    // the message. With gLibraryStorage present but ivInfo absent, the error names ivInfo and the
    // seven later lookups never run.
    missingId: {
      id = R.id.gLibraryStorage;
      Group gLibraryStorage = rootView.findViewById(id);
      if (gLibraryStorage == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.pbLibraryStorage;
      ProgressBar pbLibraryStorage = rootView.findViewById(id);
      if (pbLibraryStorage == null) {
        break missingId;
      }

      id = R.id.rvLibrary;
      RecyclerView rvLibrary = rootView.findViewById(id);
      if (rvLibrary == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvHowWorks;
      TextView tvHowWorks = rootView.findViewById(id);
      if (tvHowWorks == null) {
        break missingId;
      }

      id = R.id.tvLearnMore;
      TextView tvLearnMore = rootView.findViewById(id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tvLibraryStorage;
      TextView tvLibraryStorage = rootView.findViewById(id);
      if (tvLibraryStorage == null) {
        break missingId;
      }

      id = R.id.tvNeedMore;
      TextView tvNeedMore = rootView.findViewById(id);
      if (tvNeedMore == null) {
        break missingId;
      }

      // Runs only after all nine lookups return non-null; the cast requires the root itself to be
      // a ConstraintLayout.
      return new LibraryTopSheetFragmentBinding((ConstraintLayout) rootView, gLibraryStorage, ivInfo,
          pbLibraryStorage, rvLibrary, tvContent, tvHowWorks, tvLearnMore, tvLibraryStorage,
          tvNeedMore);
    }
    // getResourceName turns the int into a readable package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
