/*
 * An Android Filter that drops every recipient in the client's ignored set and keeps the rest in
 * their original order; the typed constraint is never read. performFiltering builds the list on a
 * worker thread, and publishResults hands it to the client on the UI thread.
 */
package com.edmodo.app.page.stream.recipients.adapters;

import android.widget.Filter;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RecipientsDropDownFilter extends Filter {
    public static final int MIN_CHARS_REQUIRED = 3;

    private RecipientsFilterClient mClient;

    public RecipientsDropDownFilter(RecipientsFilterClient client) {
        mClient = client;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Do only filtering
        List<BaseRecipient> recipients = mClient.getRecipients();
        // Matching relies on BaseRecipient's equals and hashCode, because it is a Set lookup.
        Set<BaseRecipient> ignoredRecipients = mClient.getFilterIgnoredRecipients();
        List<BaseRecipient> filteredRecipients = new ArrayList<>();
        for (BaseRecipient recipient : recipients) {
            if (!ignoredRecipients.contains(recipient)) {
                filteredRecipients.add(recipient);
            }
        }

        FilterResults results = new FilterResults();
        results.count = filteredRecipients.size();
        results.values = filteredRecipients;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Set filtered recipients to adapter
        ArrayList<BaseRecipient> newFilteredRecipients =
                (ArrayList<BaseRecipient>) results.values;
        // The cast above holds because performFiltering always stores an ArrayList in values.
        mClient.setFilteredRecipients(newFilteredRecipients);
    }

    public interface RecipientsFilterClient {
        List<BaseRecipient> getRecipients();

        Set<BaseRecipient> getFilterIgnoredRecipients();

        void setFilteredRecipients(List<BaseRecipient> recipients);
    }
}
