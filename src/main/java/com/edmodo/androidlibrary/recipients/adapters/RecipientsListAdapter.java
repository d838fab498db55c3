package com.edmodo.androidlibrary.recipients.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.app.page.stream.recipients.views.RecipientViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Adapter to list groups for selection.
 */
public class RecipientsListAdapter extends BaseRecyclerAdapter<BaseRecipient> {

    public static final int TYPE_SELECT_RECIPIENT = 1;
    public static final int TYPE_SEND_POST = 2;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_OWNER_COTEACHER = 1;
    public static final int MODE_REGULAR_TEACHER = 2;

    private final RecipientsListAdapterListener mListener;
    private int mSelectMode = MODE_DEFAULT;
    private final int mType;

    /**
     * @param listener Listener to help determine whether {@link BaseRecipient} is selected.
     */
    public RecipientsListAdapter(RecipientsListAdapterListener listener) {
        this(listener, TYPE_SELECT_RECIPIENT);
    }

    /**
     * @param listener Listener to help determine whether {@link BaseRecipient} is selected.
     * @param type Adapter type.
     */
    public RecipientsListAdapter(RecipientsListAdapterListener listener, int type) {
        mListener = listener;
        mType = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent,
                                                             int viewType) {

        if (mType == TYPE_SELECT_RECIPIENT) {
            return new RecipientViewHolder(
                    ViewUtil.inflateView(RecipientViewHolder.LAYOUT_ID, parent), mListener);

        } else {
            return new RecipientViewHolder(
                    ViewUtil.inflateView(RecipientViewHolder.SEND_TO_LAYOUT_ID, parent),
                    mListener);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder,
                                        int position) {

        BaseRecipient recipient = getItem(position);
        // At position 0 this asks for position -1; getGroupTitle treats a null previous item as
        // the first row and shows a title.
        BaseRecipient previousRecipient = getItem(position - 1);
        int groupTitleRes = getGroupTitle(previousRecipient, recipient);
        boolean isSelected = mListener.isRecipientSelected(recipient);
        boolean enabled = true;

        if (recipient instanceof Group) {
            if (mSelectMode == MODE_OWNER_COTEACHER) {
                Role role = ((Group) recipient).getGroupUserRole();

                // Only owners and co-teachers may pick a group in this mode; every other role is
                // shown disabled.
                if (GroupUserPermissionManager.isOwner(role) ||
                        GroupUserPermissionManager.isCoTeacher(role)) {
                    enabled = true;

                } else {
                    enabled = false;
                }

            } else if (mSelectMode == MODE_REGULAR_TEACHER) {
                // In this mode only groups that are already selected stay enabled, so the user can
                // unselect but not add.
                enabled = isSelected;
            }
        }

        ((RecipientViewHolder) viewHolder)
                .setRecipient(recipient, isSelected, groupTitleRes, true, enabled);
    }

    /**
     * @param previous Previous {@link BaseRecipient}.
     * @param current Current {@link BaseRecipient}.
     * @return Group title resId.
     */
    private int getGroupTitle(BaseRecipient previous, BaseRecipient current) {
        // Send-post lists put a title at each change of recipient class, for example User then
        // Group gives "people" then "groups".
        if (mType == TYPE_SEND_POST) {
            if (previous != null && previous.getClass() == current.getClass()) {
                return 0;

            } else if (current.getClass() == User.class) {
                return R.string.people;

            } else {
                return R.string.groups;
            }

        }

        // Outside send-post mode, only groups get titles; users never do.
        if (!(current instanceof Group)) {
            return 0;
        }

        if (previous != null) {
            if (!(previous instanceof Group)) {
                return 0;
            }

            int previousType = ((Group) previous).getGroupUserTypeInt();
            int actualType = ((Group) current).getGroupUserTypeInt();

            // Consecutive groups with the same user type share one title; a title appears only
            // where the type changes.
            if (previousType == actualType) {
                return 0;
            }
        }

        return ((Group) current).orClassRes(R.string.groups);
    }

    /**
     * Selected mode can limit what groups can be selected.
     *
     * @param mode See {@link #MODE_DEFAULT}, {@link #MODE_OWNER_COTEACHER} and
     *             {@link #MODE_REGULAR_TEACHER}.
     */
    public void setSelectMode(int mode) {
        mSelectMode = mode;
    }

    public int getSelectMode() {
        return mSelectMode;
    }

    public interface RecipientsListAdapterListener
            extends com.edmodo.app.page.stream.recipients.adapters.RecipientsListAdapter.RecipientsListAdapterListener {

        /**
         * Checks if the specified {@link BaseRecipient} is selected.
         *
         * @param recipient {@link BaseRecipient} to check.
         * @return true if the specified recipient is selected; false otherwise.
         */
        boolean isRecipientSelected(BaseRecipient recipient);

        /**
         * Called when send button is clicked.
         *
         * @param recipient {@link BaseRecipient} for which send was clicked.
         */
        default void onSendClicked(BaseRecipient recipient) {}
    }
}
