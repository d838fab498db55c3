/*
 * Gives typed access to the search_fragment layout: a LinearLayout root and the CandidateWindow it
 * contains. bind finds that one child by ID and throws a NullPointerException naming the ID if the
 * layout lacks it. The inflate overloads call bind on freshly inflated views.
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
import com.edmodo.library.ui.search.CandidateWindow;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CandidateWindow cvCandidate;

  private SearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CandidateWindow cvCandidate) {
    this.rootView = rootView;
    this.cvCandidate = cvCandidate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; attachment is done manually so the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_candidate;
      CandidateWindow cvCandidate = (CandidateWindow) rootView.findViewById(id);
      if (cvCandidate == null) {
        break missingId;
      }

      // Casting the root means bind accepts only a view tree whose root is a LinearLayout.
      return new SearchFragmentBinding((LinearLayout) rootView, cvCandidate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
