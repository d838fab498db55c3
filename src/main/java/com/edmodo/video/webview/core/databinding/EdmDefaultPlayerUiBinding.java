/*
 * Holds typed references to the default player controls layout: a FrameLayout root plus fourteen
 * child views, among them the seek bar, the play/pause, fullscreen and menu buttons, and the
 * title. inflate creates the layout and passes its root to bind. bind looks up each child by ID in
 * a fixed order, stops at the first one missing and throws an exception naming it. Otherwise it
 * builds the binding once with every reference. The fields are public and final, so callers read
 * the views straight off the binding after it is built.
 */
package com.edmodo.video.webview.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.video.webview.core.R;
import com.edmodo.video.webview.core.player.ui.views.EdmPlayerSeekBar;

public final class EdmDefaultPlayerUiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout controlsContainer;

  @NonNull
  public final ImageView customActionLeftButton;

  @NonNull
  public final ImageView customActionRightButton;

  @NonNull
  public final View dropShadowBottom;

  @NonNull
  public final View dropShadowTop;

  @NonNull
  public final EdmPlayerSeekBar edmPlayerSeekbar;

  @NonNull
  public final LinearLayout extraViewsContainer;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final TextView liveVideoIndicator;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final View panel;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView videoTitle;

  /**
   * Private, so an instance comes only from bind, which has found every argument in the layout
   * before calling this.
   */
  private EdmDefaultPlayerUiBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout controlsContainer, @NonNull ImageView customActionLeftButton,
      @NonNull ImageView customActionRightButton, @NonNull View dropShadowBottom,
      @NonNull View dropShadowTop, @NonNull EdmPlayerSeekBar edmPlayerSeekbar,
      @NonNull LinearLayout extraViewsContainer, @NonNull ImageView fullscreenButton,
      @NonNull TextView liveVideoIndicator, @NonNull ImageView menuButton, @NonNull View panel,
      @NonNull ImageView playPauseButton, @NonNull ProgressBar progress,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.customActionLeftButton = customActionLeftButton;
    this.customActionRightButton = customActionRightButton;
    this.dropShadowBottom = dropShadowBottom;
    this.dropShadowTop = dropShadowTop;
    this.edmPlayerSeekbar = edmPlayerSeekbar;
    this.extraViewsContainer = extraViewsContainer;
    this.fullscreenButton = fullscreenButton;
    this.liveVideoIndicator = liveVideoIndicator;
    this.menuButton = menuButton;
    this.panel = panel;
    this.playPauseButton = playPauseButton;
    this.progress = progress;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmDefaultPlayerUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmDefaultPlayerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the root take parent's layout params without
    // being attached. It is added only when attachToParent is true, which then requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.edm_default_player_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmDefaultPlayerUiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error code
    // below. id always holds the ID of the lookup last attempted, so after a break it names the
    // view that was missing.
    missingId: {
      id = R.id.controlsContainer;
      // findViewById returns null when neither rootView nor any descendant has this ID. A view
      // found with the ID but of another class throws ClassCastException here instead of taking
      // the missing-ID path.
      RelativeLayout controlsContainer = rootView.findViewById(id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.customActionLeftButton;
      ImageView customActionLeftButton = rootView.findViewById(id);
      if (customActionLeftButton == null) {
        break missingId;
      }

      id = R.id.customActionRightButton;
      ImageView customActionRightButton = rootView.findViewById(id);
      if (customActionRightButton == null) {
        break missingId;
      }

      id = R.id.dropShadowBottom;
      View dropShadowBottom = rootView.findViewById(id);
      if (dropShadowBottom == null) {
        break missingId;
      }

      id = R.id.dropShadowTop;
      View dropShadowTop = rootView.findViewById(id);
      if (dropShadowTop == null) {
        break missingId;
      }

      id = R.id.edmPlayerSeekbar;
      EdmPlayerSeekBar edmPlayerSeekbar = rootView.findViewById(id);
      if (edmPlayerSeekbar == null) {
        break missingId;
      }

      id = R.id.extraViewsContainer;
      LinearLayout extraViewsContainer = rootView.findViewById(id);
      if (extraViewsContainer == null) {
        break missingId;
      }

      id = R.id.fullscreenButton;
      ImageView fullscreenButton = rootView.findViewById(id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.liveVideoIndicator;
      TextView liveVideoIndicator = rootView.findViewById(id);
      if (liveVideoIndicator == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = rootView.findViewById(id);
      if (menuButton == null) {
        break missingId;
      }

      // Example: if only panel is absent, the ten checks above pass and id is R.id.panel when the
      // break runs. The message then ends with that ID's full resource name, and the four later
      // lookups never happen.
      id = R.id.panel;
      View panel = rootView.findViewById(id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = rootView.findViewById(id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups returned non-null. The cast requires the
      // layout root to be a FrameLayout.
      return new EdmDefaultPlayerUiBinding((FrameLayout) rootView, controlsContainer,
          customActionLeftButton, customActionRightButton, dropShadowBottom, dropShadowTop,
          edmPlayerSeekbar, extraViewsContainer, fullscreenButton, liveVideoIndicator, menuButton,
          panel, playPauseButton, progress, videoTitle);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, for
    // example package:id/panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
