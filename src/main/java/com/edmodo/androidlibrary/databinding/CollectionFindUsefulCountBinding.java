/*
 * Wraps the collection_find_useful_count layout: a LinearLayout root holding three avatar
 * ImageViews and one TextView, each exposed as a final field. Both inflate overloads create the
 * view tree and pass it to bind. bind finds each child by id in a fixed order and hands them to
 * the private constructor. bind can also be called directly on a root that is already inflated. A
 * root missing any of the four ids ends in a NullPointerException naming the first missing id.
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

public final class CollectionFindUsefulCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final TextView tvFindUsefulCount;

  private CollectionFindUsefulCountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2, @NonNull ImageView ivAvatar3,
      @NonNull TextView tvFindUsefulCount) {
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.tvFindUsefulCount = tvFindUsefulCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionFindUsefulCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionFindUsefulCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent, and a given parent only supplies layout params. When attachToParent is true the root
    // is added with addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.collection_find_useful_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionFindUsefulCountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below. For example, if iv_avatar2
    // is absent, id still holds R.id.iv_avatar2, so that name is reported and iv_avatar3 is never
    // looked up.
    missingId: {
      id = R.id.iv_avatar1;
      ImageView ivAvatar1 = rootView.findViewById(id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar2;
      ImageView ivAvatar2 = rootView.findViewById(id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar3;
      ImageView ivAvatar3 = rootView.findViewById(id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.tv_find_useful_count;
      TextView tvFindUsefulCount = rootView.findViewById(id);
      if (tvFindUsefulCount == null) {
        break missingId;
      }

      return new CollectionFindUsefulCountBinding((LinearLayout) rootView, ivAvatar1, ivAvatar2,
          ivAvatar3, tvFindUsefulCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
