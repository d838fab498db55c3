/*
 * Binds recipient_drop_down_loading_item, a layout with no looked-up children. Only its
 * RelativeLayout root is held, returned by getRoot.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

  public final class RecipientDropDownLoadingItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private RecipientDropDownLoadingItemBinding(@NonNull RelativeLayout rootView) {
      this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static RecipientDropDownLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipientDropDownLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching is done by hand after inflation, so a null parent is acceptable only while
      // attachToParent is false.
      View root = inflater.inflate(R.layout.recipient_drop_down_loading_item, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static RecipientDropDownLoadingItemBinding bind(@NonNull View rootView) {
      // With no child lookups, this null check is the only validation, and it reports the
      // parameter name "rootView".
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      // A root of any type other than RelativeLayout throws ClassCastException here.
      return new RecipientDropDownLoadingItemBinding((RelativeLayout) rootView);
    }
  }
