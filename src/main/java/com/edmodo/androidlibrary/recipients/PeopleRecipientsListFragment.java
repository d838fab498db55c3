/*
 * Builds the people list screen for choosing recipients. The factory packs the share type, the
 * current selection and the single-select flag into the fragment arguments. The overrides supply
 * the title, the empty-list text and a recipient type string chosen from the stored share type.
 */
package com.edmodo.androidlibrary.recipients;

import android.os.Bundle;
import android.os.Parcelable;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

import java.util.ArrayList;
import java.util.List;

public class PeopleRecipientsListFragment extends BaseRecipientsListFragment {

    public static PeopleRecipientsListFragment newInstance(
            List<BaseRecipient> userRecipients, boolean isSingleSelect) {
        // Uses PEOPLE as the share type, so getRecipientType returns "user" for fragments built
        // this way.
        return newInstance(ShareType.PEOPLE, userRecipients, isSingleSelect);
    }

    public static PeopleRecipientsListFragment newInstance(ShareType shareType,
            List<BaseRecipient> userRecipients,
            boolean isSingleSelect) {
        Bundle args = new Bundle();
        args.putSerializable("share_type", shareType);
        // The runtime cast needs the caller's list to be an ArrayList, or it throws
        // ClassCastException.
        args.putParcelableArrayList("recipients", (ArrayList<? extends Parcelable>) userRecipients);
        args.putBoolean("single_select", isSingleSelect);

        PeopleRecipientsListFragment fragment = new PeopleRecipientsListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_select_students);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_user_recipients);
    }

    @Override
    protected String getRecipientType() {
        // Only PEOPLE_STUDENTS gives "student_user". Missing arguments, PEOPLE, or any other share
        // type fall through to "user".
        if (getArguments() != null
                && getArguments().getSerializable("share_type") == ShareType.PEOPLE_STUDENTS) {
            return "student_user";
        }
        return "user";
    }

}
