/*
 * Serves the search box's recent-query suggestions with an icon on every row and an extra first
 * row that offers to clear the history. The platform's recent-suggestions store supplies the rows.
 * query copies them into a new cursor with the same columns, adding the icon URIs and putting the
 * clear row in front.
 */
package com.edmodo.search;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.seltadex.edmodo.R;

/**
 * A content provider for search queries. Extends {@link SearchRecentSuggestionsProvider} to
 * provide query suggestions.
 */
public class QuerySuggestionProvider extends SearchRecentSuggestionsProvider {
    /**
     * The authority and mode passed to setupSuggestions must match those used wherever recent
     * queries are saved, or the stored rows will not be found.
     */
    public static final String AUTHORITY = "com.edmodo.search.QuerySuggestionProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;
    public static final String CLEAR_RECENT_QUERY = "";

    public QuerySuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Both icon URIs point at drawables in this app's package, built from the running package
        // name.
        Uri recentQueryIconUri = Uri.parse("android.resource://" + getContext().getPackageName()
                + "/drawable/search_recent_query");

        Uri removeRecentQueryIconUri = Uri.parse("android.resource://" + getContext().getPackageName()
                + "/drawable/search_recent_query_remove");

        // Retrieve the recent query suggestions
        Cursor suggestionsCursor = super.query(uri, projection, selection, selectionArgs, sortOrder);

        // Create a new Cursor to transform suggestions before they get displayed.
        MatrixCursor newCursor = new MatrixCursor(suggestionsCursor.getColumnNames());

        // With no stored queries nothing is added, so the caller gets an empty cursor with the
        // same columns and no clear row.
        if (suggestionsCursor.moveToFirst()) {
            // Add an option to clear the recent searches.
            newCursor.addRow(new Object[]{Integer.valueOf(0), removeRecentQueryIconUri,
                            getContext().getResources().getString(R.string.clear_search_query), CLEAR_RECENT_QUERY,
                            Integer.valueOf(suggestionsCursor.getInt(suggestionsCursor
                                    .getColumnIndex("_id")))});

            // Copy the previous suggestions and add an icon uri so the drawables are shown
            do {
                newCursor.addRow(new Object[]{
                        Integer.valueOf(suggestionsCursor.getInt(suggestionsCursor
                                .getColumnIndex(SearchManager.SUGGEST_COLUMN_FORMAT))),
                        recentQueryIconUri,
                        suggestionsCursor.getString(suggestionsCursor
                                .getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)),
                        suggestionsCursor.getString(suggestionsCursor
                                .getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)),
                        Integer.valueOf(suggestionsCursor.getInt(suggestionsCursor
                                .getColumnIndex("_id")))});
            } while (suggestionsCursor.moveToNext());
        }
        // The base cursor is closed on both paths because only the copy is returned.
        suggestionsCursor.close();

        return newCursor;
    }

}
