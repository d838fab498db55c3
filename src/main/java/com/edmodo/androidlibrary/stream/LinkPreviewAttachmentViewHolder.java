/*
 * A variant of the attachment row for links with a preview. It reuses all of the parent's binding
 * and only swaps in a thumbnail icon and a cleaned-up URL as description. Both overrides cast the
 * attachment to Link, so this holder must only be bound to links.
 */
package com.edmodo.androidlibrary.stream;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.Locale;

public class LinkPreviewAttachmentViewHolder extends AttachmentViewHolder {
    public static final int ITEM_LAYOUT_ID = R.layout.lib_link_preview_item;

    public LinkPreviewAttachmentViewHolder(View rootView,
                                           AttachmentViewHolderListener listener,
                                           int previewAbility, Activity activity) {
        super(rootView, listener, previewAbility, activity);
    }

    /**
     * A link flagged as using the default thumbnail shows no icon at all; otherwise its thumbnail
     * is loaded center-cropped over a placeholder.
     */
    @Override
    protected void setIcon(Attachable attachment) {
        Link link = (Link) attachment;
        if (link.isDefaultThumb()) {
            mIconImageView.setVisibility(View.GONE);
        } else {
            mIconImageView.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(mIconImageView.getContext(), link.getThumbUrl(),
                    R.drawable.edm_default_image_preview,
                    ImageView.ScaleType.CENTER_CROP, mIconImageView);
        }
    }

    /**
     * The URL is lowercased with the default locale, then LinkUtil removes its protocol; unlike
     * the parent, visibility is not changed here.
     */
    @Override
    protected void setDescription(Attachable attachment) {
        String linkUrl = ((Link) attachment).getLinkUrl();
        String description = null;
        if (linkUrl != null) {
            description = linkUrl.toLowerCase(Locale.getDefault());
            description = LinkUtil.removeProtocolFromUrl(description);
        }
        mDescriptionTextView.setText(description);
    }
}
