/*
 * Wraps the sound-mute layout, whose root is itself a CheckBox, in a ViewBinding: inflate builds
 * the view and hands it to bind, which casts the root and stores it.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmVideoSoundMuteCheckboxBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox checkBoxSoundMute;

  private EdmVideoSoundMuteCheckboxBinding(@NonNull CheckBox rootView,
      @NonNull CheckBox checkBoxSoundMute) {
    this.rootView = rootView;
    // checkBoxSoundMute and rootView hold the same CheckBox object, because the layout's root is
    // the only bound view.
    this.checkBoxSoundMute = checkBoxSoundMute;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmVideoSoundMuteCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmVideoSoundMuteCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the inflater can size the root from parent's
    // layout params without adding it. The view is added to parent below only when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.edm_video_sound_mute_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmVideoSoundMuteCheckboxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a CheckBox.
    CheckBox checkBoxSoundMute = (CheckBox) rootView;

    return new EdmVideoSoundMuteCheckboxBinding((CheckBox) rootView, checkBoxSoundMute);
  }
}
