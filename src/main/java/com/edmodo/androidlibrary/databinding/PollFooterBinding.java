/*
 * Binds poll_footer, exposing two buttons, a FrameLayout, a ProgressBar and a TextView under a
 * LinearLayout root. inflate builds the tree without attaching it, optionally adds it to parent,
 * and passes it to bind. bind resolves the five IDs in declaration order and builds the binding
 * only after all are found; the first null lookup ends the search and is reported by name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class PollFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEditPoll;

  @NonNull
  public final Button buttonPollAction;

  @NonNull
  public final FrameLayout layoutPollAction;

  @NonNull
  public final ProgressBar progressBarActionButton;

  @NonNull
  public final TextView tvVoteNumber;

  private PollFooterBinding(@NonNull LinearLayout rootView, @NonNull Button buttonEditPoll,
      @NonNull Button buttonPollAction, @NonNull FrameLayout layoutPollAction,
      @NonNull ProgressBar progressBarActionButton, @NonNull TextView tvVoteNumber) {
    this.rootView = rootView;
    this.buttonEditPoll = buttonEditPoll;
    this.buttonPollAction = buttonPollAction;
    this.layoutPollAction = layoutPollAction;
    this.progressBarActionButton = progressBarActionButton;
    this.tvVoteNumber = tvVoteNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, is returned because attachToRoot is false, which lets bind
    // cast it to LinearLayout.
    View root = inflater.inflate(R.layout.poll_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollFooterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: button_edit_poll, button_poll_action, layout_poll_action,
    // progress_bar_action_button, then tv_vote_number. If the first three succeed and
    // progress_bar_action_button is null, the break leaves id on that ID and tv_vote_number is
    // never searched.
    missingId: {
      id = R.id.button_edit_poll;
      Button buttonEditPoll = rootView.findViewById(id);
      if (buttonEditPoll == null) {
        break missingId;
      }

      id = R.id.button_poll_action;
      Button buttonPollAction = rootView.findViewById(id);
      if (buttonPollAction == null) {
        break missingId;
      }

      id = R.id.layout_poll_action;
      FrameLayout layoutPollAction = rootView.findViewById(id);
      if (layoutPollAction == null) {
        break missingId;
      }

      id = R.id.progress_bar_action_button;
      ProgressBar progressBarActionButton = rootView.findViewById(id);
      if (progressBarActionButton == null) {
        break missingId;
      }

      id = R.id.tv_vote_number;
      TextView tvVoteNumber = rootView.findViewById(id);
      if (tvVoteNumber == null) {
        break missingId;
      }

      return new PollFooterBinding((LinearLayout) rootView, buttonEditPoll, buttonPollAction,
          layoutPollAction, progressBarActionButton, tvVoteNumber);
    }
    // The resource name of the failed ID is resolved only on this error path, so a successful bind
    // makes no resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
