/*
 * Keeps one selection of recipients in step across a paged recipient list, an autocomplete chip
 * view and the host activity. onCreate loads the starting selection from the factory arguments or
 * saved state, and onViewCreated seeds the chip view with it. While the fragment is started, list
 * clicks arrive as EventBus events and chip edits arrive as listener callbacks; both update the
 * selection, redraw the adapter and send a copy to the host. Search text cancels the pending
 * request and schedules a debounced refresh. Each page request combines the current query with the
 * subclass's recipient type.
 */
package com.edmodo.androidlibrary.recipients;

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
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.network.get.GetRecipientsRequest;
import com.edmodo.androidlibrary.recipients.adapters.RecipientsListAdapter;
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener;
import com.edmodo.androidlibrary.recipients.views.RecipientsAutoCompleteViewHolder;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.datastructure.IdentifiableKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for {@link BaseRecipient} selection views.
 *
 * <p>This class synchronizes the selected state of each adapter item with the
 * {@link RecipientsAutoCompleteViewHolder}. The EventBus is used to synchronize the two
 * views.</p>
 */
public abstract class BaseRecipientsListFragment
        extends PagedRequestFragment<BaseRecipient, RecipientsListAdapter>
        implements RecipientsListAdapter.RecipientsListAdapterListener,
        RecipientsAutoCompleteViewHolder.RecipientsAutoCompleteViewHolderListener {

    /**
     * The selection shared by the adapter (through isRecipientSelected), the chip view and the
     * host. It is package-private so subclasses in this package can read it. The add paths here
     * check isRecipientSelected first, which keeps one entry per type and id, but
     * onRecipientsChanged replaces the whole list with whatever the chip view passes. The field is
     * final and created as an ArrayList, so the cast in onSaveInstanceState holds.
     */
    final List<BaseRecipient> mSelectedRecipients = new ArrayList<>();

    /**
     * Current search text. It is null on a new fragment until the user types, and it goes into
     * every recipients request.
     */
    protected String mSearchQuery;
    /**
     * Set in onAttach only when the attaching context implements the interface.
     */
    private SelectRecipientsListener mListener;
    protected RecipientsAutoCompleteViewHolder mRecipientsAutoCompleteViewHolder;
    protected View mRecipientsAutoCompleteContainer;
    /**
     * False when the key is absent. When true, this hides the chip container and filters the
     * selected recipient out of downloaded pages.
     */
    private boolean mIsSingleSelect;
    /**
     * Used only to debounce refreshData. Clearing its queue drops any refresh that has not run
     * yet.
     */
    private Handler mSearchHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // First creation reads the factory arguments. Recreation reads what onSaveInstanceState
        // wrote under the same keys, so the key strings must stay in step.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                // Load recipients to initialize the UI.
                List<BaseRecipient> recipients =
                        args.getParcelableArrayList("recipients");

                if (recipients != null) {
                    mSelectedRecipients.addAll(recipients);
                }

                mIsSingleSelect = args.getBoolean("single_select");
            }
        } else {
            List<BaseRecipient> recipients =
                    savedInstanceState.getParcelableArrayList("recipients");

            if (recipients != null) {
                mSelectedRecipients.addAll(recipients);
            }

            // The query is restored only from saved state, because the factory never puts one in
            // the arguments.
            mSearchQuery = savedInstanceState.getString("query");
            mIsSingleSelect = savedInstanceState.getBoolean("single_select");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recipients_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecipientsAutoCompleteContainer =
                view.findViewById(R.id.container_recipients_auto_complete);
        // Layouts without the container are tolerated. Single-select hides the chip input.
        if (mRecipientsAutoCompleteContainer != null) {
            mRecipientsAutoCompleteContainer.setVisibility(
                    mIsSingleSelect ? View.GONE : View.VISIBLE);
        }

        // A new view holder is built on every view creation. It is seeded with the current
        // selection so the chips match the list after recreation.
        mRecipientsAutoCompleteViewHolder = new RecipientsAutoCompleteViewHolder(
                view,
                Session.getCurrentUserType() == User.TYPE_STUDENT,
                false,
                getRecipientType(),
                this);
        mRecipientsAutoCompleteViewHolder.setRecipients(mSelectedRecipients);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means RecipientClicked events are
        // only applied while the fragment is started.
        EventBusUtil.register(this);
    }

    @Override
    public void onStop() {
        EventBusUtil.unregister(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each stored recipient must be Parcelable for this bundle write to succeed.
        outState.putParcelableArrayList(
                "recipients", (ArrayList<? extends Parcelable>) mSelectedRecipients);
        outState.putString("query", mSearchQuery);
        outState.putBoolean("single_select", mIsSingleSelect);

        super.onSaveInstanceState(outState);
    }

    /**
     * Get current recipient type. e.g. student_group, teacher_group, "student_group,teacher_group"
     * @return current recipient type (could be multiple, separate by comma)
     */
    @NonNull
    protected abstract String getRecipientType();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A failed cast is logged rather than thrown, so mListener stays null.
            mListener = (SelectRecipientsListener) context;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(new ClassCastException(
                    context.toString() + " must implement SelectRecipientsListener"));
        }
    }

    @Override
    public boolean isRecipientSelected(BaseRecipient recipient) {
        // Matching uses equalsByTypeAndId, so a freshly downloaded item matches a saved one with
        // the same type and id even when they are different instances.
        return Stream.of(mSelectedRecipients)
                .filter(r -> IdentifiableKt.equalsByTypeAndId(r, recipient))
                .count() > 0;
    }

    @Override
    public void onRecipientAdded(BaseRecipient recipient) {
        // Called from the chip view. It redraws the list so row check state follows, and it hands
        // the host a copy so the host cannot change the internal list.
        if (!isRecipientSelected(recipient)) {
            mSelectedRecipients.add(recipient);
            mAdapter.notifyDataSetChanged();
            mListener.onRecipientsChanged(new ArrayList<>(mSelectedRecipients));
        }
    }

    @Override
    public void onRecipientRemoved(BaseRecipient recipient) {
        // Removes at most the first entry with the same type and id.
        removeRecipient(recipient);
        mAdapter.notifyDataSetChanged();
        mListener.onRecipientsChanged(new ArrayList<>(mSelectedRecipients));
    }

    @Override
    public void onSearchRecipientsQueryChange(String query) {
        // Cancel the outstanding request immediately.
        cancelPendingRequest();

        // The query is stored before refreshData so the delayed request reads the new text.
        mSearchQuery = query;
        refreshData();
    }

    @Override
    public void refreshData() {
        // Each call drops any queued refresh and schedules a new one 500 ms later. For example,
        // typing "a", "ab" and "abc" within 500 ms gives a single super.refreshData using "abc".
        // Calling super avoids re-entering this override.
        mSearchHandler.removeCallbacksAndMessages(null);
        mSearchHandler.postDelayed(() -> BaseRecipientsListFragment.super.refreshData(), 500);
    }

    @Override
    public void onRecipientsChanged(List<BaseRecipient> recipientsList) {
        // The chip view reports its full list, so the selection is replaced wholesale. No adapter
        // redraw or host notification happens here.
        mSelectedRecipients.clear();
        mSelectedRecipients.addAll(recipientsList);
    }

    /**
     * An event is sent on the EventBus when an adapter item is clicked. When received, the
     * recipient will be added to or removed from the {@link #mRecipientsAutoCompleteViewHolder}.
     *
     * @param recipientClicked object containing all information about the recipient whose state
     *                         changed.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecipientClicked(SubscribeEvent.RecipientClicked recipientClicked) {
        // There are three cases. In single-select, a selected click replaces the selection, so [A]
        // plus a click on B gives [B], and the chips and adapter are left alone. In multi-select,
        // a new recipient clears the typed text, is added, runs the hook, redraws and becomes a
        // chip. A deselect removes the recipient, runs the hook, redraws and drops the chip. Each
        // path sends the host a copy.
        BaseRecipient recipient = recipientClicked.getRecipient();
        if (recipientClicked.isSelected()) {
            if (mIsSingleSelect) {
                mSelectedRecipients.clear();
                mSelectedRecipients.add(recipient);
                mListener.onRecipientsChanged(new ArrayList<>(mSelectedRecipients));
            } else if (!isRecipientSelected(recipient)) {
                mRecipientsAutoCompleteViewHolder.clearCompletionText();

                mSelectedRecipients.add(recipient);
                // The hook runs after the list changes, so a subclass sees the new selection.
                notifyMultiRecipientsSelected(mSelectedRecipients);

                mAdapter.notifyDataSetChanged();
                mRecipientsAutoCompleteViewHolder.addRecipient(recipient);
                mListener.onRecipientsChanged(new ArrayList<>(mSelectedRecipients));
            }
        } else {
            removeRecipient(recipient);
            notifyMultiRecipientsSelected(mSelectedRecipients);

            mAdapter.notifyDataSetChanged();
            mRecipientsAutoCompleteViewHolder.removeRecipient(recipient);
            mListener.onRecipientsChanged(new ArrayList<>(mSelectedRecipients));
        }
    }

    @Override
    protected RecipientsListAdapter getAdapter() {
        return new RecipientsListAdapter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL);
    }

    @NonNull
    @Override
    protected EdmodoRequest<List<BaseRecipient>> getInitialNetworkRequest(
            @NonNull NetworkCallbackWithHeaders<List<BaseRecipient>> callback,
            int page) {
        // The query, the subclass's recipient type and the page go into the request, which is kept
        // in the inherited mPendingRequest before being returned.
        mPendingRequest = new GetRecipientsRequest(mSearchQuery, getRecipientType(), page, callback);

        return (OneAPIRequest) mPendingRequest;
    }

    @NonNull
    @Override
    protected EdmodoRequest<List<BaseRecipient>> getMoreNetworkRequest(
            @NonNull NetworkCallbackWithHeaders<List<BaseRecipient>> callback,
            int page) {
        // Builds the same request as the initial load; only the page differs.
        mPendingRequest = new GetRecipientsRequest(mSearchQuery, getRecipientType(), page, callback);

        return (OneAPIRequest) mPendingRequest;
    }

    @Override
    protected void onInitialDataDownloaded(List<BaseRecipient> data) {
        // Copying first keeps the caller's list untouched by removeAll. List.removeAll compares
        // with equals, not by type and id. For example, selection [A] and page [A, B, C] give the
        // adapter [B, C] when A is equal.
        List<BaseRecipient> downloadedData = new ArrayList<>(data);
        if (mIsSingleSelect) {
            // Remove the current selected recipient so that user doesn't
            // re-select it.
            downloadedData.removeAll(mSelectedRecipients);
        }

        mAdapter.setList(downloadedData);
    }

    @Override
    protected void onMoreDataDownloaded(List<BaseRecipient> data) {
        List<BaseRecipient> downloadedData = new ArrayList<>(data);
        if (mIsSingleSelect) {
            // Remove the current selected recipient so that user doesn't
            // re-select it.
            downloadedData.removeAll(mSelectedRecipients);
        }

        // Appends to the existing rows, unlike setList on the first page.
        mAdapter.add(downloadedData);
    }

    @Override
    protected void onSavedDataRestored(final List<BaseRecipient> data) {
        // Restored rows get the same single-select filter as downloaded ones.
        List<BaseRecipient> tempData = new ArrayList<>(data);
        if (mIsSingleSelect) {
            // Remove the current selected recipient so that user doesn't
            // re-select it.
            tempData.removeAll(mSelectedRecipients);
        }

        mAdapter.setList(tempData);
    }

    /**
     * Return the selected recipients.
     *
     * @return the selected recipients
     */
    protected List<BaseRecipient> getSelectedRecipients() {
        // Returns the live list, not a copy, so changes made by a caller alter the selection.
        return mSelectedRecipients;
    }

    /**
     * Only working with {@link ClassAndGroupRecipientsListFragment} for show
     * multiRecipientsSelected to activity.
     * @param selectedRecipients the currently selected recipients
     */
    void notifyMultiRecipientsSelected(List<BaseRecipient> selectedRecipients) {

    }

    /**
     * Remove the passed recipient from the internal list.
     *
     * @param recipient the recipient to remove
     */
    private void removeRecipient(BaseRecipient recipient) {
        // Removing through the iterator avoids a ConcurrentModificationException. The return stops
        // after the first match.
        Iterator<BaseRecipient> iterator = mSelectedRecipients.iterator();
        while (iterator.hasNext()) {
            BaseRecipient r = iterator.next();
            if (IdentifiableKt.equalsByTypeAndId(r, recipient)) {
                iterator.remove();
                return;
            }
        }
    }
}
