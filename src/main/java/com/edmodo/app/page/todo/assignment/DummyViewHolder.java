/*
 * Wraps an already inflated view with no binding; used for the empty-message row.
 */
package com.edmodo.app.page.todo.assignment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DummyViewHolder extends RecyclerView.ViewHolder {
    public DummyViewHolder(View itemView) {
        super(itemView);
    }
}
