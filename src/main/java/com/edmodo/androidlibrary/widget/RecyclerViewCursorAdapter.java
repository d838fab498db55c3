package com.edmodo.androidlibrary.widget;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Cursor adapter designed specifically for {@link RecyclerView.ViewHolder}.
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    /**
     * Null until setCursor is called; the adapter then reports zero items.
     */
    private Cursor mCursor;

    /**
     * Binds UI components with the data of the current cursor row. This function will be called
     * once RecyclerView determines a new view to be shown.
     *
     * @param holder A custom ViewHolder class that contains all the UI components.
     * @param cursor The cursor moved to the row to bind, or null if no cursor is set.
     */
    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public int getItemCount()
    {
        if (mCursor != null)
            return mCursor.getCount();

        return 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position)
    {
        // Subclasses bind from the cursor already moved to the row, not from the position.
        onBindViewHolder(holder, getItem(position));
    }

    /**
     * Sets the cursor and notifies the adapter changes.
     *
     * @param cursor Cursor holding the adapter's data
     */
    public void setCursor(Cursor cursor)
    {
        mCursor = cursor;
        // Any cursor passed earlier is replaced without being closed here.
        notifyDataSetChanged();
    }

    /**
     * Returns the shared cursor, not a copy; a closed cursor is returned without being moved, and
     * null when none is set.
     */
    public Cursor getItem(int position)
    {
        if (mCursor != null && !mCursor.isClosed())
            mCursor.moveToPosition(position);

        return mCursor;
    }
}
