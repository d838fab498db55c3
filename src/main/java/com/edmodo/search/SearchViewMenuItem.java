/*
 * Sets up the SearchView inside a menu's action_search item. It attaches the searchable
 * configuration from a given component and restyles the text field and icons. Analytics events
 * fire when the search icon is clicked and when a teacher focuses the field. Expanded mode keeps
 * the field from collapsing into an icon on large screens and caps its width in landscape. A
 * caller builds it after inflating a menu that contains action_search, then uses setSearchText,
 * setOnQueryTextListener and isClickable, all of which work on that same view.
 */
package com.edmodo.search;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.Session;
import com.edmodo.analytics.MixpanelManager;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.util.DeviceUtil;
import com.seltadex.edmodo.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customizes SearchView MenuItem.
 */
public final class SearchViewMenuItem {

    public enum SearchViewMode {
        /** The search text field is collapsed into an ActionBar icon */
        SEARCH_VIEW_MODE_COLLAPSED,

        /** The search text field is always visible */
        SEARCH_VIEW_MODE_EXPANDED

    }
    /**
     * Passed to setMaxWidth, which takes pixels; applied only on large or extra-large screens in
     * landscape.
     */
    private static final int SEARCH_VIEW_MAX_WIDTH_LANDSCAPE_MODE = 1000;

    /**
     * Action view of action_search; every public method works on this one instance.
     */
    private SearchView mSearchView;

    public SearchViewMenuItem(Context context, Menu menu, ComponentName componentName,
                              SearchViewMode searchMode) {

        SearchManager searchManager = (SearchManager) context.getSystemService(
                Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast requires the item's action view to be an androidx SearchView.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setOnSearchClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records a navbar click event each time the collapsed search icon is
                        // tapped to expand the field.
                        MixpanelManager.track("home", "navbar", "search-click",
                                null);
                    }
                });

        // Set the searchable configuration for the SearchView.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(componentName));

        initUI(searchMode);
    }

    /**
     * Sets the inner text for this search view.
     * 
     * @param queryString The text for this search view.
     */
    public void setSearchText(final String queryString) {
        // Posting delays setQuery until the view's message queue runs; false sets the text without
        // submitting it.
        mSearchView.post(new Runnable() {
            @Override
            public void run() {
                mSearchView.setQuery(queryString, false);
            }
        });
        // Runs right away, before the posted setQuery, so the field does not begin with focus.
        mSearchView.clearFocus();
    }

    /**
     * Sets the onQueryTextListener for this search view.
     * 
     * @param listener The OnQueryTextListener for this search view.
     */
    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        mSearchView.setOnQueryTextListener(listener);
    }

    /**
     * Sets if this view will be clickable
     * 
     * @param isClickable True if clickable.
     */
    public void isClickable(boolean isClickable) {
        // search edit field
        SearchView.SearchAutoComplete searchHintAutoCompleteText =
                (SearchView.SearchAutoComplete) mSearchView.findViewById(com.google.android.material.R.id.search_src_text);
        searchHintAutoCompleteText.setEnabled(isClickable);
        searchHintAutoCompleteText.setFocusable(isClickable);
        searchHintAutoCompleteText.setFocusableInTouchMode(isClickable);

        // Close Button
        ImageView CloseButton = (ImageView) mSearchView.findViewById(com.google.android.material.R.id.search_close_btn);
        // The close icon is set again on every call, whether the view is being enabled or
        // disabled.
        CloseButton.setImageResource(R.drawable.search_close);
        CloseButton.setClickable(isClickable);
    }

    private void setSearchViewModeExpanded() {
        // On smaller screens expanded mode changes nothing, and the view keeps its default
        // iconified behaviour.
        if (DeviceUtil.isScreenSizeXLarge() || DeviceUtil.isScreenSizeLarge()) {
            mSearchView.setIconifiedByDefault(false);

            if (DeviceUtil.isOrientationLandscape()) {
                // Set SearchView max width for landscape mode.
                mSearchView.setMaxWidth(SEARCH_VIEW_MAX_WIDTH_LANDSCAPE_MODE);
            }
        }
    }

    private void initUI(SearchViewMode searchMode) {
        mSearchView.setFocusable(false);

        SearchView.SearchAutoComplete searchHintAutoCompleteText =
                (SearchView.SearchAutoComplete) mSearchView.findViewById(com.google.android.material.R.id.search_src_text);

        searchHintAutoCompleteText.setHint(R.string.search_hint);
        searchHintAutoCompleteText.setTextColor(Color.WHITE);
        searchHintAutoCompleteText.setHintTextColor(Color.WHITE);
        searchHintAutoCompleteText.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Only tracked for teachers (user type 1).
                        if (hasFocus && Session.getCurrentUserType() == User.TYPE_TEACHER) {
                            try {
                                // Only put can throw JSONException here; if it does, the trace is
                                // printed and the event is not sent.
                                JSONObject propertiesObj = new JSONObject();
                                propertiesObj.put("context", "search_drop_down");
                                propertiesObj.put("user_type", "TEACHER");
                                MixpanelManager.track("search",
                                        "search",
                                        "activated", propertiesObj);
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Replaces the default magnifier, search button and close images with app drawables.
        ImageView searchHintIcon = (ImageView) mSearchView.findViewById(com.google.android.material.R.id.search_mag_icon);
        searchHintIcon.setImageResource(R.drawable.search_icon);

        ImageView SearchButton = (ImageView) mSearchView.findViewById(com.google.android.material.R.id.search_button);
        SearchButton.setImageResource(R.drawable.search_icon);

        ImageView CloseButton = (ImageView) mSearchView.findViewById(com.google.android.material.R.id.search_close_btn);
        CloseButton.setImageResource(R.drawable.search_close);

        // Collapsed mode keeps SearchView's default iconified behaviour.
        if (searchMode == SearchViewMode.SEARCH_VIEW_MODE_EXPANDED) {
            setSearchViewModeExpanded();
        }
    }
}
