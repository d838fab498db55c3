/*
 * Shows either the loading view, the error view or neither inside the loading item layout, by
 * passing the wanted view id to a ViewStateManager. A tap on the error view switches the holder to
 * loading at once. It then reports a header retry or a footer retry to the listener, according to
 * the type fixed at construction.
 */
package com.edmodo.app.widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.widget.ViewStateManager;

public class LoadingAndErrorViewHolder extends RecyclerView.ViewHolder {
    // This needs to be R.layout.loading_item
    public static final int LAYOUT_ID = R.layout.loading_item;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;

    // Views inside the loading item layout
    private static final int ID_ERROR_VIEW = R.id.network_error;
    private static final int ID_LOADING_VIEW = R.id.loading_more_indicator;

    private final ViewStateManager mViewStateManager;

    public LoadingAndErrorViewHolder(View view, final int type, final LoadingViewHolderListener listener) {
        super(view);
        mViewStateManager = new ViewStateManager(view, ID_ERROR_VIEW, ID_LOADING_VIEW);

        // The lambda captures type and listener, so one holder always reports the same kind of
        // retry.
        view.findViewById(ID_ERROR_VIEW).setOnClickListener(v -> {
            switch (type) {
                case TYPE_HEADER:
                    // The spinner is shown before the listener runs, so the row does not keep the
                    // error view while the retry is pending.
                    setStatus(BaseRecyclerAdapter.STATUS_LOADING);
                    listener.onHeaderLoadingViewHolderClick();
                    break;
                case TYPE_FOOTER:
                    setStatus(BaseRecyclerAdapter.STATUS_LOADING);
                    listener.onFooterLoadingViewHolderClick();
                    break;
                // An unknown type is only logged; the tap then changes nothing.
                default:  ExceptionLogUtil.log(new IllegalArgumentException("Invalid type."));
            }
        });
    }

    /**
     * Takes one of the BaseRecyclerAdapter status constants; any other value is logged and leaves
     * the views as they were.
     */
    public void setStatus(int status) {
        switch (status) {
            case BaseRecyclerAdapter.STATUS_HIDDEN:
                mViewStateManager.hideAll();
                break;
            case BaseRecyclerAdapter.STATUS_LOADING:
                mViewStateManager.show(ID_LOADING_VIEW);
                break;
            case BaseRecyclerAdapter.STATUS_ERROR:
                mViewStateManager.show(ID_ERROR_VIEW);
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid status"));
        }
    }

    public interface LoadingViewHolderListener {
        void onHeaderLoadingViewHolderClick();
        void onFooterLoadingViewHolderClick();
    }
}
