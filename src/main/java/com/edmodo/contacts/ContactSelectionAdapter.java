package com.edmodo.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.Contact;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks which contacts are selected, keyed by Contact equality, separately from the displayed
 * list.
 */
public class ContactSelectionAdapter extends BaseRecyclerAdapter<Contact> {

    private final Set<Contact> mSelectedContacts = new HashSet<>();
    private final ContactSelectionAdapterListener mListener;

    public ContactSelectionAdapter(ContactSelectionAdapterListener listener) {
        super();
        mListener = listener;
    }

    /**
     * The live internal set is returned, so callers see later changes and may change it
     * themselves.
     */
    public Set<Contact> getSelectedContacts() {
        return mSelectedContacts;
    }

    /**
     * These only change the set; they do not refresh views or notify the listener.
     */
    public void addSelectedContact(Contact contact) {
        mSelectedContacts.add(contact);
    }

    public void removeSelectedContact(Contact contact) {
        mSelectedContacts.remove(contact);
    }

    public void selectAllContacts() {
        mSelectedContacts.clear();
        mSelectedContacts.addAll(getList());
        notifyDataSetChanged();
    }

    public void deselectAllContacts() {
        mSelectedContacts.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setList(List<? extends Contact> list) {
        // Selections are dropped whenever the list is replaced, so none refers to a contact no
        // longer shown.
        mSelectedContacts.clear();
        super.setList(list);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.contact_selection_item, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(getItem(position));
    }

    private final class ViewHolder extends RecyclerView.ViewHolder {

        private CheckedTextView mCheckedTextView;
        private View mView;

        ViewHolder(View view) {
            super(view);
            mCheckedTextView = view.findViewById(R.id.text_view_checked);
            mView = view;
        }

        public void setData(final Contact contact) {
            // A null contact shows empty names and cannot be selected.
            String firstName = "";
            String lastName = "";
            if (contact != null) {
                firstName = contact.getFirstName();
                lastName = contact.getLastName();
            }
            Context context = mView.getContext();
            String formalName = context.getString(R.string.formal_name_format, firstName, lastName);
            String nameFormatText;
            // Only the first email is shown, even when several exist.
            if (contact != null && contact.getEmails() != null &&
                contact.getEmails().isEmpty() == false) {
                // Email of the contact is available
                nameFormatText = context.getString(R.string.name_mail_format, formalName,
                                                   contact.getEmails().get(0).getAddress());
            } else {
                nameFormatText = formalName;
            }

            mCheckedTextView.setText(nameFormatText);
            mCheckedTextView.setChecked(mSelectedContacts.contains(contact));
            mCheckedTextView.setOnClickListener(view -> {
                if (contact != null) {
                    // Toggle first so that isChecked reflects the new state before the set is
                    // updated.
                    mCheckedTextView.toggle();
                    if (mCheckedTextView.isChecked()) {
                        addSelectedContact(contact);
                    } else {
                        removeSelectedContact(contact);
                    }
                    mListener.onContactSelectionChange();
                }
            });
        }
    }

    public interface ContactSelectionAdapterListener {

        void onContactSelectionChange();
    }
}
