/*
 * Inflates or wraps the edm_link_preview_list_item layout, whose root must be a CardView, and
 * looks up six descendant views by id once so callers read them from final fields instead of
 * searching again. Both inflate overloads end in bind, which either returns a binding with every
 * field non-null or throws. The CardView root is used twice: getRoot returns it, and it is also
 * stored in edmContainerCardView.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmLinkPreviewListItemBinding implements ViewBinding {
    /**
     * Holds the same CardView object as edmContainerCardView, because bind passes rootView for
     * both constructor arguments.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView edmContainerCardView;

    @NonNull
    public final ImageView edmImageviewRemove;

    @NonNull
    public final TextView edmLinkSubtitleTextView;

    @NonNull
    public final TextView edmLinkTitleTextView;

    @NonNull
    public final ImageView edmLoadingRemoveImageView;

    @NonNull
    public final LinearLayout edmNormalContainer;

    @NonNull
    public final ImageView edmPreviewImageView;

    /**
     * Private, so instances come only from bind, which has already null-checked every view.
     * Several arguments share a type, so swapping two ImageView or TextView arguments here would
     * still compile but wire the wrong fields.
     */
    private EdmLinkPreviewListItemBinding(@NonNull CardView rootView, @NonNull CardView edmContainerCardView,
            @NonNull ImageView edmImageviewRemove, @NonNull TextView edmLinkSubtitleTextView,
            @NonNull TextView edmLinkTitleTextView, @NonNull ImageView edmLoadingRemoveImageView,
            @NonNull LinearLayout edmNormalContainer, @NonNull ImageView edmPreviewImageView) {
        this.rootView = rootView;
        this.edmContainerCardView = edmContainerCardView;
        this.edmImageviewRemove = edmImageviewRemove;
        this.edmLinkSubtitleTextView = edmLinkSubtitleTextView;
        this.edmLinkTitleTextView = edmLinkTitleTextView;
        this.edmLoadingRemoveImageView = edmLoadingRemoveImageView;
        this.edmNormalContainer = edmNormalContainer;
        this.edmPreviewImageView = edmPreviewImageView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static EdmLinkPreviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no LayoutParams derived from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdmLinkPreviewListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams for the root. Attaching
        // is done below by addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.edm_link_preview_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a child is missing the exception is thrown with the root
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static EdmLinkPreviewListItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, keeping its id for the error message.
        int id;
        missingId: {
            // A root that is not a CardView throws ClassCastException here, before any lookup. The
            // same cast object becomes edmContainerCardView.
            CardView root = (CardView) rootView;
            // Each step sets id before its lookup so a break leaves the failing id behind. Checks
            // run in field order, so if the subtitle and title views are both absent, only the
            // subtitle id is reported.
            id = R.id.edm_imageview_remove;
            ImageView edmImageviewRemove = (ImageView) rootView.findViewById(id);
            if (edmImageviewRemove == null) {
                break missingId;
            }
            id = R.id.edmLinkSubtitleTextView;
            TextView edmLinkSubtitleTextView = (TextView) rootView.findViewById(id);
            if (edmLinkSubtitleTextView == null) {
                break missingId;
            }
            id = R.id.edmLinkTitleTextView;
            TextView edmLinkTitleTextView = (TextView) rootView.findViewById(id);
            if (edmLinkTitleTextView == null) {
                break missingId;
            }
            id = R.id.edmLoadingRemoveImageView;
            ImageView edmLoadingRemoveImageView = (ImageView) rootView.findViewById(id);
            if (edmLoadingRemoveImageView == null) {
                break missingId;
            }
            id = R.id.edm_normal_container;
            LinearLayout edmNormalContainer = (LinearLayout) rootView.findViewById(id);
            if (edmNormalContainer == null) {
                break missingId;
            }
            id = R.id.edmPreviewImageView;
            ImageView edmPreviewImageView = (ImageView) rootView.findViewById(id);
            if (edmPreviewImageView == null) {
                break missingId;
            }

            return new EdmLinkPreviewListItemBinding((CardView) rootView, root, edmImageviewRemove,
                    edmLinkSubtitleTextView, edmLinkTitleTextView, edmLoadingRemoveImageView,
                    edmNormalContainer, edmPreviewImageView);
        }
        // Reached only through a break. The numeric id is turned into its resource name so the
        // message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
