/*
 * Binds the agenda_user_result_detail_item layout: a root LinearLayout holding a button, an image
 * and a name label. inflate loads the layout and passes it to bind. bind resolves the three
 * children in order and throws a NullPointerException that names the first id it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AgendaUserResultDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final ImageView tvImageView;

  @NonNull
  public final TextView tvName;

  private AgendaUserResultDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMessage, @NonNull ImageView tvImageView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.tvImageView = tvImageView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaUserResultDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaUserResultDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is called on it directly
    // instead of letting the inflater attach the root.
    View root = inflater.inflate(R.layout.agenda_user_result_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaUserResultDetailItemBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up, so the throw after the block reports the exact id
    // that was missing.
    int id;
    // A break jumps past the return to the throw; the return is reached only if btn_message,
    // tv_image_view and tv_name are all found.
    missingId: {
      id = R.id.btn_message;
      Button btnMessage = (Button) rootView.findViewById(id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.tv_image_view;
      ImageView tvImageView = (ImageView) rootView.findViewById(id);
      if (tvImageView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails here with
      // ClassCastException.
      return new AgendaUserResultDetailItemBinding((LinearLayout) rootView, btnMessage,
          tvImageView, tvName);
    }
    // The id is turned into its full resource name for the message, for example a missing tv_name
    // is reported by its name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
