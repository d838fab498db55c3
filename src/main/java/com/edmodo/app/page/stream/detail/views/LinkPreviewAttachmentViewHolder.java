/*
 * Attachment row for a link preview, overriding how AttachmentViewHolder fills its icon and
 * description. Both overrides act only on Link items and leave the views untouched for any other
 * Attachable. A link with the default thumbnail hides the icon; otherwise the thumbnail is loaded
 * center-cropped, with a default preview image as placeholder. The description shows the link URL
 * lowercased with its protocol removed.
 */
package com.edmodo.app.page.stream.detail.views;

import android.view.View;
import android.widget.ImageView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.page.attachment.AttachmentViewHolder;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.Locale;

public class LinkPreviewAttachmentViewHolder extends AttachmentViewHolder {

    // <layout id>
    public static final int ITEM_LAYOUT_ID = R.layout.lib_link_preview_item;
    // </layout id>

    public LinkPreviewAttachmentViewHolder(View rootView,
                                           AttachmentViewHolderListener listener, int viewWidth) {
        super(rootView, listener, viewWidth);
    }

    @Override
    protected void setIcon(Attachable item) {
        if (item instanceof Link) {
            Link link = (Link) item;
            // The icon is made visible again in the else branch, which matters when a reused
            // holder was hidden for an earlier default-thumbnail link.
            if (link.isDefaultThumb()) {
                mIconImageView.setVisibility(View.GONE);
            } else {
                mIconImageView.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(mIconImageView.getContext(), link.getThumbUrl(),
                        R.drawable.edm_default_image_preview, ImageView.ScaleType.CENTER_CROP,
                        mIconImageView);
            }
        }
    }

    @Override
    protected void setDescription(Attachable item) {
        if (item instanceof Link) {
            Link link = (Link) item;
            String url = link.getLinkUrl();
            if (url != null) {
                // The whole URL, path included, is lowercased with Locale.US so the result does
                // not depend on the device language. The protocol is stripped afterwards; a null
                // URL skips both steps and sets null text.
                url = LinkUtil.removeProtocolFromUrl(url.toLowerCase(Locale.US));
            }
            mDescriptionTextView.setText(url);
        }
    }

}
