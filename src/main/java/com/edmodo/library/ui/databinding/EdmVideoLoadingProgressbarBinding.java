/*
 * Inflates or wraps the edm_video_loading_progressbar layout, which is a single FrameLayout. bind
 * does no id lookups and exposes that root both through getRoot and as progressBarLoading, so both
 * fields hold the same view.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmVideoLoadingProgressbarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout progressBarLoading;

    private EdmVideoLoadingProgressbarBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout progressBarLoading) {
        this.rootView = rootView;
        this.progressBarLoading = progressBarLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EdmVideoLoadingProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdmVideoLoadingProgressbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides LayoutParams for the root. Attachment happens through addView,
        // which needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.edm_video_loading_progressbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EdmVideoLoadingProgressbarBinding bind(@NonNull View rootView) {
        // Guards against a null argument despite the annotation, because the cast below would let
        // null pass into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // ClassCastException is thrown if the root is not a FrameLayout. The single cast result
        // becomes both the root and progressBarLoading.
        FrameLayout progressBarLoading = (FrameLayout) rootView;
        return new EdmVideoLoadingProgressbarBinding(progressBarLoading, progressBarLoading);
    }
}
