/*
 * Shows a GIF attachment as a thumbnail that opens a full preview when tapped, with an optional
 * remove control. setData(Message) takes the first multimedia item of the message's attachments
 * and passes it to setData(MultiMedia, boolean) with the remove control off. The remove control is
 * only touched when the layout has one and a listener was supplied.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * GIF view holder for stream.
 */

public class MessageGifViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.lib_message_gif_preview;
    public static final int LAYOUT_ID_REMOVABLE = R.layout.lib_message_gif_preview_removable;

    private final ImageView imageView;
    private final View removeButton;
    private final MessageGifViewHolderListener listener;

    public interface MessageGifViewHolderListener {
        void onRemoveAttachment(View view, Attachable attachable);
    }

    public MessageGifViewHolder(View itemView, MessageGifViewHolderListener listener) {
        super(itemView);
        this.listener = listener;
        imageView = itemView.findViewById(R.id.message_gif_image_view);
        // May be null when the inflated layout has no remove view; setData checks before using it.
        removeButton = itemView.findViewById(R.id.imageview_remove_attachment);
    }

    public void setData(Message message) {
        // Only the first multimedia item is shown, so a message with three items displays index 0;
        // missing attachments or an empty list hide the image.
        if (message != null && message.getAttachments() != null && !Check.isNullOrEmpty(message.getAttachments().getMultimediaItems())) {
            setData(message.getAttachments().getMultimediaItems().get(0), false);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void setData(final MultiMedia multiMedia, boolean showRemoveButton) {
        if (multiMedia != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(imageView.getContext(), multiMedia.getThumbUrl(), imageView);
            // Tapping starts ImagePreviewActivity with an intent built for this item.
            imageView.setOnClickListener(v -> ActivityUtil.startActivity(imageView.getContext(),
                    ImagePreviewActivity.createIntent(imageView.getContext(),
                    (Attachable) (Object) multiMedia, 4)));
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Without a remove view or a listener the control keeps whatever state the layout gives
        // it; otherwise its visibility is reset on every call, so a recycled holder does not keep
        // a stale remove button.
        if (removeButton != null && listener != null) {
            if (showRemoveButton) {
                removeButton.setVisibility(View.VISIBLE);
                removeButton.setOnClickListener(v -> listener.onRemoveAttachment(itemView, (Attachable) (Object) multiMedia));
            } else {
                removeButton.setVisibility(View.GONE);
            }
        }
    }
}
