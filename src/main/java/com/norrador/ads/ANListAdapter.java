package com.norrador.ads;

import android.content.Context;
import android.database.DataSetObserver;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Wraps a publisher adapter and mixes in ad rows from AdPlacer. List positions are translated to
 * content positions before calling the wrapped adapter.
 */
public class ANListAdapter extends BaseAdapter {

    @NonNull
    private final Adapter wrappedAdapter;

    @NonNull
    private AdPlacer adManager;

    @NonNull
    private final VisibilityTracker viewTracker;

    @NonNull
    private final WeakHashMap<View, Integer> positionsByView;

    ANListAdapter(@NonNull Context context,
                  @NonNull Adapter adapter,
                  @NonNull AdPlacer adPlacer) {
        wrappedAdapter = adapter;
        positionsByView = new WeakHashMap<View, Integer>();

        adManager = adPlacer;

        viewTracker = new VisibilityTracker(context);
        // Only newly visible views are used. Invisible ones are ignored.
        viewTracker.setVisibilityListener(new VisibilityTracker.VisibilityListener() {
            @Override
            public void onVisibilityChanged(@NonNull List<View> visibleViews,
                                            List<View> invisibleViews) {
                onViewsShown(visibleViews);
            }
        });

        wrappedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The content count is updated before notifying, so the getCount that follows sees
                // the new size.
                adManager.setContentCount(wrappedAdapter.getCount());
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });

        adManager.addInsertionListener(new AdInsertionListener() {

            @Override
            public void onAdInserted(int position) {
                notifyDataSetChanged();
            }

            @Override
            public void onAdRemoved(int position) {
                notifyDataSetChanged();
            }
        });

        // The count must be set before prepare, so placement starts from the current content size.
        adManager.setContentCount(wrappedAdapter.getCount());

        prepareAdManager();
    }

    public ANListAdapter(@NonNull Context context,
                         @NonNull Adapter adapter,
                         @NonNull String adUnitId,
                         @NonNull ANAdPositions.ClientPositions positions) {
        this(context, adapter,
                new AdPlacer(context, adUnitId, positions));
    }

    public ANListAdapter(@NonNull Context context,
                         @NonNull Adapter adapter,
                         @NonNull String adUnitId,
                         @NonNull ANAdPositions.ServerPositions positions) {
        this(context, adapter,
                new AdPlacer(context, adUnitId, positions));
    }

    private void prepareAdManager() {
        adManager.prepare();
    }

    /**
     * high + 1 makes the range end exclusive. Visible list positions 3 to 5 give
     * markRangeVisible(3, 6). Views without a recorded position are skipped.
     */
    private void onViewsShown(@NonNull List<View> views) {
        int low = Integer.MAX_VALUE;
        int high = 0;

        for (View view : views) {
            Integer position = positionsByView.get(view);
            if (position != null) {
                low = Math.min(position, low);
                high = Math.max(position, high);
            }
        }

        adManager.markRangeVisible(low, high + 1);
        adManager.refresh();
    }

    /**
     * Cleans up the resources used by this adapter.
     */
    public void destroy() {
        adManager.destroy();
        viewTracker.stop();
    }

    /**
     * The number of items in the data set represented by this Adapter.
     */
    @Override
    public int getCount() {
        return adManager.getTotalCount(wrappedAdapter.getCount());
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        // A null ad item means the row is content, so the position is translated before asking the
        // wrapped adapter.
        Object item = adManager.getAdItem(position);
        if (item == null) {
            position = adManager.getContentPosition(position);
            item = wrappedAdapter.getItem(position);
        }
        return item;
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        long itemID;
        Object adItem = adManager.getAdItem(position);
        if (adItem != null) {
            // An ad row's id is the negated identity hash of its ad item, so it stays the same for
            // the same ad object across calls.
            itemID = -System.identityHashCode(adItem);
        } else {
            position = adManager.getContentPosition(position);
            itemID = wrappedAdapter.getItemId(position);
        }
        return itemID;
    }

    /**
     * Returns an integer representing the type of View. Two views should share the same type if one can be converted to the other in {@link #getView}.
     * Note: Integers must be in the range 0 to {@link #getViewTypeCount} - 1.
     *
     * @param position The position of the item within the adapter's data set for which we want the type.
     * @return An integer representing the type of View which can be recycled from the original View.
     */
    @Override
    public int getItemViewType(int position) {
        // Ad rows return AdPlacer's type placed after the wrapped adapter's types. Content rows
        // return the wrapped adapter's type for the translated position.
        int adType = adManager.getItemType(position);

        if (adType == AdPlacer.ItemType.CONTENT.value) {
            position = adManager.getContentPosition(position);
            return wrappedAdapter.getItemViewType(position);
        }

        return adType + wrappedAdapter.getViewTypeCount() - 1;
    }

    /**
     * Get the view for the item associated with the specified position in the data set.
     *
     * @param position    The position of the item. within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A view corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {
        View view = adManager.getAdView(position, convertView, parent);
        if (view == null) {
            int contentPosition = adManager.getContentPosition(position);
            view = wrappedAdapter.getView(contentPosition, convertView, parent);
        }

        // Stores the list position, not the content position, so onViewsShown can report list
        // ranges. The WeakHashMap drops views once they are collected.
        positionsByView.put(view, position);
        viewTracker.trackView(view, 0);
        return view;
    }

    /**
     * @return the number of view types of the wrapped adapter plus the number of ad view types.
     */
    @Override
    public int getViewTypeCount() {
        // Total types are the wrapped adapter's types plus the ad types.
        return wrappedAdapter.getViewTypeCount() + adManager.getAdViewTypeCount();
    }


    /**
     * Triggers the loading of ads.
     */
    public void loadAds() {
        adManager.loadAds();
    }

    /**
     * Request the ad with custom parameters for targeting
     */
    public void loadAds(@NonNull ANRequestParameters parameters) {
        adManager.requestAds(parameters);
    }

    /**
     * If you have multiple ad units, use this one
     */
    public void loadAds(@NonNull String adUnitId, @NonNull ANRequestParameters parameters) {
        adManager.requestAds(adUnitId, parameters);
    }

    /**
     * Link your ad layout with ad object
     */
    public final void registerViewBinder(@NonNull ANAdViewBinder binder) {

        // A null binder leaves the current renderer in place.
        if (binder != null) {
            adManager.setRenderer(new ANAdRenderer(binder));
        }
    }
}
