/*
 * Shows a placeholder for a shared post that no longer exists, with a message that depends on who
 * removed it.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.stream.Message;

public class DeletedSharedPostViewHolder extends RecyclerView.ViewHolder {
    /**
     * Layout this holder expects; the item view must contain text_view_description.
     */
    public static int LAYOUT_ID = R.layout.deleted_shared_post;

    private final TextView mDescTextView;

    public DeletedSharedPostViewHolder(View itemView) {
        super(itemView);

        mDescTextView = itemView.findViewById(R.id.text_view_description);

        // Consume clicks without doing anything
        itemView.setOnClickListener(v -> {
        });
    }

    public void setItem(Message message) {
        // Only DELETED_MESSAGE gives the author-deleted text; any other nested type shows the
        // other deletion string.
        if(message.getNestedItemType() == ApiTypes.DELETED_MESSAGE) {
            mDescTextView.setText(R.string.post_deleted_by_the_author);
        } else {
            mDescTextView.setText(R.string.post_deleted_by_edmodo);
        }
    }
}
