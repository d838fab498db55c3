/*
 * Lists only teacher-type groups: the base fragment's search, paging and selection sync run with
 * the recipient type fixed to teacher_group, and this class adds only the title and empty-list
 * text.
 */
package com.edmodo.androidlibrary.recipients;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment will display groups.
 *
 * <p>It is used by the {@link SelectRecipientsActivity} to allow user to select recipients with a
 * inputted query string.</p>
 */
public class GroupRecipientsListFragment extends BaseRecipientsListFragment {

    /**
     * Builds the arguments under the keys the base onCreate reads. The list must be an ArrayList
     * for the cast, and its items must be Parcelable.
     */
    public static GroupRecipientsListFragment newInstance(List<BaseRecipient> recipients,
                                                          boolean isSingleSelect) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("recipients",
                (ArrayList<? extends Parcelable>) recipients);
        args.putBoolean("single_select", isSingleSelect);

        GroupRecipientsListFragment fragment = new GroupRecipientsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.groups);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_groups);
    }

    @NonNull
    @Override
    protected String getRecipientType() {
        // Passed to every recipients request as the type filter.
        return "teacher_group";
    }
}
