/*
 * Binds a row that has a check box, an image and a text inside a LinearLayout root. bind searches
 * for three children. The public rootView field is the root itself, cast rather than looked up, so
 * it holds the same object as the private root returned by getRoot(). Both inflate overloads build
 * the tree and end in bind, which throws with the resource name of the first child it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoCheckBox;

public final class ListItemImageTextCheckBoxBinding implements ViewBinding {
  /**
   * This field backs getRoot(). It is named root because the public rootView field below also
   * refers to the layout root.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EdmodoCheckBox checkBox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private ListItemImageTextCheckBoxBinding(@NonNull LinearLayout root,
      @NonNull EdmodoCheckBox checkBox, @NonNull ImageView imageView,
      @NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.root = root;
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemImageTextCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImageTextCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate is non-attaching, and the attach follows by hand. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_image_text_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImageTextCheckBoxBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      // Children are checked as check box, image, then text. The cast between the second and third
      // lookups also takes part in this order.
      id = R.id.check_box;
      EdmodoCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast sits between lookups. A non-LinearLayout root that has check_box and image_view
      // therefore throws ClassCastException before text_view is checked.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast again for the private field. Both root arguments refer to the same view.
      return new ListItemImageTextCheckBoxBinding((LinearLayout) rootView, checkBox, imageView,
          rootView_, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
