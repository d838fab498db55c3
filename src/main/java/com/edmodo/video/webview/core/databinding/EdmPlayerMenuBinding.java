/*
 * Binds the player menu layout, whose LinearLayout root contains a RecyclerView. bind exposes the
 * root twice, as menuRoot and through getRoot, and looks up the list by ID. If the list is absent,
 * it throws with the list's resource name.
 */
package com.edmodo.video.webview.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.video.webview.core.R;

public final class EdmPlayerMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final LinearLayout menuRoot;

  @NonNull
  public final RecyclerView recyclerView;

  private EdmPlayerMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuRoot,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.menuRoot = menuRoot;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmPlayerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached while still letting parent supply its layout params. Attaching
    // happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.edm_player_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmPlayerMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by a cast rather than a lookup, so it cannot reach the missing-ID
      // path. A root that is not a LinearLayout throws ClassCastException before id is ever set.
      LinearLayout menuRoot = (LinearLayout) rootView;

      // recyclerView is the only lookup, so a break here always reports R.id.recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new EdmPlayerMenuBinding((LinearLayout) rootView, menuRoot, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
