/*
 * Shows the placeholder row for a shared post that no longer exists. It picks one of two
 * explanations based on the message's nested item type.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.stream.Message;

public class DeletedSharedPostViewHolder extends RecyclerView.ViewHolder {
    public static int LAYOUT_ID = R.layout.deleted_shared_post;

    private final TextView mDescTextView;

    public DeletedSharedPostViewHolder(View itemView) {
        super(itemView);
        mDescTextView = itemView.findViewById(R.id.text_view_description);

        // Sets the click listener, but it's actually no-op.
        itemView.setOnClickListener(view -> {
            // No-op.
        });
    }

    public void setItem(Message item) {
        // Only DELETED_MESSAGE gets the author text; every other nested type falls to the second
        // string. The item must not be null.
        if (item.getNestedItemType() == ApiTypes.DELETED_MESSAGE) {
            mDescTextView.setText(R.string.post_deleted_by_the_author);
        } else {
            mDescTextView.setText(R.string.post_deleted_by_edmodo);
        }
    }
}
