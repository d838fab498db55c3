package com.edmodo.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for adapting some type of data to an AdapterView. This adapter
 * is responsible for managing any type of data and can show a loading or
 * error status in a header and a footer row.
 *
 * @param <T> the type of data that is used to populate the views using this adapter
 */
public abstract class ListAdapter<T> extends BaseAdapter {
    private static final int LAYOUT_LISTVIEW_HEADER_FOOTER_STATUS =
            R.layout.listview_header_footer_status;
    public static final int STATUS_HIDDEN = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_ERROR = 2;

    /**
     * View types must stay in the range 0 to getViewTypeCount()-1, so these three values match the
     * count of 3.
     */
    protected static final int TYPE_FOOTER = 0;
    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_NORMAL = 2;

    private static final int ID_LOADING_VIEW = R.id.loading_more_indicator;
    private static final int ID_ERROR_VIEW = R.id.network_error;

    public static interface ErrorFooterRetryClickedListener {
        public void onErrorFooterRetryClicked();
    }

    private final List<T> mBackingList = new ArrayList<T>();

    private int mHeaderStatus = STATUS_HIDDEN;
    private int mFooterStatus = STATUS_HIDDEN;
    private ErrorFooterRetryClickedListener mErrorFooterRetryClickedListener;
    private ViewStateManager mHeaderStateManager;
    private ViewStateManager mFooterStateMananger;

    public ListAdapter() {
    }

    public ListAdapter(ErrorFooterRetryClickedListener listener) {
        mErrorFooterRetryClickedListener = listener;
    }

    /**
     * A null list leaves the current contents untouched instead of clearing them.
     */
    public void setList(List<T> list) {
        if (null != list) {
            this.mBackingList.clear();
            this.add(list);
        }
    }

    public void add(T item) {
        if (null != item) {
            mBackingList.add(item);
            notifyDataSetChanged();
        }
    }

    public void add(List<T> list) {
        if (null != list) {
            mBackingList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void remove(T item) {
        if (null != item) {
            if (mBackingList.remove(item)) {
                notifyDataSetChanged();
            }
        }
    }

    public void clear() {
        this.mBackingList.clear();
        this.notifyDataSetChanged();
    }

    public void setHeaderStatus(int status) {
        this.mHeaderStatus = status;
        this.notifyDataSetChanged();
    }

    public void setFooterStatus(int status) {
        this.mFooterStatus = status;
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.mBackingList.size();
    }

    @Override
    public int getCount() {
        int count = 0;

        // An empty list hides the header and footer rows entirely, whatever their status.
        if (this.mBackingList.isEmpty()) {
            count = 0;
        } else if (this.mBackingList.size() > 0) {
            count = this.mBackingList.size();
            if (this.mFooterStatus != STATUS_HIDDEN) {
                count++;
            }

            if (this.mHeaderStatus != STATUS_HIDDEN) {
                count++;
            }
        }

        return count;
    }

    @Override
    public T getItem(int position) {
        // When a header is shown, row 0 is the header and data starts at position 1. For example,
        // with a header and 3 items, items are at positions 1 to 3 and the footer is at 4.
        int backingListStartPosition = (this.mHeaderStatus != STATUS_HIDDEN) ? 1 : 0;
        T item = null;

        // Header and footer positions return null, so callers must check for null.
        if (position >= backingListStartPosition
                && position < (this.mBackingList.size() + backingListStartPosition)) {

            item = this.mBackingList.get(position - backingListStartPosition);
        }

        return item;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever rows are inserted, even though
        // hasStableIds reports true.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int backingListStartPosition = (this.mHeaderStatus != STATUS_HIDDEN) ? 1 : 0;

        int type = position < backingListStartPosition ? TYPE_HEADER :
                position < (this.mBackingList.size() + backingListStartPosition)
                ? TYPE_NORMAL : TYPE_FOOTER;

        return type;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Create a new view with the corresponding layout. It will be updated with
     * the proper bindings at {@link #bindView(View, int) bindView}.
     *
     * @param parent the container of the view
     * @param position the position of the item within the adapter's data set of the item
     *
     * @return the newly created view
     */
    protected abstract View newView(ViewGroup parent, int position);

    /**
     * Bind the parameters to the the {@link View}. You are guaranteed that
     * the view is non-null.
     *
     * @param view the view to adapt to the current settings
     * @param position the position of the item within the adapter's data set of the item
     */
    protected abstract void bindView(View view, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = this.getItemViewType(position);
        View view = null;

        if (type == TYPE_NORMAL) {
            // A recycled view is reused only for a normal row, because the view type keeps the
            // list from passing a header or footer view here.
            view = (convertView != null) ? convertView : this.newView(parent, position);
            this.bindView(view, position);
        } else if (type == TYPE_HEADER) {
            view = onGetViewForHeaderFooterStatus(convertView, parent, type, mHeaderStatus,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ListAdapter.this.onErrorHeaderRetryClicked();
                        }
            });
        } else if (type == TYPE_FOOTER) {
            view = onGetViewForHeaderFooterStatus(convertView, parent, type, mFooterStatus,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ListAdapter.this.onErrorFooterRetryClicked();
                        }
            });

        } else {
            throw new IllegalStateException(this.getClass() + " illegal row type.");
        }

        return view;
    }

