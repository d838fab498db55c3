/*
 * Wraps the video_sound_mute_checkbox layout, whose root is a single CheckBox, so
 * checkBoxSoundMute and getRoot return the same object. The inflate overloads build the layout and
 * pass its root to bind, which only casts it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class VideoSoundMuteCheckboxBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox checkBoxSoundMute;

  private VideoSoundMuteCheckboxBinding(@NonNull CheckBox rootView,
      @NonNull CheckBox checkBoxSoundMute) {
    this.rootView = rootView;
    this.checkBoxSoundMute = checkBoxSoundMute;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSoundMuteCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSoundMuteCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets up the root's layout params; with attachToParent true the root is added to
    // parent, so parent must not be null then.
    View root = inflater.inflate(R.layout.video_sound_mute_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSoundMuteCheckboxBinding bind(@NonNull View rootView) {
    // Rejected explicitly, because bind makes no lookup that would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CheckBox.
    CheckBox checkBoxSoundMute = (CheckBox) rootView;

    return new VideoSoundMuteCheckboxBinding((CheckBox) rootView, checkBoxSoundMute);
  }
}
