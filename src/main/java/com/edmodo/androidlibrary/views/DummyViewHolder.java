/*
 * A holder that only wraps the given item view and binds no data.
 */
package com.edmodo.androidlibrary.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DummyViewHolder extends RecyclerView.ViewHolder {

    public DummyViewHolder(View itemView) {
        super(itemView);
    }
}
