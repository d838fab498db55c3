package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

/**
 * Binding for auth_logo, a merge-style layout: its root is the caller's parent, so there is no
 * standalone inflate.
 */
public final class AuthLogoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewLogo;

  @NonNull
  public final TextView tvEnvName;

  private AuthLogoBinding(@NonNull View rootView, @NonNull ImageView imageviewLogo,
      @NonNull TextView tvEnvName) {
    this.rootView = rootView;
    this.imageviewLogo = imageviewLogo;
    this.tvEnvName = tvEnvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates child views from {@code parent} and adds them. Unlike inflation
   * which creates a new layout tree, this can be used to effectively merge
   * multiple layout files. Equivalent to calling {@code
   * inflater.inflate(R.layout.auth_logo, parent, true)}.
   */
  @NonNull
  public static AuthLogoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The children have no container of their own, so a parent is mandatory.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the children to parent, so binding starts from parent
    // itself.
    inflater.inflate(R.layout.auth_logo, parent);
    return bind(parent);
  }

  @NonNull
  public static AuthLogoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups search the whole parent, so a matching id elsewhere in parent's tree could also
    // satisfy them.
    missingId: {
      id = R.id.imageviewLogo;
      ImageView imageviewLogo = rootView.findViewById(id);
      if (imageviewLogo == null) {
        break missingId;
      }

      id = R.id.tv_env_name;
      TextView tvEnvName = rootView.findViewById(id);
      if (tvEnvName == null) {
        break missingId;
      }

      return new AuthLogoBinding(rootView, imageviewLogo, tvEnvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
