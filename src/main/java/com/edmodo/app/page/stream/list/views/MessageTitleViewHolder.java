/*
 * Header row for the message stream that shows only the static class-title layout; it binds no
 * data and is built through create, which inflates the layout into the parent.
 */
package com.edmodo.app.page.stream.list.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;

public class MessageTitleViewHolder extends RecyclerView.ViewHolder {

    public static RecyclerView.ViewHolder create(ViewGroup parent) {
        View rootView = ViewUtil.inflateView(R.layout.recycle_header_message_class_title,
                                             parent);
        return new MessageTitleViewHolder(rootView);
    }

    private MessageTitleViewHolder(View itemView) {
        super(itemView);
    }
}
