/*
 * Offers two fixed choices, class and group, as text-with-arrow rows, and reports the tapped one
 * through the listener. Items are plain integers, 0 for class and 1 for group, and each row's
 * click passes its integer back.
 */
package com.edmodo.groups;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.TextArrowViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link BaseRecyclerAdapter} to display GROUP or CLASS to create a group.
 */

class GroupUserTypeAdapter extends BaseRecyclerAdapter<Integer> {
    interface GroupUserTypeAdapterListener {
        void onGroupUserTypeClick(int userType);
    }

    private GroupUserTypeAdapterListener mListener;

    /**
     * The two entries are set once here, so the list never changes after construction.
     */
    GroupUserTypeAdapter(@NonNull GroupUserTypeAdapterListener listener) {
        mListener = listener;
        List<Integer> userTypes = new ArrayList<>();
        // 0 = class, 1 = group
        userTypes.add(0);
        userTypes.add(1);
        setList(userTypes);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new TextArrowViewHolder(ViewUtil.inflateView(TextArrowViewHolder.LAYOUT_ID, parent));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Integer userType = getItem(position);
        // A null item is treated as 0, the class choice.
        if (userType == null) {
            userType = 0;
        }

        // A final copy is needed because the click lambda captures it.
        final int finalUserType = userType;
        // Any value other than 1 gets the class title, so 0 and unexpected values look the same.
        int titleResId = (finalUserType == 1) ? R.string.group_user_type_group : R.string.group_user_type_class;
        TextArrowViewHolder textArrowViewHolder = (TextArrowViewHolder) viewHolder;
        textArrowViewHolder.setText(titleResId, view -> mListener.onGroupUserTypeClick(finalUserType));
    }
}
