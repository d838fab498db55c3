/*
 * Binds a GIF attachment to a list row: it shows the thumbnail, opens a full preview on tap, and
 * can show a remove control that reports back through a listener. The message-level setData picks
 * the first multimedia item and passes it to the media-level setData with the remove control
 * hidden. Callers that need the remove control call the media-level form directly.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.app.page.common.image.ImagePreviewActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * This class contains the viewholder for a GIF preview image, optionally with a remove button.
 */

public class MessageGifViewHolder extends RecyclerView.ViewHolder {

    /**
     * This layout has no remove control, so removeButton stays null and setData skips the remove
     * step.
     */
    public static final int LAYOUT_ID = R.layout.lib_message_gif_preview;
    public static final int LAYOUT_ID_REMOVABLE = R.layout.lib_message_gif_preview_removable;

    private final ImageView imageView;
    /**
     * Null when the inflated layout has no view with this id, since findViewById returns null in
     * that case.
     */
    private final View removeButton;

    public interface MessageGifViewHolderListener {
        void onRemoveAttachment(View view, Attachable attachable);
    }

    /**
     * May be null; the remove control's visibility and click handler are then left unchanged.
     */
    private final MessageGifViewHolderListener listener;

    public MessageGifViewHolder(View itemView, MessageGifViewHolderListener listener) {
        super(itemView);
        this.listener = listener;
        imageView = (ImageView) itemView.findViewById(R.id.message_gif_image_view);
        removeButton = itemView.findViewById(R.id.imageview_remove_attachment);
    }

    /**
     * Hides the image when the message has no attachments or an empty multimedia list. Otherwise
     * it shows only the first item, with no remove control.
     */
    public void setData(Message message) {
        if (message == null || message.getAttachments() == null ||
                Check.isNullOrEmpty(message.getAttachments().getMultimediaItems())) {
            imageView.setVisibility(View.GONE);
        } else {
            setData(message.getAttachments().getMultimediaItems().get(0), false);
        }
    }


    public void setData(final MultiMedia media, boolean showRemoveButton) {
        if (media != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(imageView.getContext(), media.getThumbUrl(), imageView);

            // The handler captures this media, so each call to setData replaces the previous
            // handler when the holder is rebound.
            imageView.setOnClickListener(v -> {
                ActivityUtil.startActivity(imageView.getContext(), ImagePreviewActivity
                        .createIntent(media, 4));
            });
        } else {
            imageView.setVisibility(View.GONE);
        }

        if (removeButton != null && listener != null) {
            if (showRemoveButton) {
                removeButton.setVisibility(View.VISIBLE);
                // Passes the whole row view to the listener, not the clicked button.
                removeButton.setOnClickListener(v -> listener.onRemoveAttachment(itemView, media));
            } else {
                removeButton.setVisibility(View.GONE);
            }
        }
    }
}
