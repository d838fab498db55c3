package com.edmodo.androidlibrary.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.widget.ViewStateManager;

/**
 * ViewHolder that manages loading item layout with an error view.
 *
 */
public class LoadingAndErrorViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Header layout. Show at the beginning of the list.
	 */
    public static final int TYPE_HEADER = 0;

    /**
     * Footer layout. Show at the end of the list.
     */
    public static final int TYPE_FOOTER = 1;

    public static final int LAYOUT_ID = R.layout.loading_item;

    private static final int ID_ERROR_VIEW = R.id.network_error;
    private static final int ID_LOADING_VIEW = R.id.loading_more_indicator;

    private final ViewStateManager mViewStateManager;


    public LoadingAndErrorViewHolder(View itemView,
            final int type, final LoadingViewHolderListener listener) {
        super(itemView);

        // Only allow one view to be shown
        mViewStateManager = new ViewStateManager(itemView, ID_ERROR_VIEW, ID_LOADING_VIEW);
        // The error view doubles as a retry button: a click switches to the loading indicator
        // before asking the listener to load again.
        itemView.findViewById(ID_ERROR_VIEW).setOnClickListener(view -> {
            switch (type) {
                case TYPE_FOOTER:
                    // The type is captured at construction, so one holder always reports to the
                    // same listener method.
                    setStatus(1); // loading
                    listener.onFooterLoadingViewHolderClick();
                    break;

                case TYPE_HEADER:
                    setStatus(1); // loading
                    listener.onHeaderLoadingViewHolderClick();
                    break;

                default:
                    // An unknown type is logged rather than thrown, so the click is ignored
                    // without crashing.
                    ExceptionLogUtil.log(new IllegalArgumentException("Invalid type."));
            }
        });
    }

    /**
     * Updates the shown view: 0 hides all, 1 shows loading, 2 shows the error view.
     */
    public void setStatus(int status) {
        // Out-of-range values are logged and leave the current view unchanged.
        switch (status) {
            case 0:
                mViewStateManager.hideAll();
                break;

            case 1:
                mViewStateManager.show(ID_LOADING_VIEW);
                break;

            case 2:
                mViewStateManager.show(ID_ERROR_VIEW);
                break;

            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid status"));
        }
    }

    /**
     * The listener interface for receiving click events.
     */
    public interface LoadingViewHolderListener {

        /**
         * Invoked when the header view of the {@link RecyclerView} is clicked.
         */
        void onHeaderLoadingViewHolderClick();

        /**
         * Invoked when the footer view of the {@link RecyclerView} is clicked.
         */
        void onFooterLoadingViewHolderClick();
    }
}
