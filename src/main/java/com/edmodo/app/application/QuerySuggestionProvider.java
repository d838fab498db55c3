/*
 * Serves the recent-search suggestions that the Android search framework stores in query mode, but
 * rewrites the result before returning it. The base provider's cursor is copied into an in-memory
 * MatrixCursor. Each stored query gets a local drawable as its icon, and a leading row carries the
 * clear-search string. The constructor registers the authority and mode before any query reaches
 * the base class.
 */
package com.edmodo.app.application;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.edmodo.androidlibrary.R;

public class QuerySuggestionProvider
        extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY =
            "com.edmodo.app.application.QuerySuggestionProvider";
    public static final String CLEAR_RECENT_QUERY = "";
    public static final int MODE = SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES;

    public QuerySuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }

    // Adds icons to the recent queries and prepends a row for clearing them.
    @Override
    public Cursor query(final Uri pUri, String[] pProjection,
                        final String pSelection, final String[] pSelectionArgs,
                        final String pSortOrder) {
        if (getContext() == null) {
            return null;
        }

        // Both icons are android.resource URIs built from this app's package name and a drawable
        // name, so they resolve against the app's own resources.
        final Uri searchID = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + getContext().getPackageName() + "/drawable/search_recent_query");
        final Uri removeID = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + getContext().getPackageName() + "/drawable/search_recent_query_remove");
        // Try-with-resources closes the base cursor on return; its values are copied into the
        // MatrixCursor first, so the returned cursor stays usable.
        try (final Cursor cursor = super.query(pUri, pProjection,
                                               pSelection, pSelectionArgs, pSortOrder)) {
            if (cursor == null) {
                return null;
            } else {
                final MatrixCursor matrixCursor = new MatrixCursor(
                        cursor.getColumnNames());
                // An empty base result gives an empty MatrixCursor with the same columns and no
                // clear row.
                if (cursor.moveToFirst()) {
                    final int SUGGEST_COLUMN_ID = 0; // first column value of the clear row

                    int idCol = cursor.getColumnIndex(BaseColumns._ID);
                    int formatCol = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_FORMAT);
                    int textCol = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
                    int intentCol = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);

                    if (idCol >= 0) {
                        // Values are placed by position, so their order must follow the column
                        // names taken from the base cursor; the clear row reuses the first query's
                        // _id.
                        matrixCursor.addRow(new Object[]{SUGGEST_COLUMN_ID,
                                removeID,
                                getContext().getResources()
                                        .getString(R.string.clear_search_query),
                                CLEAR_RECENT_QUERY,
                                cursor.getInt(idCol)});
                    }

                    do {
                        // A query is copied only when all four looked-up columns exist; otherwise
                        // it is skipped and the loop goes on.
                        if (idCol >= 0 && formatCol >= 0 && textCol >= 0 && intentCol >= 0) {
                            matrixCursor.addRow(new Object[]{cursor.getInt(formatCol),
                                    searchID,
                                    cursor.getString(textCol),
                                    cursor.getString(intentCol),
                                    cursor.getInt(idCol)});
                        }
                    }
                    while (cursor.moveToNext());
                }
                return matrixCursor;
            }
        }
    }
}
