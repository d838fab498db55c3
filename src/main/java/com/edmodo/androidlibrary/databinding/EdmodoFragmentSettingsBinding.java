/*
 * Binds a screen whose root is a LinearLayout holding two sub-layouts and a ScrollView. The
 * sub-layouts are found by id and each is wrapped in its own binding class, so callers reach their
 * views through about and libraryInfo rather than here. inflate builds the tree without attaching
 * it and adds it to the parent only when the flag asks. It then always finishes through bind,
 * which checks every required id and throws a NullPointerException naming the first missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EdmodoFragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItemAboutBinding about;

  @NonNull
  public final SettingsLibraryInfoBinding libraryInfo;

  @NonNull
  public final ScrollView normalViewSettingsBase;

  private EdmodoFragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemAboutBinding about, @NonNull SettingsLibraryInfoBinding libraryInfo,
      @NonNull ScrollView normalViewSettingsBase) {
    this.rootView = rootView;
    this.about = about;
    this.libraryInfo = libraryInfo;
    this.normalViewSettingsBase = normalViewSettingsBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmodoFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmodoFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters for the root; attaching is left to the flag
    // below, which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.edmodo_fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmodoFragmentSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves its id in id for the error.
    int id;
    missingId: {
      id = R.id.about;
      View about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }
      // The nested binding is built right after its lookup, so if it throws, library_info and
      // normalViewSettingsBase are never searched.
      SettingsItemAboutBinding binding_about = SettingsItemAboutBinding.bind(about);

      id = R.id.library_info;
      View libraryInfo = rootView.findViewById(id);
      if (libraryInfo == null) {
        break missingId;
      }
      SettingsLibraryInfoBinding binding_libraryInfo = SettingsLibraryInfoBinding.bind(libraryInfo);

      id = R.id.normalViewSettingsBase;
      ScrollView normalViewSettingsBase = rootView.findViewById(id);
      if (normalViewSettingsBase == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type ends in
      // ClassCastException instead of the missing-view error.
      return new EdmodoFragmentSettingsBinding((LinearLayout) rootView, binding_about,
          binding_libraryInfo, normalViewSettingsBase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
