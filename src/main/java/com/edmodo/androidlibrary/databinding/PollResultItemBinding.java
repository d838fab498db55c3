/*
 * Binds the poll_result_item layout: a ConstraintLayout root with an ImageView, two LinearLayouts,
 * three TextViews and a plain mask View. The inflate overloads hand the inflated root to bind,
 * which looks up the seven children one by one in a fixed order. The first lookup that comes back
 * null jumps out of the labeled block to a NullPointerException naming that id. Only when all
 * seven are found is the holder constructed, so none of its public fields is null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class PollResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCorrect;

  @NonNull
  public final LinearLayout layoutDetails;

  @NonNull
  public final LinearLayout layoutVoteStats;

  @NonNull
  public final TextView textViewOption;

  @NonNull
  public final TextView textViewResults;

  @NonNull
  public final TextView textViewResultsPercent;

  @NonNull
  public final View viewMask;

  private PollResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCorrect,
      @NonNull LinearLayout layoutDetails, @NonNull LinearLayout layoutVoteStats,
      @NonNull TextView textViewOption, @NonNull TextView textViewResults,
      @NonNull TextView textViewResultsPercent, @NonNull View viewMask) {
    this.rootView = rootView;
    this.ivCorrect = ivCorrect;
    this.layoutDetails = layoutDetails;
    this.layoutVoteStats = layoutVoteStats;
    this.textViewOption = textViewOption;
    this.textViewResults = textViewResults;
    this.textViewResultsPercent = textViewResultsPercent;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView below attaches and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.poll_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollResultItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first miss, so with several ids missing only
      // the earliest one in this sequence is reported.
      id = R.id.iv_correct;
      ImageView ivCorrect = rootView.findViewById(id);
      if (ivCorrect == null) {
        break missingId;
      }

      // This id's resource entry is camelCase while the others are snake_case; the layout must
      // declare it under exactly this name.
      id = R.id.layoutDetails;
      LinearLayout layoutDetails = rootView.findViewById(id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = R.id.layout_vote_stats;
      LinearLayout layoutVoteStats = rootView.findViewById(id);
      if (layoutVoteStats == null) {
        break missingId;
      }

      id = R.id.text_view_option;
      TextView textViewOption = rootView.findViewById(id);
      if (textViewOption == null) {
        break missingId;
      }

      id = R.id.text_view_results;
      TextView textViewResults = rootView.findViewById(id);
      if (textViewResults == null) {
        break missingId;
      }

      id = R.id.text_view_results_percent;
      TextView textViewResultsPercent = rootView.findViewById(id);
      if (textViewResultsPercent == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new PollResultItemBinding((ConstraintLayout) rootView, ivCorrect, layoutDetails,
          layoutVoteStats, textViewOption, textViewResults, textViewResultsPercent, viewMask);
    }
    // Example: if the first five views are found but text_view_results_percent is not, id holds
    // that id when the block is left, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