    /**
     * Checks the given page to see if it's the end of the list, and shows the
     * loading footer if more data may follow.
     *
     * @param listPage a list to be checked for show type
     */
    public void checkEndOfList(List<T> listPage) {
        // An empty page hides the footer because it marks the end of the list. Any other page
        // shows loading on the footer for the next page.
        if (listPage.isEmpty()) {
            setFooterStatus(ListAdapter.STATUS_HIDDEN);
        } else {
            setFooterStatus(ListAdapter.STATUS_LOADING);
        }
    }

    protected int getHeaderStatus() {
        return mHeaderStatus;
    }

    public List<T> getList() {
        return mBackingList;
    }

    protected void onErrorHeaderRetryClicked() {
        // The header state manager is set only once a header view has been created. Calling this
        // before then throws.
        mHeaderStateManager.show(ID_LOADING_VIEW);
    }

    private void onErrorFooterRetryClicked() {
        mFooterStateMananger.show(ID_LOADING_VIEW);

        if (null != mErrorFooterRetryClickedListener) {
            mErrorFooterRetryClickedListener.onErrorFooterRetryClicked();
        }
    }

    private View onGetViewForHeaderFooterStatus(View convertView, ViewGroup parent, int type,
            int status, View.OnClickListener onErrorClickedListener) {
        ViewStateManager statusMananger = null;

        // The layout and its state manager are created only on first use. A recycled view keeps
        // the manager stored for its type.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    LAYOUT_LISTVIEW_HEADER_FOOTER_STATUS, parent, false);

            statusMananger = new ViewStateManager(convertView,
                    ID_LOADING_VIEW, ID_ERROR_VIEW);

            if (type == TYPE_HEADER) {
                // Only one manager is kept per type, so if the list creates a second header or
                // footer view, the newest one replaces the stored manager.
                mHeaderStateManager = statusMananger;
            } else if (type == TYPE_FOOTER) {
                mFooterStateMananger = statusMananger;
            } else {
                throw new IllegalStateException(this.getClass() + " illegal item type.");
            }

            convertView.findViewById(ID_ERROR_VIEW).setOnClickListener(onErrorClickedListener);
        }

        if (type == TYPE_HEADER) {
            statusMananger = mHeaderStateManager;
        } else if (type == TYPE_FOOTER) {
            statusMananger = mFooterStateMananger;
        } else {
            throw new IllegalStateException(this.getClass() + " illegal item type.");
        }

        // Any status other than hidden, error or loading throws.
        if (status == STATUS_HIDDEN) {
            statusMananger.hideAll();
        } else if (status == STATUS_ERROR) {
            statusMananger.show(ID_ERROR_VIEW);
        } else if (status == STATUS_LOADING) {
            statusMananger.show(ID_LOADING_VIEW);
        } else {
            throw new IllegalArgumentException("Unknown status");
        }

        return convertView;
    }
}
