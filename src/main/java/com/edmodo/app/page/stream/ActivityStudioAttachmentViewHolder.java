/*
 * Shows an ActivityStudio attachment in a link-preview row by overriding the icon and description
 * steps of AttachmentViewHolder. The icon is the item's thumbnail and the description is its URL.
 * For any other Attachable, both overrides leave the views as they were.
 */
package com.edmodo.app.page.stream;

import android.view.View;
import android.widget.ImageView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.ActivityStudio;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.page.attachment.AttachmentViewHolder;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.Locale;

public class ActivityStudioAttachmentViewHolder extends AttachmentViewHolder {

    public static final int ITEM_LAYOUT_ID = R.layout.lib_link_preview_item;

    public ActivityStudioAttachmentViewHolder(View itemView,
            AttachmentViewHolderListener listener, int size) {
        super(itemView, listener, size);
    }

    @Override
    protected void setIcon(Attachable data) {
        if (data instanceof ActivityStudio) {
            ActivityStudio activity = (ActivityStudio) data;
            mIconImageView.setVisibility(View.VISIBLE);
            // The thumbnail URL is loaded with edm_default_image_preview passed alongside it and
            // cropped to fill the icon view.
            ImageUtil.loadImage(mIconImageView.getContext(), activity.getThumbUrl(),
                    R.drawable.edm_default_image_preview, ImageView.ScaleType.CENTER_CROP, mIconImageView);
        }
    }

    @Override
    protected void setDescription(Attachable data) {
        if (data instanceof ActivityStudio) {
            ActivityStudio activity = (ActivityStudio) data;
            String url = activity.getUrl();
            if (url != null) {
                // Lowercasing with Locale.US keeps the result the same on every device locale, so
                // a Turkish locale cannot turn 'I' into a dotless i. A null URL skips both steps,
                // and setText(null) then shows empty text.
                url = url.toLowerCase(Locale.US);
                url = LinkUtil.removeProtocolFromUrl(url);
            }
            mDescriptionTextView.setText(url);
        }
    }
}
