/*
 * Wraps a token-style recipient entry field in a list row, turning typed text into recipient
 * searches and passing token changes to a listener. Token add and remove callbacks keep the
 * drop-down adapter's filter-ignored set in step with the chosen tokens. Each focused edit either
 * starts searchRecipients or hands the raw query to the listener. searchRecipients shows a loading
 * row and sends a request with the typed or locked query, and a reply is applied only if its
 * generation number is still the latest. handlePresetGroupRecipient switches the holder into a
 * fixed-query mode for one group's parents.
 */
package com.edmodo.app.page.stream.recipients.views;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetRecipientsRequest;
import com.edmodo.app.page.stream.recipients.adapters.RecipientsDropDownAdapter;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.library.core.LogUtil;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class RecipientsAutoCompleteViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.recipients_auto_complete_item;

    public interface RecipientsAutoCompleteViewHolderListener {
        void onSearchRecipientsQueryChange(String query);
        void onRecipientAdded(BaseRecipient recipient);
        void onRecipientRemoved(BaseRecipient recipient);
        void onRecipientsChanged(List<BaseRecipient> recipients);
    }

    private final RecipientsAutoCompleteView mRecipientsAutoCompleteView;
    /**
     * Each added token is passed to addFilterIgnoredRecipient and each removed one to
     * removeFilterIgnoredRecipient, so this set follows the chosen tokens.
     */
    private final RecipientsDropDownAdapter mAdapter = new RecipientsDropDownAdapter();

    /*
        The recipient types to include in the search service request.
     */
    private String mSearchRecipientType;


    /*
        When set, this query is sent to the search service instead of the text
        the user has typed.
     */
    private String mLockedQuery;

    /*
        These recipients are always appended to the search results.
     */
    private List<BaseRecipient> mDropDownRecipients = new ArrayList<>();
    /**
     * Called without a null check from both the token and the text callbacks, so it must be
     * non-null.
     */
    private final RecipientsAutoCompleteViewHolderListener mListener;

    /*
        Counts searches; only the response to the most recent one is shown.
     */
    private int mSearchGeneration;

    /**
     * showDropdown is captured by the text watcher and cannot be changed later.
     * searchRecipientType is the initial search type, and handlePresetGroupRecipient may replace
     * it.
     */
    public RecipientsAutoCompleteViewHolder(View view,
                                            boolean isSingleRecipient,
                                            boolean showDropdown,
                                            String searchRecipientType,
                                            RecipientsAutoCompleteViewHolderListener listener) {
        super(view);
        mListener = listener;
        mSearchRecipientType = searchRecipientType;
        mRecipientsAutoCompleteView = view.findViewById(R.id.auto_complete_view_recipients);
        mRecipientsAutoCompleteView.setIsSingleRecipient(isSingleRecipient);
        mRecipientsAutoCompleteView.setTokenListener(new TokenCompleteTextView.TokenListener<BaseRecipient>() {
            @Override
            public void onTokenAdded(BaseRecipient recipient) {
                mAdapter.addFilterIgnoredRecipient(recipient);
                mListener.onRecipientAdded(recipient);
                setContentDescForTest(mRecipientsAutoCompleteView);
            }

            @Override
            public void onTokenRemoved(BaseRecipient recipient) {
                mAdapter.removeFilterIgnoredRecipient(recipient);
                mListener.onRecipientRemoved(recipient);
                removeRecipient(recipient);
                setContentDescForTest(mRecipientsAutoCompleteView);
            }
        });
        mRecipientsAutoCompleteView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Edits made while the field lacks focus skip both the search and the listener
                // calls, but the content description below is still refreshed.
                if (mRecipientsAutoCompleteView.hasFocus()) {
                    String query = mRecipientsAutoCompleteView.getCurrentCompletionText();
                    // For example, "a" only goes to the listener, while "ab" starts a search. With
                    // showDropdown false, every query goes to the listener.
                    if (showDropdown && query.length() >= 2) {
                        searchRecipients(query);
                    } else {
                        mListener.onSearchRecipientsQueryChange(query);
                    }
                    // The listener gets the current token list after every focused edit, whichever
                    // branch ran above.
                    mListener.onRecipientsChanged(mRecipientsAutoCompleteView.getObjects());
                }
                setContentDescForTest(mRecipientsAutoCompleteView);
            }
        });
        mRecipientsAutoCompleteView.setAdapter(mAdapter);
    }

    /**
     * Joins token names, then the pending completion text, with commas. For example, tokens Ann
     * and Bob with "ca" typed give "Ann,Bob,ca". Any exception is swallowed so this step never
     * interrupts editing.
     */
    private static void setContentDescForTest(RecipientsAutoCompleteView view) {
        try {
            List<String> recipientNames = new ArrayList<>();
            if (view.getObjects() != null) {
                for (BaseRecipient baseRecipient : view.getObjects()) {
                    recipientNames.add(baseRecipient.getName());
                }
            }
            recipientNames.add(view.getCurrentCompletionText());
            view.setContentDescription(TextUtils.join(",", recipientNames));
        } catch (Exception e) {
            // ignore error, this is completely for test
        }
    }

    public void setEnabled(boolean enabled) {
        mRecipientsAutoCompleteView.setEnabled(enabled);
    }

    public void setDropDownAnchor(int anchorId) {
        mRecipientsAutoCompleteView.setDropDownAnchor(anchorId);
    }

    public void setIsSingleRecipient(boolean isSingleRecipient) {
        mRecipientsAutoCompleteView.setIsSingleRecipient(isSingleRecipient);
    }

    public void clearRecipients() {
        mRecipientsAutoCompleteView.clearRecipients();
    }

    /**
     * Appends each given recipient as a token and keeps the ones already present.
     */
    public void setRecipients(List<BaseRecipient> recipients) {
        for (BaseRecipient recipient : recipients) {
            mRecipientsAutoCompleteView.addObject(recipient);
        }
    }

    public void addRecipient(BaseRecipient recipient) {
        mRecipientsAutoCompleteView.addObject(recipient);
    }

    public void removeRecipient(BaseRecipient recipient) {
        mRecipientsAutoCompleteView.removeObject(recipient);
    }

    /**
     * Deletes the last occurrence of the pending completion text. In "Ann, ab" with completion
     * "ab", lastIndexOf gives 5 and characters 5 to 7 are removed. If the text is not found,
     * nothing changes.
     */
    public void clearCompletionText() {
        String completionText = mRecipientsAutoCompleteView.getCurrentCompletionText();
        int startIndex = mRecipientsAutoCompleteView.getEditableText().toString()
                .lastIndexOf(completionText);
        if (startIndex != -1) {
            int endIndex = startIndex + completionText.length();
            mRecipientsAutoCompleteView.getEditableText().delete(startIndex, endIndex);
        }
    }

    /**
     * A threshold of 0 lets the drop-down show on focus. The group is appended to
     * mDropDownRecipients on every call, so repeated calls add it again.
     */
    public void handlePresetGroupRecipient(Group group) {
        mRecipientsAutoCompleteView.setThreshold(0); // Show the items on focus
        mSearchRecipientType = "parent_group";
        mLockedQuery = group.getName() + " (Parents)";
        mDropDownRecipients.add(group);
    }

    private void searchRecipients(String query) {
        List<BaseRecipient> recipients = new ArrayList<>();
        recipients.add(RecipientDropDownLoadingViewHolder.getLoadingUser());
        mAdapter.setRecipients(recipients);

        String searchQuery = query;
        if (mLockedQuery != null) {
            searchQuery = mLockedQuery;
        }
        // Suppose searches for "ab" and then "abc" get generations 1 and 2. A late reply to "ab"
        // carries 1, which no longer equals 2, so it is dropped.
        final int generation = ++mSearchGeneration;

        GetRecipientsRequest getRecipientsRequest = new GetRecipientsRequest(searchQuery,
                mSearchRecipientType, new NetworkCallback<List<BaseRecipient>>() {
            @Override
            public void onSuccess(List<BaseRecipient> data) {
                if (generation != mSearchGeneration) {
                    return;
                }
                // The extra recipients are appended to the received list itself, after the search
                // results.
                data.addAll(mDropDownRecipients);
                mAdapter.setRecipients(data);
            }

            @Override
            public void onError(NetworkError errnoObj) {
                if (generation != mSearchGeneration) {
                    return;
                }
                // An empty list replaces the loading row, so a failed search leaves the drop-down
                // with nothing in it.
                mAdapter.setRecipients(new ArrayList<>());
                LogUtil.e(errnoObj, () -> "Error searching recipients");
            }
        });

        getRecipientsRequest.addToQueue();
    }

}
