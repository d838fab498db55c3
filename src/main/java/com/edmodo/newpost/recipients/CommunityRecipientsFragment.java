/*
 * Lists community-type recipients by asking the shared recipient request for the combined subject
 * community, school and district types, and names the empty-state string shown when none come
 * back.
 */
package com.edmodo.newpost.recipients;

import com.seltadex.edmodo.R;

/**
 * {@link RecipientsFragment} that shows {@link com.edmodo.androidlibrary.datastructure.Community}
 * objects.
 */
public class CommunityRecipientsFragment extends RecipientsFragment {

    @Override
    protected String getRecipientType() {
        return "subject_community,school,district";
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_communities;
    }

}
