/*
 * Lists recipients in a RecyclerView, either for picking them or for a send-to list; mType, fixed
 * at construction, picks the layout and the section-title rule. Each bind asks the listener
 * whether the item is selected and, for groups, works out from mSelectMode whether the row is
 * enabled. A title is added where the item's kind differs from the row before it. setSelectMode
 * affects only later binds, since it triggers no refresh.
 */
package com.edmodo.app.page.stream.recipients.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.group.permission.GroupUserPermissionManager;
import com.edmodo.app.page.group.role.Role;
import com.edmodo.app.page.stream.recipients.views.RecipientViewHolder;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class RecipientsListAdapter extends BaseRecyclerAdapter<BaseRecipient> {

    public static final int TYPE_SELECT_RECIPIENT = 1;

    public static final int TYPE_SEND_POST = 2;

    public static final int MODE_DEFAULT = 0;

    public static final int MODE_OWNER_COTEACHER = 1;

    public static final int MODE_REGULAR_TEACHER = 2;

    private final RecipientsListAdapterListener mListener;

    private final int mType;
    private boolean mIsSingleSelect;
    private int mSelectMode = MODE_DEFAULT;

    public RecipientsListAdapter(RecipientsListAdapterListener listener, boolean singleSelect) {
        this(listener, TYPE_SELECT_RECIPIENT, singleSelect);
    }

    public RecipientsListAdapter(RecipientsListAdapterListener listener,
            int type,
            boolean singleSelect) {
        mListener = listener;
        mType = type;
        mIsSingleSelect = singleSelect;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        RecipientViewHolder holder;

        if (mType == TYPE_SELECT_RECIPIENT) {
            inflatedView = ViewUtil.inflateView(RecipientViewHolder.LAYOUT_ID, parent);
            holder = new RecipientViewHolder(inflatedView, mListener, mIsSingleSelect);
        } else {
            inflatedView = ViewUtil.inflateView(RecipientViewHolder.SEND_TO_LAYOUT_ID, parent);
            holder = new RecipientViewHolder(inflatedView, mListener, mIsSingleSelect);
        }

        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecipient item = getItem(position);
        // getGroupTitle treats a null preceding item as the first row and gives it a title.
        BaseRecipient precedingItem = getItem(position - 1);

        int title = getGroupTitle(precedingItem, item);
        boolean selected = mListener.isRecipientSelected(item);
        boolean enabled = true;
        if (item instanceof Group) {
            // In owner/co-teacher mode only groups where the user holds either role are enabled.
            // In regular-teacher mode a group is enabled only if it is already selected. Non-group
            // items are always enabled.
            if (mSelectMode == MODE_OWNER_COTEACHER) {
                Role role = ((Group) item).getGroupUserRole();
                enabled = GroupUserPermissionManager.isOwner(role) || GroupUserPermissionManager
                        .isCoTeacher(role);
            }
            else if (mSelectMode == MODE_REGULAR_TEACHER) {
                enabled = selected;
            }
        }

        ((RecipientViewHolder) holder).setRecipient(item, selected, title, true, enabled);
    }

    private int getGroupTitle(BaseRecipient preceding, BaseRecipient item) {
        if (mType == TYPE_SEND_POST) {
            // On the send-to list a title appears wherever the class changes. For users followed
            // by groups, the first user gets "people" and the first group gets "groups"; any class
            // other than User gets the groups title.
            if (preceding == null || item.getClass() != preceding.getClass()) {
                if (item.getClass() == User.class) {
                    return R.string.people;
                } else {
                    return R.string.groups;
                }
            }
        } else {
            if (item instanceof Group) {
                // When picking, only groups get titles: on the first row, or when the preceding
                // group has a different user type. For a User followed by a Group, the preceding
                // check fails and 0 is returned, so no title is shown.
                if (preceding == null ||
                        (preceding instanceof Group &&
                                ((Group) preceding).getGroupUserTypeInt() !=
                                        ((Group) item).getGroupUserTypeInt())) {
                    return ((Group) item).orClassRes(R.string.groups);
                }
            }
        }

        // 0 means no section title for this row.
        return 0;
    }

    public int getSelectMode() {
        return mSelectMode;
    }

    public void setSelectMode(int mode) {
        mSelectMode = mode;
    }

    public interface RecipientsListAdapterListener {
        boolean isRecipientSelected(BaseRecipient recipient);

        /**
         * This is an empty default, so listeners that only report selection need not handle send
         * clicks.
         */
        default void onSendClicked(BaseRecipient recipient) {
        }
    }
}
