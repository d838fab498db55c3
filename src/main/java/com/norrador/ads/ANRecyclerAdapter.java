package com.norrador.ads;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norrador.util.ANLog;

import java.util.List;
import java.util.WeakHashMap;

/**
 * <code>ANRecyclerAdapter</code> is an implementation of {@link RecyclerView.Adapter} that mixes
 * {@link NativeAdUnit}s with the content of an existing {@link RecyclerView.Adapter}.
 * <p>
 * In order for <code>ANRecyclerAdapter</code> to display {@link NativeAdUnit}s, one must first register a
 * {@link ANAdViewBinder} with the
 * {@link #registerViewBinder(ANAdViewBinder)}.
 * <p>
 */
public final class ANRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    private final AdPlacer adPlacer;
    @NonNull
    private final RecyclerView.AdapterDataObserver dataObserver;
    @NonNull
    private final VisibilityTracker visibilityTracker;
    @NonNull
    private final RecyclerView.Adapter contentAdapter;
    @NonNull
    private final WeakHashMap<View, Integer> viewPositions = new WeakHashMap<View, Integer>();
    @Nullable
    private ANAdRenderer renderer;
    @Nullable
    private AdInsertionListener adListener;
    private Context context;

    /**
     * <code>ANRecyclerAdapter</code> constructor.
     *
     * @param context    The current context.
     * @param adapter    The existing <code>adapter</code> that will be wrapped. Cannot be {@code null}.
     * @param adUnitID   The ad unit ID used to fetch ads. Cannot be {@code null}.
     * @param pattern    A pre-defined {@link ANAdPositions.ClientPositions} pattern for inserting {@link NativeAdUnit}.
     */
    public ANRecyclerAdapter(@NonNull Context context,
                             @NonNull RecyclerView.Adapter adapter,
                             @NonNull String adUnitID,
                             @NonNull ANAdPositions.ClientPositions pattern) {

        // context is assigned only after the delegated constructor returns, so it is still null
        // while initAds runs.
        this(new AdPlacer(context, adUnitID, pattern), adapter, new VisibilityTracker(context));
        this.context = context;
    }

    /**
     * <code>ANRecyclerAdapter</code> constructor.
     *
     * @param context    The current context.
     * @param adapter    The existing <code>adapter</code> that will be wrapped. Cannot be {@code null}.
     * @param adUnitID   The ad unit ID used to fetch ads. Cannot be {@code null}.
     * @param pattern    A pre-defined {@link ANAdPositions.ServerPositions} pattern for inserting {@link NativeAdUnit}.
     */
    public ANRecyclerAdapter(@NonNull Context context,
                             @NonNull RecyclerView.Adapter adapter,
                             @NonNull String adUnitID,
                             @NonNull ANAdPositions.ServerPositions pattern) {

        this(new AdPlacer(context, adUnitID, pattern), adapter, new VisibilityTracker(context));
        this.context = context;
    }


    /**
     * Every collaborator is wired here in order: both listeners are set before the item count is
     * seeded and init runs. The content observer is registered just before initAds.
     */
    ANRecyclerAdapter(@NonNull final AdPlacer adPlacer,
                      @NonNull final RecyclerView.Adapter adapter,
                      @NonNull final VisibilityTracker visibilityTracker) {

        contentAdapter = adapter;
        this.visibilityTracker = visibilityTracker;
        this.visibilityTracker.setVisibilityListener(
                new VisibilityTracker.VisibilityListener() {
                    @Override
                    public void onViewsChanged(final List<View> visibleViews,
                                               final List<View> invisibleViews) {
                        updateAdRange(visibleViews, invisibleViews);
                    }
                });
        // Calls super directly rather than the override. The override would unregister
        // dataObserver before it is assigned and push the setting back into the content adapter.
        super.setHasStableIds(contentAdapter.hasStableIds());
        this.adPlacer = adPlacer;
        this.adPlacer.setAdInsertionListener(
                new AdInsertionListener() {
                    @Override
                    public void onAdInserted(final int position) {
                        ANRecyclerAdapter.this.onAdInserted(position);
                    }

                    @Override
                    public void onAdRemoved(final int position) {
                        ANRecyclerAdapter.this.onAdRemoved(position);
                    }
                });
        // The placer needs the current content count before init and any ad placement.
        this.adPlacer.setItemCount(contentAdapter.getItemCount());
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                ANRecyclerAdapter.this.adPlacer.setItemCount(contentAdapter.getItemCount());
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(final int start,
                                           final int count) {
                // Maps both ends of the content range to adjusted positions, so ads between them
                // are refreshed too. If content 2 maps to 2 and content 4 maps to 5, four rows
                // from 2 are refreshed. This assumes count is at least 1.
                int lastContentPosition = ANRecyclerAdapter.this.adPlacer.getAdjustedPosition(start + count - 1);
                int firstContentPosition = ANRecyclerAdapter.this.adPlacer.getAdjustedPosition(start);
                notifyItemRangeChanged(firstContentPosition, lastContentPosition - firstContentPosition + 1);
            }

            @Override
            public void onItemRangeInserted(final int start,
                                            final int count) {
                int newContentSize = contentAdapter.getItemCount();
                ANRecyclerAdapter.this.adPlacer.setItemCount(newContentSize);
                // The ads keep their places, so the rows after start shift: the whole list is
                // refreshed, wherever the insert is.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(final int fromPosition,
                                         final int toPosition,
                                         final int itemCount) {
                // A move can shift how many ads precede each item, so the whole list is refreshed.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(final int start,
                                           final int count) {
                int newContentSize = contentAdapter.getItemCount();
                ANRecyclerAdapter.this.adPlacer.setItemCount(newContentSize);
                // Same full refresh as for inserts.
                notifyDataSetChanged();
            }
        };
        contentAdapter.registerAdapterDataObserver(dataObserver);
        initAds();
    }

    private void initAds() {
        adPlacer.init();
    }

    private void updateAdRange(final List<View> visibleViews,
                               final List<View> invisibleViews) {
        // Only content views carry positions. If none of the visible views has one, the range
        // stays (Integer.MAX_VALUE, 1).
        int firstVisible = Integer.MAX_VALUE;
        int lastVisible = 0;
        for (final View view : visibleViews) {
            final Integer position = viewPositions.get(view);
            if (position != null) {
                firstVisible = Math.min(position, firstVisible);
                lastVisible = Math.max(position, lastVisible);
            }
        }

        // The end is exclusive. Visible positions 3, 4 and 7 give setVisibleRange(3, 8).
        adPlacer.setVisibleRange(firstVisible, lastVisible + 1);
        adPlacer.updateAds();
    }

    private void applyStableIds(boolean setting) {
        super.setHasStableIds(setting);
    }

    void onAdInserted(int position) {
        // Notify the registered listener first, then the RecyclerView.
        if (adListener != null) {
            adListener.onAdInserted(position);
        }
        notifyItemInserted(position);
    }

    void onAdRemoved(int position) {
        // Notify the registered listener first, then the RecyclerView.
        if (adListener != null) {
            adListener.onAdRemoved(position);
        }
        notifyItemRemoved(position);
    }

    /**
     * Destroys important resources.
     * <p>
     * You must call <code>destroy()</code> before your {@link ANRecyclerAdapter} leaves scope!
     */
    public void destroy() {
        // Unregistered first so content changes arriving after destroy no longer reach the placer.
        contentAdapter.unregisterAdapterDataObserver(dataObserver);
        adPlacer.destroy();
        visibilityTracker.destroy();
    }

    /**
     * Returns the number of items this adapter will present. This is the sum of the number of content
     * and ad items.
     */
    @Override
    public int getItemCount() {
        return adPlacer.getAdjustedCount(contentAdapter.getItemCount());
    }

    /**
     * Returns the stable ID for the item at <code>position</code>. If the content adapter has no
     * stable IDs this method returns {@link #NO_ID}.
     *
     * @param position Adapter position to query
     * @return the stable ID of the item at position
     */

    @Override
    public long getItemId(final int position) {
        if (!contentAdapter.hasStableIds()) {
            return RecyclerView.NO_ID;
        }
        // Ad IDs exist only when the content adapter has stable IDs. The identity hash stays fixed
        // for the same ad object, and it is negated to keep it apart from non-negative content
        // IDs.
        Object item = adPlacer.getAdData(position);
        if (item != null) {
            // An ad is being asked
            return -System.identityHashCode(item);
        } else {
            int originalPosition = adPlacer.getOriginalPosition(position);
            return contentAdapter.getItemId(originalPosition);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        int placementType = adPlacer.getItemType(position);
        // Ad view types must not collide with content view types, because onCreateViewHolder
        // routes NATIVE_AD to the renderer.
        return placementType == AdPlacer.ItemType.CONTENT.viewType ? contentAdapter
                .getItemViewType(adPlacer.getOriginalPosition(position)) : placementType;
    }

    /*
     * You should call this method when you're ready to load ads.
     *
     * @see AdPlacer#loadAds()
     */
    public void loadAds() {
        adPlacer.loadAds();
    }

    /*
     * You should call this method when you're ready to load ads.
     *
     * @see AdPlacer#loadAds(ANRequestParameters)
     */
    public void loadAds(@NonNull ANRequestParameters requestParameters) {
        adPlacer.loadAds(requestParameters);
    }

    /*
     * You should call this method when you're ready to load ads.
     *
     * @see AdPlacer#loadAds(String, ANRequestParameters)
     */

    public void loadAds(@NonNull String adUnitID, @NonNull ANRequestParameters requestParameters) {
        adPlacer.loadAds(adUnitID, requestParameters);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 final int position) {

        Object data = adPlacer.getAdData(position);

        if (data != null) {
            // Ad views are bound by the placer and never tracked, so only content views drive the
            // visible range.
            adPlacer.bindAdView((NativeAdUnit) data, viewHolder.itemView);
        } else {
            // Records the adjusted position before tracking, so visibility callbacks can look it
            // up.
            viewPositions.put(viewHolder.itemView, position);
            visibilityTracker.addView(viewHolder.itemView, 0);
            // The content adapter sees only original positions, never adjusted ones.
            contentAdapter.onBindViewHolder(viewHolder, adPlacer.getOriginalPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int itemType) {
        if (itemType == AdPlacer.ItemType.NATIVE_AD.viewType) {
            // Ad rows can only be created after registerViewBinder.
            if (renderer == null) {
                ANLog.w("ANViewBinder was not registered in ANRecyclerAdapter.");
                return null;
            }
            return new AdViewHolder(renderer.createAdView(parent.getContext(), parent));
        }
        return contentAdapter.onCreateViewHolder(parent, itemType);
    }

    @Override
    public boolean onFailedToRecycleView(final RecyclerView.ViewHolder viewHolder) {
        // Content holders are created by the content adapter, so its lifecycle callbacks go back
        // to it. Ad holders use the base behaviour.
        return viewHolder instanceof AdViewHolder ? super.onFailedToRecycleView(viewHolder) : contentAdapter
                .onFailedToRecycleView(viewHolder);
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof AdViewHolder) {
            super.onViewAttachedToWindow(viewHolder);
        } else {
            contentAdapter.onViewAttachedToWindow(viewHolder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof AdViewHolder) {
            super.onViewDetachedFromWindow(viewHolder);
        } else {
            contentAdapter.onViewDetachedFromWindow(viewHolder);
        }
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof AdViewHolder) {
            super.onViewRecycled(viewHolder);
        } else {
            contentAdapter.onViewRecycled(viewHolder);
        }
    }


    /**
     * Registers a view binder for use with the {@link ANRecyclerAdapter}.
     *
     * @param viewBinder An {@link ANAdViewBinder} to use to bind ad assets to each view. Cannot be
     * {@code null}.
     */
    public final void registerViewBinder(@NonNull final ANAdViewBinder viewBinder) {

        // A null binder leaves any earlier renderer in place.
        if (viewBinder != null) {
            renderer = new ANAdRenderer(viewBinder);
            adPlacer.registerAdRenderer(renderer);
        }
    }


    /**
     * Registers an {@link AdInsertionListener} to be notified when an ad is inserted into or removed from the recyclerview
     *
     * @param listener The AdInsertionListener object to register.
     */
    public void setAdListener(@Nullable AdInsertionListener listener) {
        adListener = listener;
    }

    /**
     * Register if the content adapter has stable IDs.
     * @param hasStableIds has stable IDs
     *
     * @see RecyclerView.Adapter#setHasStableIds(boolean)
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {

        applyStableIds(hasStableIds);
        // RecyclerView.Adapter.setHasStableIds throws IllegalStateException while observers are
        // registered. The wrapper's own observer is therefore removed around the change. This
        // adapter must likewise not be observed yet when this is called.
        contentAdapter.unregisterAdapterDataObserver(dataObserver);
        contentAdapter.setHasStableIds(hasStableIds);
        contentAdapter.registerAdapterDataObserver(dataObserver);
    }

    /**
     * Marks ad rows so that lifecycle callbacks are not forwarded to the content adapter.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(@NonNull final View itemView) {
            super(itemView);

        }


    }


}
