package com.edmodo.newpost.recipients;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.edmodo.PagedRequestFragment;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.network.get.RecipientsRequest;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * A base class that gets and shows a list of {@link BaseRecipient}s that a post can be sent to.
 */
public abstract class RecipientsFragment extends PagedRequestFragment<BaseRecipient> {

    public interface RecipientClickListener {
        void onRecipientClick(BaseRecipient recipient, boolean checked);
    }

    private RecipientClickListener mCallback;

    /**
     * The fragment is passed both as owner, for reaching the activity's selection, and as the
     * error footer retry listener.
     */
    private RecipientsListAdapter mAdapter = new RecipientsListAdapter(this, this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a host activity implementing the listener is used; otherwise mCallback stays null
        // and a click would fail.
        if (activity instanceof RecipientClickListener) {
            mCallback = (RecipientClickListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        getListView().setFastScrollEnabled(true);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell is stored as the row view's tag by RecipientsListAdapter.newView.
                NewPostRecipientCell cell = (NewPostRecipientCell) view.getTag();
                BaseRecipient recipient = mAdapter.getItem(position);
                // The requested state is the opposite of what the row shows now; the cell itself
                // is not toggled here.
                mCallback.onRecipientClick(recipient, !cell.isChecked());

                // The RecipientClickListener callback will modify the internal list of selected
                // recipients, so we need to invalidate the ListView in order to get the
                // corresponding NewPostRecipientCells to be updated.
                invalidateListView();
            }
        });
        return layout;
    }

    @Override
    protected boolean isRetained() {
        // Don't keep around the Fragment since when we modify the list of selected recipients,
        // we would have to take that into account within the Fragment, which is dangerous to do.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recipients_fragment;
    }

    @Override
    protected EdmodoRequest<List<BaseRecipient>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<BaseRecipient>> network, int offset) {
        // Offset is passed straight to the request, so the first page starts wherever the caller
        // says.
        return new RecipientsRequest(getRecipientType(), offset, network);
    }

    @Override
    protected EdmodoRequest<List<BaseRecipient>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<BaseRecipient>> network, int currentItemCount) {
        // The count already loaded is the offset for the next page, e.g. 40 loaded rows request
        // items from 40.
        return new RecipientsRequest(getRecipientType(), currentItemCount, network);
    }

    @Override
    protected void onInitialDataDownloaded(List<BaseRecipient> recipients) {
        mAdapter.setList(recipients);
    }

    @Override
    protected void onMoreDataDownloaded(List<BaseRecipient> moreRecipients) {
        mAdapter.add(moreRecipients);
    }

    @Override
    protected void onSavedDataRestored(List<BaseRecipient> allRecipients) {
        mAdapter.setList(allRecipients);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Rebinds visible rows so their checked marks are recomputed from the activity's selection.
     */
    protected void invalidateListView() {
        getListView().invalidateViews();
    }

    /**
     * The recipient type string sent with every page request, usually a comma-joined list.
     */
    protected abstract String getRecipientType();

}
