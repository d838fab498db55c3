package com.edmodo.app.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.page.stream.views.BannerAdViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.core.datastructure.IdentifiableKt;
import com.edmodo.library.ui.uitableview.section.EdmSection;
import com.edmodo.library.ui.uitableview.section.EdmUITableViewAdapter;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.Collections;
import java.util.List;

/**
 * Edmodo custom adapter class which is based on the recyclerView adapter
 * This provides common header and footer items: placeholder, loading/error views and a banner ad.
 */
public abstract class BaseRecyclerAdapter<T> extends EdmUITableViewAdapter<T> implements
        LoadingAndErrorViewHolder.LoadingViewHolderListener {
    // ================ Constants ======================== //
    public static final int STATUS_HIDDEN = 0;
    /**
     * Status values are stored as header and footer items and read back in onBindViewHolder.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_ERROR = 2;

    // Header item types
    private static final int TYPE_HEADER_PLACEHOLDER = 1;
    private static final int TYPE_HEADER_LOADING = 2;
    private static final int TYPE_BANNER_AD = 3;

    /**
     * Kept well away from the header types and TYPE_AUTO_ADD so that footer types and subclass
     * item types do not collide with them.
     */
    public static final int TYPE_FOOTER_LOADING = 5000;

    // We will use this type to auto add header
    private static final int TYPE_AUTO_ADD = 1001;
    /**
     * Subclasses should use types that avoid the header, footer and auto-add ranges, or
     * onCreateViewHolder will route them to the built-in holders.
     */
    public static final int TYPE_NORMAL = 2001;

    // ================== Variables ========================= //
    private BaseRecyclerAdapterListener mBaseRecyclerAdapterListener;

    private int mFooterStatus = STATUS_HIDDEN;

    // Number of blank headers, of types TYPE_AUTO_ADD upward
    private int mBlankHeaderCount;

    public BaseRecyclerAdapter() {
        this(null);
    }

    /**
     * Default constructor. No header is added.
     * @param baseRecyclerAdapterListener
     */
    public BaseRecyclerAdapter(BaseRecyclerAdapterListener baseRecyclerAdapterListener) {
        this(0, baseRecyclerAdapterListener);
    }

    /**
     * Constructor with header count.
     * @param initBlankHeaderCount : the number of blank headers to add.
     */
    public BaseRecyclerAdapter(int initBlankHeaderCount, BaseRecyclerAdapterListener baseRecyclerAdapterListener) {
        mBlankHeaderCount = initBlankHeaderCount;
        for (int i = 0; i < initBlankHeaderCount; i++) {
            // The item data is null; each header gets its own type from TYPE_AUTO_ADD upward.
            addHeaderItem(i + TYPE_AUTO_ADD, null);
        }
        // The listener is assigned after the headers are added, so it is still null while those
        // headers are being added.
        this.mBaseRecyclerAdapterListener = baseRecyclerAdapterListener;
    }

    // No sections are used.
    @Override
    public List<EdmSection> calculateSectionData() {
        return Collections.emptyList();
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_HEADER_PLACEHOLDER:
                viewHolder = getHeaderPlaceholderViewHolder(parent);
                break;
            case TYPE_HEADER_LOADING:
                // Both loading holders pass this adapter as the listener, so retry clicks reach
                // onHeaderLoadingViewHolderClick and onFooterLoadingViewHolderClick.
                viewHolder = new LoadingAndErrorViewHolder(inflater.inflate(LoadingAndErrorViewHolder.LAYOUT_ID, parent, false), LoadingAndErrorViewHolder.TYPE_HEADER, this);
                break;
            case TYPE_BANNER_AD:
                View view = ViewUtil.inflateView(BannerAdViewHolder.LAYOUT_ID, parent);
                viewHolder = new BannerAdViewHolder(view);break;
            case TYPE_FOOTER_LOADING:
                viewHolder = new LoadingAndErrorViewHolder(inflater.inflate(LoadingAndErrorViewHolder.LAYOUT_ID, parent, false), LoadingAndErrorViewHolder.TYPE_FOOTER, this);
                break;
            default:
                if (isBlankHeaderType(viewType)) {
                    viewHolder = getHeaderPlaceholderViewHolder(parent);
                } else {
                    viewHolder = onCreateItemViewHolder(parent, viewType);
                }
        }
        return viewHolder;
    }

    private boolean isBlankHeaderType(int type) {
        return type >= TYPE_AUTO_ADD && type < TYPE_AUTO_ADD + mBlankHeaderCount;
    }

    public RecyclerView.ViewHolder getHeaderPlaceholderViewHolder(ViewGroup parent) {
        View v = new View(parent.getContext());
        // A height of one pixel keeps the gap row measurable even though it has no content.
        v.setMinimumHeight(1);
        return new HeaderPlaceholderViewHolder(v);
    }

    private static class HeaderPlaceholderViewHolder extends RecyclerView.ViewHolder {
        public HeaderPlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * This method allows you to create normal view holders. It is called for every view type
     * that is not handled by this base adapter.
     *
     * @param parent   : the ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param itemType : the view type of the new View
     * @return : A ViewHolder which holds a View of the given view type.
     */
    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        // For a loading row this is the status stored with the item; for a banner row it is the ad
        // view.
        Object object = getRealItem(position);
        switch (itemType) {
            case TYPE_HEADER_PLACEHOLDER:
                // Place holder.
                break;
            case TYPE_FOOTER_LOADING:
            case TYPE_HEADER_LOADING:
                // A missing or non-Integer status falls back to hidden.
                int status = STATUS_HIDDEN;
                if (object instanceof Integer) {
                    status = (Integer) object;
                }

                if (holder instanceof LoadingAndErrorViewHolder) {
                    ((LoadingAndErrorViewHolder)holder).setStatus(status);
                }
                break;
            case TYPE_BANNER_AD:
                BannerAdViewHolder bannerAdViewHolder= (BannerAdViewHolder)holder;
                PublisherAdView pav = (object instanceof PublisherAdView) ? (PublisherAdView) object : null;
                // if pav is null, hide the PublisherAdsViewHolder view
                if (pav == null) {
                    bannerAdViewHolder.hideView();
                } else {
                    bannerAdViewHolder.showView();

                    // An ad view can have only one parent, so it is detached from any earlier card
                    // before being added. This also covers a recycled holder showing it again.
                    ViewGroup cardView = bannerAdViewHolder.mCardView;
                    // clean up cardview so that view are not duplicated and re-added.
                    if (cardView.getChildCount() > 0) {
                        cardView.removeAllViews();
                    }

                    if (pav.getParent() != null) {
                        ((ViewGroup)pav.getParent()).removeView(pav);
                    }

                    // add the banner view to new card view
                    cardView.addView(pav);
                }
                break;
            default:
                if (isBlankHeaderType(itemType)) {
                    // Blank header placeholder.
                    break;
                }
                onBindItemViewHolder(holder, position);
        }
    }

    /**
     * Extend this method to bind correct item view holder.
     * @param holder
     * @param position
     */
    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onHeaderLoadingViewHolderClick() {
        if (mBaseRecyclerAdapterListener != null) {
            mBaseRecyclerAdapterListener.onErrorHeaderRetryClicked();
        }
    }

    @Override
    public void onFooterLoadingViewHolderClick() {
        if (mBaseRecyclerAdapterListener != null) {
            mBaseRecyclerAdapterListener.onErrorFooterRetryClicked();
        }
    }

    public void release() {

    }

    /**
     * Replaces the first item in the list that has the same type and id as the given object.
     * Nothing happens if the object is null or no such item exists.
     *
     * @param object : the object which replaces the old object with the same id
     */
    public void updateById(T object) {
        // A null object is ignored before the list is searched.
        if (object == null) {
            return;
        }

        for (int i = 0; i < getListSize(); i++) {
            if (IdentifiableKt.equalsByTypeAndId(getList().get(i),object)) {
                // Only the first match is replaced.
                update(i, object);
                break;
            }
        }
    }

    /**
     * Add a loading header with different status.
     * @param status : status of the loading like STATUS_HIDDEN, STATUS_LOADING, STATUS_ERROR
     */
    /**
     * @return the items of the list (without headers and footers).
     */
    public List<T> getAllItems() {
        return getList();
    }

    public void setHeaderStatus(int status) {
        if (status == STATUS_HIDDEN) {
            // The loading header is looked up by its type, so calling this again with a new status
            // updates the same header.
            removeHeaderItem(TYPE_HEADER_LOADING);
        } else {
            addHeaderItem(TYPE_HEADER_LOADING, status);
        }
    }

    /**
     * Add a gap header with a placeholder
     */
    public final void showHeaderPlaceholder() {
        addHeaderItem(TYPE_HEADER_PLACEHOLDER, null);
    }

    /**
     * Add a gap header with a placeholder directly
     */
    public void showHeaderPlaceholderDirectly() {
        addHeaderItemDirectly(TYPE_HEADER_PLACEHOLDER, null);
    }

    /**
     * @return the status of the loading footer, {@link #STATUS_HIDDEN} when there is none.
     */
    public int getFooterStatus() {
        return mFooterStatus;
    }

    /**
     * Add/remove a loading footer with the specific status
     * @param status
     */
    public void setFooterStatus(int status) {
        mFooterStatus = status;
        if (status == STATUS_HIDDEN) {
            removeFooterItem(TYPE_FOOTER_LOADING);
        } else {
            addFooterItem(TYPE_FOOTER_LOADING, status);
        }
    }

    /**
     * Guess whether reach the bottom of the current recycler view
     * @param data : the data passed into the adapter
     */
    public void checkEndOfList(List<T> data) {
        // If data is not empty, set the status to STATUS_LOADING
        // Otherwise, hide the loading view
        if (data == null || data.isEmpty()) {
            // An empty page means no more data, so the footer is hidden. Any other page assumes
            // more may follow and shows a loading footer.
            setFooterStatus(STATUS_HIDDEN);
        } else {
            setFooterStatus(STATUS_LOADING);
        }
    }

    /**
     * Set the publisher ad view. If the PublisherAdView is null, it will hide the view.
     * @param pav
     */
    public void setBannerAdView(PublisherAdView pav) {
        if (pav != null) {
            // A null ad removes the header rather than adding an empty ad row.
            addHeaderItem(TYPE_BANNER_AD, pav);
        } else {
            removeHeaderItem(TYPE_BANNER_AD);
        }
    }

    public BaseRecyclerAdapterListener getBaseRecyclerAdapterListener() {
        return mBaseRecyclerAdapterListener;
    }

    public void setBaseRecyclerAdapterListener(BaseRecyclerAdapterListener baseRecyclerAdapterListener) {
        this.mBaseRecyclerAdapterListener = baseRecyclerAdapterListener;
    }

    public interface BaseRecyclerAdapterListener {
        /**
         * Functions for error retry actions
         */
        void onErrorHeaderRetryClicked();

        void onErrorFooterRetryClicked();
    }
}
