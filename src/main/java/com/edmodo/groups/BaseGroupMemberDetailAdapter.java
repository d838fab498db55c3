/*
 * Base adapter for a group member's detail screen with rows fixed by position: position 0 is a
 * header with avatar, name and localized user type, and position 1 is the access-role row. Any
 * other position reports type 404, for which onCreateViewHolder logs an error and returns an
 * UnknownTypeViewHolder, and onBindViewHolder binds nothing. Button and spacer types can be
 * inflated, but this class's getItemViewType never returns them. Both rows read the current user's
 * role and the member's role through GroupUserPermissionManager to decide whether profile clicks
 * and role changes are allowed.
 */
package com.edmodo.groups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.permission.ViewPermissionGroup;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.SelectItemViewHolder;
import com.edmodo.androidlibrary.views.SpacerViewHolder;
import com.edmodo.androidlibrary.views.TextButtonNegativeViewHolder;
import com.edmodo.androidlibrary.views.TextButtonNeutralViewHolder;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

abstract class BaseGroupMemberDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids matched in onCreateViewHolder; 404 marks any position this class does not map.
     */
    static final int TYPE_MEMBER_ITEM = 0;
    static final int TYPE_SELECT_ITEM = 1;
    static final int TYPE_TEXT_BUTTON_NEGATIVE = 2;
    static final int TYPE_TEXT_BUTTON_NEUTRAL = 3;
    static final int TYPE_SPACER = 4;
    static final int TYPE_UNKONW = 404;

    /**
     * Fixed row positions, used both by getItemViewType and by onBindViewHolder.
     */
    private static final int POSITION_MEMBER_ITEM = 0;
    private static final int POSITION_CHANGE_PERMISSION = 1;

    private static class GroupMemberHeaderViewHolder extends RecyclerView.ViewHolder {
        private static final int LAYOUT_ID = R.layout.group_member_header_item;

        private View mRootView;
        private ImageView mAvatarImageView;
        private TextView mNameTextView;
        private TextView mRoleTypeName;

        GroupMemberHeaderViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.root_view);
            mAvatarImageView = (ImageView) itemView.findViewById(R.id.image_view_avatar);
            mNameTextView = (TextView) itemView.findViewById(R.id.text_view_name);
            mRoleTypeName = (TextView) itemView.findViewById(R.id.tv_role_type_name);
        }

        /**
         * The click listener is set even when member is null; name and role text become "" and no
         * avatar load starts.
         */
        private void setViews(User member, View.OnClickListener viewProfileButtonOnClickListener) {
            mRootView.setOnClickListener(viewProfileButtonOnClickListener);

            if (member != null) {
                ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(),
                        member.getLargeAvatar(),
                        mAvatarImageView);
            }

            mNameTextView.setText(member != null ? member.getFormalName() : "");
            mRoleTypeName.setText(member != null ? User.getUserTypeLocalizedString(member.getUserType()) : "");
        }
    }

    /**
     * The listener supplies the membership shown in the header and receives every row action.
     */
    interface BaseGroupMemberDetailAdapterListener {
        void onViewProfileClick(User user);
        void onChangePermissionClick();
        void onResetPasswordClick();
        void onRemoveFromGroupClick();
        void onInviteParentClick();
        GroupMembership getGroupMembership();
    }

    protected final int mGroupUserType;
    /**
     * Both roles may be null; getPermissionString turns a null member role into "".
     */
    protected Role mCurrentUserRole;
    protected Role mCurrentMemberRole;
    protected final BaseGroupMemberDetailAdapterListener mListener;

    BaseGroupMemberDetailAdapter(
            Role currentUserRole,
            Role currentMemberRole,
            int userType,
            BaseGroupMemberDetailAdapterListener listener) {
        mCurrentUserRole = currentUserRole;
        mCurrentMemberRole = currentMemberRole;
        mGroupUserType = userType;
        mListener = listener;
    }

    /**
     * The holder returned must match the cast in onBindViewHolder for the same position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_MEMBER_ITEM:
                view = ViewUtil.inflateView(GroupMemberHeaderViewHolder.LAYOUT_ID, parent);
                return new GroupMemberHeaderViewHolder(view);
            case TYPE_SELECT_ITEM:
                view = ViewUtil.inflateView(SelectItemViewHolder.LAYOUT_ID, parent);
                return new SelectItemViewHolder(view);
            case TYPE_TEXT_BUTTON_NEGATIVE:
                view = ViewUtil.inflateView(TextButtonNegativeViewHolder.LAYOUT_ID, parent);
                return new TextButtonNegativeViewHolder(view);
            case TYPE_TEXT_BUTTON_NEUTRAL:
                view = ViewUtil.inflateView(TextButtonNeutralViewHolder.LAYOUT_ID, parent);
                return new TextButtonNeutralViewHolder(view);
            case TYPE_SPACER:
                view = ViewUtil.inflateView(SpacerViewHolder.LAYOUT_ID, parent);
                return new SpacerViewHolder(view);
            default:
                // An unknown type is logged, not thrown, and gets a placeholder view so the list
                // keeps drawing.
                IllegalArgumentException e = new IllegalArgumentException(
                        BaseGroupMemberDetailAdapter.class.getName() +
                        " Invalid type: " + viewType);
                ExceptionLogUtil.log(e);
                return new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding goes by position, not holder type; the casts hold only while getItemViewType
        // maps the same positions.
        switch (position) {
            case POSITION_MEMBER_ITEM:
                // The membership is fetched at bind time, so each rebind shows the listener's
                // current user.
                User user = mListener.getGroupMembership().getUser();
                GroupMemberHeaderViewHolder memberHeaderViewHolder = (GroupMemberHeaderViewHolder) holder;
                memberHeaderViewHolder.setViews(user, v -> {
                    // Permission is checked at click time with the current user's role; without
                    // PV_VIEW_PROFILE the tap does nothing.
                    if (GroupUserPermissionManager.checkPermission(mCurrentUserRole, ViewPermissionGroup.PV_VIEW_PROFILE)) {
                        mListener.onViewProfileClick(user);
                    }
                });
                break;
            case POSITION_CHANGE_PERMISSION:
                // When false, for example when the roles forbid a change, the row shows
                // access_role, has no click listener and hides the arrow.
                boolean shouldChangePermission = GroupUserPermissionManager.shouldChangePermission(mCurrentUserRole, mCurrentMemberRole);
                SelectItemViewHolder selectItemViewHolder = (SelectItemViewHolder) holder;
                selectItemViewHolder.setViews(
                        shouldChangePermission ? com.edmodo.androidlibrary.R.string.change_access_role
                                : com.edmodo.androidlibrary.R.string.access_role,
                        getPermissionString(mCurrentMemberRole),
                        shouldChangePermission
                        ? (View.OnClickListener) v -> mListener.onChangePermissionClick()
                        : null);
                selectItemViewHolder.setArrowVisable(shouldChangePermission);
                break;
        }
    }

    /**
     * A null role gives "" so the row still binds with empty text.
     */
    private String getPermissionString(Role role) {
        if (role == null) {
            return "";
        }

        return role.getAccessRoleName();
    }

    /**
     * Only stores the role; the row keeps its old text until the caller notifies the adapter.
     */
    protected void updateCurrentMemberRole(Role currentMemberRole) {
        mCurrentMemberRole = currentMemberRole;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past 1 fall to the unknown type.
        switch (position) {
            case POSITION_MEMBER_ITEM:
                return TYPE_MEMBER_ITEM;
            case POSITION_CHANGE_PERMISSION:
                return TYPE_SELECT_ITEM;
            default:
                return TYPE_UNKONW;
        }
    }

}
