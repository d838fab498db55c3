/*
 * Binds the learning styles section of a profile: a Button, a TextView, and a nested
 * ProfileLearningStyleListItemBinding created over the view with ID containerLearningStyle.
 * inflate adds the layout to a required parent and binds from that parent, so the parent is the
 * root. bind checks the button, then the container, then the TextView, and throws on the first
 * missing ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionLearningStylesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnSelectLearningStyle;

  /**
   * A nested binding rather than a plain view; it is built by binding the view found with ID
   * containerLearningStyle.
   */
  @NonNull
  public final ProfileLearningStyleListItemBinding containerLearningStyle;

  @NonNull
  public final TextView tvEmptyLearningStyle;

  private LayoutProfileSectionLearningStylesBinding(@NonNull View rootView,
      @NonNull Button btnSelectLearningStyle,
      @NonNull ProfileLearningStyleListItemBinding containerLearningStyle,
      @NonNull TextView tvEmptyLearningStyle) {
    this.rootView = rootView;
    this.btnSelectLearningStyle = btnSelectLearningStyle;
    this.containerLearningStyle = containerLearningStyle;
    this.tvEmptyLearningStyle = tvEmptyLearningStyle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionLearningStylesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_learning_styles, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionLearningStylesBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.btnSelectLearningStyle;
      Button btnSelectLearningStyle = rootView.findViewById(id);
      if (btnSelectLearningStyle == null) {
        break missingId;
      }

      id = R.id.containerLearningStyle;
      // Only presence is checked here, so any View type is accepted; the nested bind on the next
      // line decides whether its contents fit.
      View containerLearningStyle = rootView.findViewById(id);
      if (containerLearningStyle == null) {
        break missingId;
      }
      // Runs before tvEmptyLearningStyle is looked up, so an exception thrown by the nested bind
      // is raised first and is not caught here.
      ProfileLearningStyleListItemBinding binding_containerLearningStyle = ProfileLearningStyleListItemBinding.bind(containerLearningStyle);

      id = R.id.tvEmptyLearningStyle;
      TextView tvEmptyLearningStyle = rootView.findViewById(id);
      if (tvEmptyLearningStyle == null) {
        break missingId;
      }

      return new LayoutProfileSectionLearningStylesBinding(rootView, btnSelectLearningStyle,
          binding_containerLearningStyle, tvEmptyLearningStyle);
    }
    // If btnSelectLearningStyle is missing, id is still R.id.btnSelectLearningStyle, the message
    // ends in id/btnSelectLearningStyle, and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
