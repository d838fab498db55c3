/*
 * Wraps an appcompat SearchView and configures it once in the constructor: searchable info, hint
 * and text styling, icons, a hidden plate background, and an optional expanded mode. Later methods
 * change the view by finding its internal child views by their appcompat ids. The constructor
 * stores the view and its text field for those methods. When it receives a null view it returns
 * early and both fields stay null. The methods that check for null then do nothing, while
 * setSearchText, setOnQueryTextListener, setOnCloseListener and isClickable need a view to have
 * been passed. Focus changes on the text field can be tracked and are passed on to the listener
 * set through setSearchTextFocusListener.
 */
package com.edmodo.app.util;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.R;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SearchView.OnCloseListener;
import androidx.appcompat.widget.SearchView.OnQueryTextListener;
import androidx.appcompat.widget.SearchView.SearchAutoComplete;
import androidx.core.content.ContextCompat;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.track.TrackMixPanel.HomeNavbarSearchClick;
import com.edmodo.app.track.TrackMixPanel.SearchSearchActivated;

public final class SearchViewMenuItem {

    /**
     * The wrapped view, or null when the constructor received null.
     */
    private SearchView mSearchView;
    /**
     * The query text field, found by its appcompat id in the constructor; it stays null when no
     * view was passed.
     */
    private SearchAutoComplete searchHintAutoCompleteText;
    /**
     * Read on each focus change by the constructor's focus listener, so it can be set or replaced
     * at any time after construction.
     */
    private View.OnFocusChangeListener mSearchTextFocusListener;

    /**
     * With SEARCH_VIEW_MODE_EXPANDED the constructor turns off iconified-by-default, so the text
     * field shows without a tap; COLLAPSED keeps the view's own default.
     */
    public enum SearchViewMode {
        SEARCH_VIEW_MODE_COLLAPSED,
        SEARCH_VIEW_MODE_EXPANDED
    }

    public SearchViewMenuItem(Context context, SearchView searchView, ComponentName componentName, SearchViewMode searchViewMode) {
        this(context, searchView, componentName, searchViewMode, true);
    }

