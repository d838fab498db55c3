package com.edmodo.app.page.stream.recipients;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.network.get.GetRecipientsRequest;
import com.edmodo.app.page.common.PagedRequestFragment;
import com.edmodo.app.page.stream.recipients.adapters.RecipientsListAdapter;
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener;
import com.edmodo.app.page.stream.recipients.views.RecipientsAutoCompleteViewHolder;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.datastructure.IdentifiableKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRecipientsListFragment extends PagedRequestFragment<BaseRecipient, RecipientsListAdapter>
        implements RecipientsListAdapter.RecipientsListAdapterListener, RecipientsAutoCompleteViewHolder.RecipientsAutoCompleteViewHolderListener {

    /**
     * The current selection, kept unique by type and id. It is handed out by reference through
     * getSelectedRecipients, while listeners always receive copies.
     */
    final List<BaseRecipient> mSelectedRecipients = new ArrayList<>();

    protected String mSearchQuery;

    /* Handler for posting query to be processed after a delay. */
    private Handler mSearchHandler = new Handler(Looper.getMainLooper());
    protected RecipientsAutoCompleteViewHolder mRecipientsAutoCompleteViewHolder;

    private SelectRecipientsListener mListener;
    private boolean mIsSingleSelect;

    protected View mRecipientsAutoCompleteContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the selection and mode come from the arguments; after recreation they
        // come from the saved state, which also keeps the search query.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                ArrayList<BaseRecipient> recipients = args.getParcelableArrayList("recipients");
                if (recipients != null) {
                    mSelectedRecipients.addAll(recipients);
                }

                mIsSingleSelect = args.getBoolean("single_select");
            }
        } else {
            ArrayList<BaseRecipient> recipients = savedInstanceState.getParcelableArrayList("recipients");
            if (recipients != null) {
                mSelectedRecipients.addAll(recipients);
            }

            mSearchQuery = savedInstanceState.getString("query");
            mIsSingleSelect = savedInstanceState.getBoolean("single_select");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recipients_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecipientsAutoCompleteContainer = view.findViewById(R.id.container_recipients_auto_complete);
        if (mRecipientsAutoCompleteContainer != null) {
            int visibility = mIsSingleSelect ? View.GONE : View.VISIBLE;
            mRecipientsAutoCompleteContainer.setVisibility(visibility);
        }

        // Only current user type 2 gets the first flag set on the auto-complete box.
        mRecipientsAutoCompleteViewHolder = new RecipientsAutoCompleteViewHolder(view,
                Session.getCurrentUserType() == 2,
                false, getRecipientType(), this);
        mRecipientsAutoCompleteViewHolder.setRecipients(mSelectedRecipients);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtil.register(this);
    }

    @Override
    public void onStop() {
        EventBusUtil.unregister(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The cast only works because mSelectedRecipients is created as an ArrayList; changing its
        // type would break saving.
        outState.putParcelableArrayList("recipients", (ArrayList<? extends Parcelable>) mSelectedRecipients);
        outState.putString("query", mSearchQuery);
        outState.putBoolean("single_select", mIsSingleSelect);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (SelectRecipientsListener) context;
        } catch (ClassCastException e) {
            // A host that does not implement the listener is only logged, leaving mListener null,
            // so later selection changes would throw.
            ExceptionLogUtil.log(new ClassCastException(context.toString() + " must implement SelectRecipientsListener"));
        }
    }

    @Override
    public boolean isRecipientSelected(BaseRecipient recipient) {
        // Matches by type and id rather than equals, so a copy of a recipient counts as already
        // selected.
        return Stream.of(mSelectedRecipients)
                .filter(selected -> IdentifiableKt.equalsByTypeAndId(selected, recipient))
                .count() > 0;
    }

    @Override
    public void onRecipientAdded(BaseRecipient recipient) {
        // Duplicates are ignored, so the adapter and listener are only notified on a real change.
        if (!isRecipientSelected(recipient)) {
            mSelectedRecipients.add(recipient);
            mAdapter.notifyDataSetChanged();
            mListener.onRecipientsChanged(new ArrayList<>(mSelectedRecipients));
        }
    }

    @Override
    public void onRecipientRemoved(BaseRecipient recipient) {
        removeRecipient(recipient);
        mAdapter.notifyDataSetChanged();
        mListener.onRecipientsChanged(new ArrayList<>(mSelectedRecipients));
    }

    @Override
    public void onSearchRecipientsQueryChange(String query) {
        // Drops any request for the old query so late results cannot overwrite results for the new
        // one.
        cancelPendingRequest();

        mSearchQuery = query;
        refreshData();
    }

    @Override
    public void refreshData() {
        /*
            Only refresh data after a delay so that fast typing doesn't trigger query for every character typed.
            Also clear any pending request.
        */
        mSearchHandler.removeCallbacksAndMessages(null);
        // Waits 500 ms and restarts the wait on each call, so typing "abc" quickly sends one
        // request for "abc" instead of three.
        mSearchHandler.postDelayed(() -> BaseRecipientsListFragment.super.refreshData(), 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecipientClicked(SubscribeEvent.RecipientClicked event) {
        BaseRecipient selectedRecipient = event.getRecipient();

        if (event.isSelected()) {
            // Single select replaces the whole selection; it skips the auto-complete box, which is
            // hidden in this mode.
            if (mIsSingleSelect) {
                mSelectedRecipients.clear();
                mSelectedRecipients.add(selectedRecipient);
                mListener.onRecipientsChanged(new ArrayList<>(mSelectedRecipients));
            } else if (!isRecipientSelected(selectedRecipient)) {
                // Clears the typed text before adding, so the new chip is not left next to the
                // query that found it.
                mRecipientsAutoCompleteViewHolder.clearCompletionText();
                mSelectedRecipients.add(selectedRecipient);
                notifyMultiRecipientsSelected(mSelectedRecipients);
                mAdapter.notifyDataSetChanged();
                mRecipientsAutoCompleteViewHolder.addRecipient(selectedRecipient);
                mListener.onRecipientsChanged(new ArrayList<>(mSelectedRecipients));
            }

        } else {
            // Removing an unselected recipient changes nothing in the list, but the views and
            // listener are still notified.
            removeRecipient(selectedRecipient);
            notifyMultiRecipientsSelected(mSelectedRecipients);
            mAdapter.notifyDataSetChanged();
            mRecipientsAutoCompleteViewHolder.removeRecipient(selectedRecipient);
            mListener.onRecipientsChanged(new ArrayList<>(mSelectedRecipients));
        }
    }

    @Override
    protected RecipientsListAdapter getAdapter() {
        return new RecipientsListAdapter(this);
    }

    @Override
    protected @Nullable
    RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
    }

    @Override
    protected EdmodoRequest<List<BaseRecipient>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<BaseRecipient>> callback,
                                                                          int page) {
        // Kept in mPendingRequest so cancelPendingRequest can stop it when the query changes.
        mPendingRequest = new GetRecipientsRequest(mSearchQuery, getRecipientType(), page, callback);
        return (OneAPIRequest) mPendingRequest;
    }

    @Override
    protected EdmodoRequest<List<BaseRecipient>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<BaseRecipient>> callback,
                                                                       int page) {
        mPendingRequest = new GetRecipientsRequest(mSearchQuery, getRecipientType(), page, callback);
        return (OneAPIRequest) mPendingRequest;
    }

    @Override
    protected void onInitialDataDownloaded(List<BaseRecipient> objects) {
        List<BaseRecipient> filteredList = new ArrayList<>(objects);

        if (mIsSingleSelect) {
            // removeAll relies on equals, not on type and id, so a recipient matches only if its
            // equals treats the two as the same.
            filteredList.removeAll(mSelectedRecipients);
        }

        mAdapter.setList(filteredList);
    }

    @Override
    protected void onMoreDataDownloaded(List<BaseRecipient> objects) {
        List<BaseRecipient> filteredList = new ArrayList<>(objects);

        if (mIsSingleSelect) {
            filteredList.removeAll(mSelectedRecipients);
        }

        mAdapter.add(filteredList);
    }

    @Override
    public void onRecipientsChanged(List<BaseRecipient> recipients) {
        // Replaces the selection with the list received, so passing an empty list clears it.
        mSelectedRecipients.clear();
        mSelectedRecipients.addAll(recipients);
    }

    @Override
    protected void onSavedDataRestored(List<BaseRecipient> objects) {
        List<BaseRecipient> filteredList = new ArrayList<>(objects);

        if (mIsSingleSelect) {
            filteredList.removeAll(mSelectedRecipients);
        }

        mAdapter.setList(filteredList);
    }

    protected List<BaseRecipient> getSelectedRecipients() {
        return mSelectedRecipients;
    }

    /**
     * Recipients equality is based on its type and id value.
     */
    private void removeRecipient(BaseRecipient recipient) {
        // Removes only the first match, which is enough because additions never allow duplicates.
        Iterator<BaseRecipient> iterator = mSelectedRecipients.iterator();

        while (iterator.hasNext()) {
            BaseRecipient next = iterator.next();

            if (IdentifiableKt.equalsByTypeAndId(next, recipient)) {
                iterator.remove();
                return;
            }
        }
    }

    protected abstract String getRecipientType();

    /**
     * Does nothing here; subclasses override it to respond when the multi-select selection
     * changes.
     */
    void notifyMultiRecipientsSelected(List<BaseRecipient> list) {
    }
}
