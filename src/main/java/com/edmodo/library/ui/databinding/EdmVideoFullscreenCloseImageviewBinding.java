/*
 * Inflates or wraps the edm_video_fullscreen_close_imageview layout, which is a single ImageView.
 * bind does no id lookups and exposes that root both through getRoot and as imageViewCloseBtn, so
 * the two fields are one object.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmVideoFullscreenCloseImageviewBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView imageViewCloseBtn;

    private EdmVideoFullscreenCloseImageviewBinding(@NonNull ImageView rootView,
            @NonNull ImageView imageViewCloseBtn) {
        this.rootView = rootView;
        this.imageViewCloseBtn = imageViewCloseBtn;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static EdmVideoFullscreenCloseImageviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdmVideoFullscreenCloseImageviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only so the root's LayoutParams fit it. addView attaches the root
        // separately and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.edm_video_fullscreen_close_imageview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EdmVideoFullscreenCloseImageviewBinding bind(@NonNull View rootView) {
        // Casting null would succeed silently, so this explicit check stops a binding with null
        // fields from being returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A layout root that is not an ImageView fails here with ClassCastException. The one cast
        // object fills both constructor arguments.
        ImageView imageViewCloseBtn = (ImageView) rootView;
        return new EdmVideoFullscreenCloseImageviewBinding(imageViewCloseBtn, imageViewCloseBtn);
    }
}
