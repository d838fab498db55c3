/*
 * Binds the note stream layout, whose only required child is a header that LibMessageHeaderBinding
 * wraps in turn. inflate builds R.layout.lib_stream_layout_note and calls bind. bind finds the
 * header view by id, binds it, and stores that nested binding instead of the raw view. rootView_
 * and rootView are set from the same cast LinearLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LibStreamLayoutNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  /**
   * A nested binding, so the header's children are reached through headerRootView's own fields.
   */
  @NonNull
  public final LibMessageHeaderBinding headerRootView;

  @NonNull
  public final LinearLayout rootView;

  private LibStreamLayoutNoteBinding(@NonNull LinearLayout rootView_,
      @NonNull LibMessageHeaderBinding headerRootView, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.headerRootView = headerRootView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LibStreamLayoutNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibStreamLayoutNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lib_stream_layout_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibStreamLayoutNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.headerRootView;
      View headerRootView = rootView.findViewById(id);
      if (headerRootView == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Anything
      // LibMessageHeaderBinding.bind throws passes out of this method unchanged.
      LibMessageHeaderBinding binding_headerRootView = LibMessageHeaderBinding.bind(headerRootView);

      LinearLayout rootView_ = (LinearLayout) rootView;

      return new LibStreamLayoutNoteBinding((LinearLayout) rootView, binding_headerRootView,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
