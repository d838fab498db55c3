/*
 * Lists group recipients and picks one of two comma-separated recipient-type filters by a flag.
 * newInstance stores the flag in the arguments under "owned_groups_only". onCreate reads it back
 * from the arguments on first creation, or from saved state after recreation. getRecipientType
 * then picks the filter that the base class sends with each page request.
 */
package com.edmodo.newpost.recipients;

import android.os.Bundle;

import com.seltadex.edmodo.R;

/**
 * {@link RecipientsFragment} that shows {@link com.edmodo.androidlibrary.datastructure.group.Group}
 * objects.
 */
public class GroupRecipientsFragment extends RecipientsFragment {

    private static final String TYPE_GROUP_AND_PARENT_GROUP = "group,parent_group";
    private static final String TYPE_OWNED_AND_CO_TEACHER_GROUP = "owner_group,co_teacher_group";

    private boolean mOwnedGroupsOnly;

    public static GroupRecipientsFragment newInstance(boolean hasOwnedGroupsOnly) {
        GroupRecipientsFragment fragment = new GroupRecipientsFragment();
        Bundle args = new Bundle();
        args.putBoolean("owned_groups_only", hasOwnedGroupsOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state takes priority over the arguments. If the arguments or the key
        // are missing, the flag stays false and the group and parent-group filter is used.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null && args.containsKey("owned_groups_only")) {
                mOwnedGroupsOnly = args.getBoolean("owned_groups_only");
            }
        } else {
            mOwnedGroupsOnly = savedInstanceState.getBoolean("owned_groups_only");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("owned_groups_only", mOwnedGroupsOnly);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getRecipientType() {
        return mOwnedGroupsOnly ? TYPE_OWNED_AND_CO_TEACHER_GROUP : TYPE_GROUP_AND_PARENT_GROUP;
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_groups;
    }

}
