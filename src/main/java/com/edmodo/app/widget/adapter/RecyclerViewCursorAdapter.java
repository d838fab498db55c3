/*
 * Counts and binds rows from one shared Cursor. Binding moves the cursor to the row's position and
 * passes the same cursor object to the subclass, so values must be read during that bind call.
 */
package com.edmodo.app.widget.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends
    RecyclerView.Adapter<VH> {

    private Cursor mCursor;

    @Override
    public int getItemCount() {
        return mCursor != null ? mCursor.getCount() : 0 ;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, getItem(position));
    }

    /**
     * Make abstract method to get cursor object and bind to viewholder
     */
    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    /**
     * Set cursor to adapter.
     */
    public void setCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    public Cursor getItem(int position) {
        // A null or closed cursor is not moved but is still returned, so the subclass receives it
        // as it is.
        if (mCursor != null &&  !mCursor.isClosed()) {
            mCursor.moveToPosition(position);
        }
        return mCursor;
    }

}
