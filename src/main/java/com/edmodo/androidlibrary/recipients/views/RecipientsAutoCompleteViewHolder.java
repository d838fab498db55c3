/*
 * Backs one list row holding a token auto-complete field for choosing recipients. Focused typing
 * goes through afterTextChanged, which either starts a server search whose result fills the
 * drop-down adapter or passes the raw query to the listener. Token add and remove events keep the
 * adapter's ignore set and the listener in step. A generation counter lets only the newest
 * request's response reach the adapter, and handlePresetGroupRecipient pins every later search to
 * one fixed query and appends the group to each result.
 */
package com.edmodo.androidlibrary.recipients.views;

import com.edmodo.app.page.stream.recipients.views.RecipientDropDownLoadingViewHolder;

import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetRecipientsRequest;
import com.edmodo.androidlibrary.recipients.adapters.RecipientsDropDownAdapter;
import com.edmodo.app.page.stream.recipients.views.RecipientsAutoCompleteView;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.library.core.LogUtil;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class RecipientsAutoCompleteViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.recipients_auto_complete_item;

    public interface RecipientsAutoCompleteViewHolderListener {
        void onRecipientsChanged(List<BaseRecipient> inRecipients);
        void onRecipientAdded(BaseRecipient inRecipient);
        void onRecipientRemoved(BaseRecipient inRecipient);
        void onSearchRecipientsQueryChange(String inQuery);
    }

    /**
     * Drop-down source: holds the loading placeholder during a search, then the result list;
     * tokens in the field are registered on it as filter-ignored.
     */
    private final RecipientsDropDownAdapter mAdapter = new RecipientsDropDownAdapter();

    private final RecipientsAutoCompleteViewHolderListener mListener;

    private String mSearchRecipientType;

    // Views
    private final RecipientsAutoCompleteView mRecipientsAutoCompleteView;

    // Only set if preset group
    private List<BaseRecipient> mDropDownRecipients = new ArrayList<>();
    /**
     * When non-null, this replaces whatever the user typed as the search query; only
     * handlePresetGroupRecipient sets it.
     */
    private String mLockedQuery;
    /**
     * Counts searches; only the response to the most recent one is shown.
     */
    private int mSearchGeneration;

    /**
     * inShowDropDown is captured by the text watcher and decides, for the life of the holder,
     * whether typing runs server searches; the listener is called without a null check, so it must
     * not be null.
     */
    public RecipientsAutoCompleteViewHolder(View inItemView,
                                            boolean inIsSingleRecipient,
                                            boolean inShowDropDown,
                                            String inSearchRecipientType,
                                            RecipientsAutoCompleteViewHolderListener inListener) {
        super(inItemView);

        mListener = inListener;
        mSearchRecipientType = inSearchRecipientType;

        mRecipientsAutoCompleteView = inItemView.findViewById(R.id.auto_complete_view_recipients);
        mRecipientsAutoCompleteView.setIsSingleRecipient(inIsSingleRecipient);
        mRecipientsAutoCompleteView.setTokenListener(new TokenCompleteTextView.TokenListener<BaseRecipient>() {
            @Override
            public void onTokenAdded(BaseRecipient inRecipient) {
                mAdapter.addFilterIgnoredRecipient(inRecipient);
                mListener.onRecipientAdded(inRecipient);
            }

            @Override
            public void onTokenRemoved(BaseRecipient inRecipient) {
                mAdapter.removeFilterIgnoredRecipient(inRecipient);
                mListener.onRecipientRemoved(inRecipient);
                removeRecipient(inRecipient);
            }
        });

        mRecipientsAutoCompleteView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text changes made while the field lacks focus, such as tokens inserted through
                // setRecipients, trigger neither a search nor listener calls.
                if (mRecipientsAutoCompleteView.hasFocus()) {
                    String queryString = mRecipientsAutoCompleteView.getCurrentCompletionText();

                    // Two characters is the minimum: typing "a" only passes "a" to
                    // onSearchRecipientsQueryChange, while typing "ab" starts a search and the
                    // listener gets no query call.
                    if (inShowDropDown && queryString.length() >= 2) {
                        searchRecipients(queryString);
                    } else {
                        mListener.onSearchRecipientsQueryChange(queryString);
                    }

                    mListener.onRecipientsChanged(mRecipientsAutoCompleteView.getObjects());
                }
            }
        });

        mRecipientsAutoCompleteView.setAdapter(mAdapter);
    }

    public void setEnabled(boolean inIsEnabled) {
        mRecipientsAutoCompleteView.setEnabled(inIsEnabled);
    }

    public void setDropDownAnchor(int inShowingParentViewId) {
        mRecipientsAutoCompleteView.setDropDownAnchor(inShowingParentViewId);
    }

    public void setIsSingleRecipient(boolean inIsSingleRecipient) {
        mRecipientsAutoCompleteView.setIsSingleRecipient(inIsSingleRecipient);
    }

    public void clearRecipients() {
        mRecipientsAutoCompleteView.clearRecipients();
    }

    /**
     * Adds tokens without clearing the existing ones; call clearRecipients first to replace them.
     */
    public void setRecipients(List<BaseRecipient> inRecipients) {
        // Notify autocomplete view of existing recipients
        for (BaseRecipient recipient : inRecipients) {
            mRecipientsAutoCompleteView.addObject(recipient);
        }
    }

    public void addRecipient(BaseRecipient inRecipient) {
        mRecipientsAutoCompleteView.addObject(inRecipient);
    }

    public void removeRecipient(BaseRecipient inRecipient) {
        mRecipientsAutoCompleteView.removeObject(inRecipient);
    }

    /**
     * Removes the typed text at its last occurrence in the whole editable; for text "x ab" with
     * completion "ab", lastIndexOf gives 2 and characters 2 to 4 are deleted, and nothing is
     * deleted when it is not found.
     */
    public void clearCompletionText() {
        String completionText = mRecipientsAutoCompleteView.getCurrentCompletionText();
        int completionTextStartIndex = mRecipientsAutoCompleteView.getEditableText()
                .toString().lastIndexOf(completionText);

        if (completionTextStartIndex != -1) {
            mRecipientsAutoCompleteView.getEditableText().
                    delete(completionTextStartIndex, completionTextStartIndex + completionText.length());
        }
    }

    /**
     * Switches all later searches to preset-group mode: the type becomes "parent_group", the query
     * becomes the group name plus " (Parents)", and the group is appended to each successful
     * result; calling this twice appends the group twice.
     */
    public void handlePresetGroupRecipient(Group inGroup) {
        // Preset group recipient
        mRecipientsAutoCompleteView.setThreshold(0);
        mSearchRecipientType = "parent_group";
        mLockedQuery = inGroup.getName() + " (Parents)";

        mDropDownRecipients.add(inGroup);
    }

    private void searchRecipients(String inQuery) {
        // Show loading item
        List<BaseRecipient> tempRecipients = new ArrayList<>();
        // The placeholder replaces the drop-down contents at once, so earlier results are not
        // shown while the request runs.
        tempRecipients.add(RecipientDropDownLoadingViewHolder.getLoadingUser());
        mAdapter.setRecipients(tempRecipients);

        // Search
        String query = mLockedQuery != null ? mLockedQuery : inQuery;
        // Each search takes the next number and the callbacks compare it to the field: typing "ab"
        // then "abc" gives the first request 1 while the counter is at 2, so its response is
        // dropped.
        final int generation = ++mSearchGeneration;

        GetRecipientsRequest request = new GetRecipientsRequest(query, mSearchRecipientType, new NetworkCallback<List<BaseRecipient>>() {
            @Override
            public void onSuccess(List<BaseRecipient> inResponse) {
                // For the newest response, the preset-group entries are appended into the response
                // list itself; with no preset group the response is shown unchanged.
                if (generation != mSearchGeneration) {
                    return;
                }
                 // Add locked recipient
                inResponse.addAll(mDropDownRecipients);
                mAdapter.setRecipients(inResponse);
            }

            @Override
            public void onError(NetworkError inNetworkError) {
                if (generation != mSearchGeneration) {
                    return;
                }
                // Clears the loading row, so it does not stay up after a failed search.
                mAdapter.setRecipients(new ArrayList<>());
                LogUtil.e(inNetworkError, () -> "Error searching recipients");
            }
        });

        // Queues the request; the generation checks above exist because more typing can start
        // newer searches before these callbacks run.
        request.addToQueue();
    }
}