    /**
     * @param isTracked whether opening and focusing the search are tracked as the app's search
     *                  (off for searches within a page, e.g. of files or members).
     */
    public SearchViewMenuItem(Context context, SearchView searchView, ComponentName componentName,
            SearchViewMode searchViewMode, boolean isTracked) {

        // Only used to look up the searchable info for componentName further down.
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        this.mSearchView = searchView;

        if (mSearchView == null) {
            return;
        }

        // Fires when the collapsed search icon is tapped to open the search; the navbar event is
        // sent only when isTracked is true.
        mSearchView.setOnSearchClickListener(view -> {
            if (isTracked) {
                new HomeNavbarSearchClick().send();
            }
        });
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(componentName));
        mSearchView.setFocusable(false);
        // Removes the view's width cap so that the expanded search can fill the space it is given.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);
        searchHintAutoCompleteText = ((SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text));
        searchHintAutoCompleteText.setHint(com.edmodo.androidlibrary.R.string.search_edmodo);
        searchHintAutoCompleteText.setHintTextColor(ContextCompat.getColor(context, com.edmodo.androidlibrary.R.color.secondary_text));
        searchHintAutoCompleteText.setTextColor(Color.BLACK);
        // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to keep the size
        // from being scaled a second time.
        searchHintAutoCompleteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSearchView.getContext().getResources().getDimension(com.edmodo.androidlibrary.R.dimen.font_body));
        searchHintAutoCompleteText.setOnFocusChangeListener((v, hasFocus) -> {
            // The activation event needs tracking on, gained focus and a teacher session; losing
            // focus never sends it.
            if (isTracked && hasFocus && Session.getCurrentUserType() == User.TYPE_TEACHER) {
                new SearchSearchActivated().send();
            }
            // The caller's listener is told of both gaining and losing focus, whether or not
            // tracking is on.
            if (mSearchTextFocusListener != null) {
                mSearchTextFocusListener.onFocusChange(v, hasFocus);
            }
        });

        // Set search icon
        View searchPlate = mSearchView.findViewById(androidx.appcompat.R.id.search_plate);
        Drawable searchPlateDrawable = searchPlate.getBackground();
        // Multiplying by a fully transparent color leaves the plate background invisible.
        searchPlateDrawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);
        ((ImageView) mSearchView.findViewById(R.id.search_mag_icon)).setImageResource(com.edmodo.androidlibrary.R.drawable.selector_svg_search);
        ((ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_button)).setImageResource(com.edmodo.androidlibrary.R.drawable.selector_svg_search);
        ((ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_close_btn)).setImageResource(com.edmodo.androidlibrary.R.drawable.selector_svg_close_black);

        if (searchViewMode == SearchViewMode.SEARCH_VIEW_MODE_EXPANDED) {
            mSearchView.setIconifiedByDefault(false);
        }
    }

    public void setHintTextColor(int colorId) {
        if (searchHintAutoCompleteText != null) {
            searchHintAutoCompleteText.setHintTextColor(ContextCompat.getColor(mSearchView.getContext(), colorId));
        }
    }

    /**
     * Tells the listener when the search text gains or loses the focus.
     */
    public void setSearchTextFocusListener(View.OnFocusChangeListener listener) {
        mSearchTextFocusListener = listener;
    }

    public void requestFocus() {
        if (searchHintAutoCompleteText != null) {
            searchHintAutoCompleteText.requestFocus();
        }
    }

    /**
     * @param drawableRes the icon of the button that opens the search, or -1 for no button icon.
     */
    public void setSearchButton(int drawableRes) {
        setIcon(androidx.appcompat.R.id.search_button, drawableRes);
    }

    /**
     * @param drawableRes the icon beside the hint, or -1 for none.
     */
    public void setSearchHintIcon(int drawableRes) {
        setIcon(R.id.search_mag_icon, drawableRes);
    }

    /**
     * Shared by both icon setters: -1 clears the image and sets the view to GONE, so it takes no
     * space; any other value is loaded as a drawable resource and the view is made visible again.
     */
    private void setIcon(int viewId, int drawableRes) {
        if (mSearchView == null) {
            return;
        }
        ImageView icon = mSearchView.findViewById(viewId);
        if (drawableRes == -1) {
            icon.setImageDrawable(null);
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(drawableRes);
            icon.setVisibility(View.VISIBLE);
        }
    }

    public void clearFocus() {
        if (searchHintAutoCompleteText != null) {
            searchHintAutoCompleteText.clearFocus();
        }
    }

    /**
     * Finds the text field again by id instead of using the stored field; does nothing when no
     * view was wrapped.
     */
    public void setHint(int hintId) {
        if (mSearchView == null) {
            return;
        }
        ((SearchAutoComplete) mSearchView.findViewById(androidx.appcompat.R.id.search_src_text)).setHint(hintId);
    }

    public void setSearchText(final String searchText) {
        // The query is posted to the view's message queue, so it is set after the clearFocus below
        // has run; passing false sets the text without submitting it.
        mSearchView.post(() -> mSearchView.setQuery(searchText, false));
        mSearchView.clearFocus();//Close keyboard and remove focus so that it can be launched again on tap
    }

    /**
     * Replaces any listener set earlier; needs a wrapped view.
     */
    public void setOnQueryTextListener(OnQueryTextListener textListener) {
        mSearchView.setOnQueryTextListener(textListener);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mSearchView.setOnCloseListener(listener);
    }

    /**
     * Sets state rather than returning it: it turns the text field's enabled state and
     * focusability on or off and makes the close button clickable or not.
     */
    public void isClickable(boolean isClickable) {
        SearchAutoComplete text = (SearchAutoComplete) mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        text.setEnabled(isClickable);
        text.setFocusable(isClickable);
        text.setFocusableInTouchMode(isClickable);

        ImageView close = (ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        // The close icon is switched to the white clear icon whether isClickable is true or false.
        close.setImageResource(com.edmodo.androidlibrary.R.drawable.ic_clear_white_24dp);
        close.setClickable(isClickable);
    }
}
