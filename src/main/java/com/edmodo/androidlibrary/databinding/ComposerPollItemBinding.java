/*
 * Wraps the composer_poll_item layout, whose root is itself a PollView, so binding needs no child
 * lookups. bind casts the given view and stores it twice, as the private root and as the public
 * pollView field, both the same instance.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.list.view.PollView;

public final class ComposerPollItemBinding implements ViewBinding {
  @NonNull
  private final PollView rootView;

  @NonNull
  public final PollView pollView;

  private ComposerPollItemBinding(@NonNull PollView rootView, @NonNull PollView pollView) {
    this.rootView = rootView;
    this.pollView = pollView;
  }

  @Override
  @NonNull
  public PollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerPollItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerPollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.composer_poll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerPollItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null would pass both casts unnoticed; here it
    // fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a PollView throws ClassCastException here.
    PollView pollView = (PollView) rootView;

    return new ComposerPollItemBinding((PollView) rootView, pollView);
  }
}
