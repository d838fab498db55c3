/*
 * Shows a paged, searchable list of the user's contacts, lets the user select some and sends
 * invitations for the selected ones. The paging base class loads pages through
 * getInitialNetworkRequest and getMoreNetworkRequest, and both build their request from
 * mSearchQuery, so changing the query and calling refreshData reloads the list with the new
 * filter. The adapter holds the selection. Each refresh clears it, and the invite button's enabled
 * state is then recomputed from the adapter's selected count. A successful invite, or a tap on
 * cancel, is reported to the hosting activity through InviteContactsFragmentListener, which
 * onAttach takes from the context and onDetach clears.
 */
package com.edmodo.contacts;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.datastructure.Contact;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetContactsRequest;
import com.edmodo.androidlibrary.network.post.CreateInvitationsUploadsRequest;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackUploader;
import com.edmodo.app.widget.tint.TintableTextView;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.seltadex.edmodo.R;

import java.util.List;

public class InviteContactsFragment extends PagedRequestFragment<Contact, ContactSelectionAdapter>
        implements ContactSelectionAdapter.ContactSelectionAdapterListener {

    /**
     * Host callback. It is null when the host does not implement the interface, and again after
     * detach, so every use checks for null first.
     */
    private InviteContactsFragmentListener mListener;
    /**
     * Filter passed to every contacts request. Null means no filter; it is set to null when the
     * search text is cleared.
     */
    private String mSearchQuery;
    /**
     * Kept as a field because refreshData, selection changes and the select buttons toggle its
     * enabled state after the view exists. Those paths therefore depend on onViewCreated having
     * run.
     */
    private View mInviteButton;

    /**
     * The flag is stored under "cancellable" and read back in onViewCreated to decide whether the
     * cancel button is shown.
     */
    public static InviteContactsFragment newInstance(boolean isCancellable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cancellable", isCancellable);
        InviteContactsFragment fragment = new InviteContactsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_contacts;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final SearchView searchView = view.findViewById(R.id.search_view);
        mInviteButton = view.findViewById(R.id.invite_button);

        int color = Color.WHITE;
        // Reaches into the SearchView's inner text field so that both typed text and hint are
        // drawn white.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(color);
        textView.setHintTextColor(color);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mSearchQuery = query;
                // Submitting always reloads, whatever the query length.
                refreshData();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mSearchQuery = newText;

                // While typing, a reload happens only when the text is cleared or is longer than
                // three characters. For example, "abc" is stored but triggers no reload, while
                // "abcd" reloads. The stored query still changes in every case, so a later page
                // load uses "abc".
                if (mSearchQuery.isEmpty()) {
                    // Empty text becomes null so the next request is unfiltered.
                    mSearchQuery = null;
                    refreshData();
                } else if (mSearchQuery.length() > 3) {
                    refreshData();
                }

                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

        view.findViewById(R.id.button_select_all).setOnClickListener(v -> {
            mAdapter.selectAllContacts();
            mInviteButton.setEnabled(true);
        });
        view.findViewById(R.id.button_select_none).setOnClickListener(v -> {
            mAdapter.deselectAllContacts();
            mInviteButton.setEnabled(false);
        });

        TintableTextView cancelButton = view.findViewById(R.id.textview_cancel);

        // Missing arguments count as not cancellable.
        boolean canCancel = getArguments() != null && getArguments().getBoolean("cancellable");
        if (canCancel) {
            cancelButton.setVisibility(View.VISIBLE);

            cancelButton.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSkipInvite();
                }
            });
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        mInviteButton.setOnClickListener(v -> {
            inviteContacts();
            // The submit event is tracked as soon as the request is queued, before its result is
            // known.
            new TrackUploader.TrackContactInviteSubmit().send();
        });

        // Sent on every view creation, so recreating the view records another display.
        new TrackUploader.TrackContactInviteDisplay().send();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement the interface, the cast fails and the exception is only
        // logged. mListener then stays null, and cancel and invite success do nothing beyond the
        // toast.
        try {
            mListener = (InviteContactsFragmentListener) context;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(
                    new ClassCastException(context.toString() + " must implement InviteContactsFragmentListener"));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void refreshData() {
        // After the base reload, the selection is cleared, which makes the button-state call below
        // disable the invite button.
        super.refreshData();
        mAdapter.deselectAllContacts();
        setInviteButtonEnabled();
    }

    @Override
    public void onContactSelectionChange() {
        setInviteButtonEnabled();
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_non_edmodo_contacts_provided);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    @Override
    protected ContactSelectionAdapter getAdapter() {
        return new ContactSelectionAdapter(this);
    }

    @Override
    protected void onSavedDataRestored(List<Contact> data) {
        mAdapter.setList(data);
    }

    @Override
    protected EdmodoRequest<List<Contact>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<Contact>> callback, int page) {

        // The first page and later pages use the same request type with the current query; only
        // the page number differs.
        return new GetContactsRequest(mSearchQuery, page, callback);
    }

    @Override
    protected EdmodoRequest<List<Contact>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<Contact>> callback, int page) {

        return new GetContactsRequest(mSearchQuery, page, callback);
    }

    private void setInviteButtonEnabled() {
        // Enabled only while at least one contact is selected.
        mInviteButton.setEnabled(mAdapter.getSelectedContacts().size() > 0);
    }

    private void inviteContacts() {
        // All selected contacts are sent in one request, queued against this fragment.
        new CreateInvitationsUploadsRequest(mAdapter.getSelectedContacts(), new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // A success toast first, then the host is told so it can move on.
                ToastUtil.showLong(getString(R.string.contacts_invited_message));
                if (mListener != null) {
                    mListener.onContactsInvited();
                }
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showLong(R.string.error_general);
            }
        }).addToQueue(this);
    }

    public interface InviteContactsFragmentListener {
        void onContactsInvited();

        void onSkipInvite();
    }
}
