/*
 * Turns the recent-search suggestions stored by the platform provider into a list with its own
 * icons and a leading "clear recent searches" row. The constructor registers the authority and
 * query mode once, and query() reads the parent cursor, copies each row into a new MatrixCursor
 * with the same column names, and closes the parent cursor. If the parent has no rows, the result
 * is an empty cursor with no clear row.
 */
package com.edmodo.androidlibrary.stream;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.edmodo.androidlibrary.R;

public class QuerySuggestionProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = "com.edmodo.androidlibrary.stream.QuerySuggestionProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;

    /**
     * Query value put on the clear row, so that row can be told apart from real recent queries.
     */
    public static final String CLEAR_RECENT_QUERY = "";

    public QuerySuggestionProvider() {
        // Must run in the constructor, before any query, so the parent class knows which authority
        // and mode to read.
        setupSuggestions(AUTHORITY, MODE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Resource URIs and labels both need a context, so without one no cursor is returned.
        if (getContext() == null) {
            return null;
        }

        // Suggestions are improved by using specific drawables
        Uri recentQueryIconUri = Uri.parse("android.resource://" + getContext().getPackageName() + "/drawable/search_recent_query");
        Uri recentQueryRemoveIconUri = Uri.parse("android.resource://" + getContext().getPackageName() + "/drawable/search_recent_query_remove");

        // Get the list of suggestions and improve the display
        Cursor superCursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
        // No parent cursor means there is nothing to rewrite, so null is passed through as is.
        if (superCursor == null) {
            return superCursor;
        }

        try {
            // Modify the cursor
            MatrixCursor cursor = new MatrixCursor(superCursor.getColumnNames());
            // The clear row is only added when at least one recent query exists. Its values are
            // positional and must match the order of the column names copied from the parent
            // cursor.
            if (superCursor.moveToFirst()) {
                // Create an item to clear the list of recent query
                cursor.addRow(new Object[]{
                        0,
                        recentQueryRemoveIconUri,
                        getContext().getResources().getString(R.string.clear_search_query),
                        CLEAR_RECENT_QUERY,
                        superCursor.getInt(superCursor.getColumnIndex("_id"))
                });

                // Reuse the super cursor and just load items with custom icon
                do {
                    // Each recent query keeps its format, text, query and id but gets the
                    // recent-query icon in place of the parent's icon.
                    cursor.addRow(new Object[]{
                            superCursor.getInt(superCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_FORMAT)),
                            recentQueryIconUri,
                            superCursor.getString(superCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)),
                            superCursor.getString(superCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)),
                            superCursor.getInt(superCursor.getColumnIndex("_id"))
                    });
                } while (superCursor.moveToNext());
            }
            // Every value has already been copied into the MatrixCursor, so closing the parent
            // cursor in finally leaves the returned one usable.
            return cursor;
        } finally {
            if (superCursor != null) {
                superCursor.close();
            }
        }
    }
}
