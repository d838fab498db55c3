/*
 * A section whose children are built from a list of data items, either handed in through
 * loadWithData or fetched by load with a request the subclass creates. It starts with a single
 * loading row, replaces its children when data arrives, shows one unselectable message row when
 * there is none, and calls the change listener so the adapter can redraw. A listener set after the
 * children change does not hear of that change.
 */
package com.edmodo.navpane;

import android.os.Parcelable;

import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This section injects children into its display once it has completed a network
 * request or has been given data.
 */
public abstract class NetworkListNavPaneSection<T extends Parcelable> implements NavPaneSection {

    /**
     * Log tag for network errors.
     */
    private static final Class CLASS = NetworkListNavPaneSection.class;

    private OnDataSetChangeListener mListener;
    private NavPaneItem mHeader;
    private ArrayList<NavPaneItem> mChildren = new ArrayList<NavPaneItem>();

    public NetworkListNavPaneSection(
            int headerTextResId,
            int iconResId,
            int selectedIconResId) {

        // The header is a non-selectable header-style row; a selected icon id of 0 means none.
        mHeader = new SimpleNavPaneItem(true, headerTextResId, iconResId, selectedIconResId);
        mHeader.setSelectable(false);

        // Set the initial child to "loading" until we get some data
        LoadingNavPaneItem loadingItem = new LoadingNavPaneItem();
        mChildren.add(loadingItem);
    }

    /**
     * Delegates with 0 for the selected icon, so selection never swaps the header's icon.
     */
    public NetworkListNavPaneSection(int headerTextResId, int iconResId) {
        this(headerTextResId, iconResId, 0);
    }

    public void loadWithData(List<T> data) {
        // Null and empty lists both end in the no-data row.
        if (data == null || data.size() == 0) {
            displayNoDataMessage();
        } else {
            displayListData(data);
        }
    }

    public void load() {
        NetworkCallback<List<T>> callback = new NetworkCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> response) {
                displayListData(response);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(CLASS, "Network error.", error);
                // On error the loading row is removed and the listener is notified, so the
                // section shows no rows until the next refresh.
                mChildren.clear();
                if (mListener != null) {
                    mListener.onDataSetChanged();
                }
            }
        };

        // Children stay at the loading row until one of the callbacks runs.
        createNetworkRequest(callback).addToQueue();
    }

    private void displayNoDataMessage() {
        // Clear the current children
        mChildren.clear();

        // Add the default message
        SimpleNavPaneItem noItems = new SimpleNavPaneItem(false, noDataStringResId());
        noItems.setSelectable(false);
        mChildren.add(noItems);

        // Update
        if (mListener != null) {
            mListener.onDataSetChanged();
        }
    }

    /**
     * Builds one child per data item, in list order, through the subclass factory; an empty list
     * falls through to the no-data row.
     */
    private void displayListData(List<T> data) {
        mChildren.clear();

        if (data.isEmpty()) {
            displayNoDataMessage();
        } else {
            for (T dataItem : data) {
                NavPaneItem item = createNavPaneItem(dataItem);
                mChildren.add(item);
            }
        }

        if (mListener != null) {
            mListener.onDataSetChanged();
        }
    }

    @Override
    public NavPaneItem getHeader() {
        return mHeader;
    }

    @Override
    public int getChildrenCount() {
        return mChildren.size();
    }

    @Override
    public NavPaneItem getChild(int position) {
        return mChildren.get(position);
    }

    @Override
    public void setOnDataSetChangedListener(NavPaneSection.OnDataSetChangeListener listener) {
        mListener = listener;
    }

    /**
     * Subclasses turn each data item into a row, build the request that delivers the list, and
     * name the string shown when the list is empty; getSectionType is also theirs to supply.
     */
    protected abstract NavPaneItem createNavPaneItem(T dataItem);

    protected abstract EdmodoRequest<List<T>> createNetworkRequest(NetworkCallback<List<T>> callback);

    protected abstract int noDataStringResId();

}
