/*
 * Binds a file attachment row with an icon, title and type label, and opens the attachment when
 * the row is tapped. ChatMessageFileViewHolder reuses it with the whole chat row as its itemView.
 */
package com.edmodo.app.page.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.FileUtil;

public class ChatResourceItemViewHolder extends RecyclerView.ViewHolder {
    
    public static final int LAYOUT_ID = R.layout.resource_list_item;

    private TextView mNameTextView;
    private TextView mTypeTextView;
    private ImageView mIconImageView;

    private ChatMessageAttachment mAttachment;

    /**
     * The click lambda reads mAttachment when the tap happens, so it always opens the attachment
     * set by the latest setResourceItem call.
     */
    public ChatResourceItemViewHolder(View itemView) {
        super(itemView);
        init(itemView);
        itemView.setOnClickListener(v -> AttachmentsUtil.showAttachment(
                v.getContext(),
                mAttachment,
                6));
    }

    /**
     * A null attachment hides itemView. When this holder is built on a chat row, that hides the
     * whole row. A non-null attachment makes it visible again and fills the icon, title and type.
     */
    public void setResourceItem(ChatMessageAttachment attachment) {
        mAttachment = attachment;

        if (attachment != null) {
            itemView.setVisibility(View.VISIBLE);

            // Icon
            mIconImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                            mIconImageView.getContext(),
                            FileUtil.getAttachmentDrawable(
                                attachment,
                                false)));

            // Name
            mNameTextView.setText(attachment.getTitle());
            // Type
            mTypeTextView.setText(attachment.getFileTypeDisplayString());
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    private void init(View itemView) {
        mNameTextView = itemView.findViewById(R.id.textview_resource_name);
        mTypeTextView = itemView.findViewById(R.id.textview_resource_type);
        mIconImageView = itemView.findViewById(R.id.imageview_resource_icon);
    }

}
