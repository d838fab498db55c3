/*
 * Drives a short list that shows one group member's details. getItemViewType maps fixed positions
 * to view types, and onCreateViewHolder turns those types into holders. Position 0 is a header
 * with the member's avatar, name and user type, read from the listener's GroupMembership at bind
 * time. Position 1 is the access role row, whose label and click handling depend on whether the
 * current user may change the member's role. The listener supplies the membership and receives
 * every click. updateCurrentMemberRole only swaps the stored role, so the caller must trigger a
 * rebind before the row shows the new value.
 */
package com.edmodo.app.page.group.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.common.view.SpacerViewHolder;
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder;
import com.edmodo.app.page.common.view.TextButtonNeutralViewHolder;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.group.permission.GroupUserPermissionManager;
import com.edmodo.app.page.group.role.Role;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * Base Class for Group member detail view
 */
public abstract class BaseGroupMemberDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. getItemViewType in this class returns only TYPE_MEMBER_ITEM, TYPE_SELECT_ITEM
     * and TYPE_UNKONW; the button and spacer types can be created but are never returned here.
     */
    static final int TYPE_MEMBER_ITEM = 0;
    static final int TYPE_SELECT_ITEM = 1;
    static final int TYPE_TEXT_BUTTON_NEGATIVE = 2;
    static final int TYPE_TEXT_BUTTON_NEUTRAL = 3;
    static final int TYPE_SPACER = 4;

    /**
     * Returned for any position not mapped below. onCreateViewHolder has no case for it, so it
     * falls to the default branch, which logs the error and builds an UnknownTypeViewHolder.
     */
    static final int TYPE_UNKONW = 404;

    /**
     * Fixed positions. onBindViewHolder switches on these position numbers, not on the view type,
     * so position and type must stay in step with getItemViewType.
     */
    private static final int POSITION_MEMBER_ITEM = 0;
    static final int POSITION_CHANGE_PERMISSION = 1;

    protected final int mGroupUserType;
    /**
     * Both roles can be replaced later, so they are not final. They feed the profile permission
     * check and the access role row.
     */
    protected Role mCurrentUserRole;
    protected Role mCurrentMemberRole;
    protected final BaseGroupMemberDetailAdapterListener mListener;

    /**
     * The member's User is not stored here; it is read from the listener on each bind, so
     * getGroupMembership must be ready before the first bind.
     */
    BaseGroupMemberDetailAdapter(@NonNull Role currentUserRole, @NonNull Role memberRole,
                                 int groupUserType, BaseGroupMemberDetailAdapterListener listener) {
        mCurrentUserRole = currentUserRole;
        mCurrentMemberRole = memberRole;
        mGroupUserType = groupUserType;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MEMBER_ITEM:
                return new GroupMemberHeaderViewHolder(ViewUtil.inflateView(GroupMemberHeaderViewHolder.LAYOUT_ID, parent));
            case TYPE_SELECT_ITEM:
                return new SelectItemViewHolder(ViewUtil.inflateView(SelectItemViewHolder.LAYOUT_ID, parent));
            case TYPE_TEXT_BUTTON_NEGATIVE:
                return new TextButtonNegativeViewHolder(ViewUtil.inflateView(TextButtonNegativeViewHolder.LAYOUT_ID, parent));
            case TYPE_TEXT_BUTTON_NEUTRAL:
                return new TextButtonNeutralViewHolder(ViewUtil.inflateView(TextButtonNeutralViewHolder.LAYOUT_ID, parent));
            case TYPE_SPACER:
                return new SpacerViewHolder(ViewUtil.inflateView(SpacerViewHolder.LAYOUT_ID, parent));
            // Unknown types are logged and given a placeholder holder instead of throwing.
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(
                        BaseGroupMemberDetailAdapter.class.getName() + " Invalid type: " + viewType));
                return new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only positions 0 and 1 are bound here; any other position gets no binding in this
        // method.
        switch (position) {
            case POSITION_MEMBER_ITEM:
                // A null User is allowed: the header then shows blank text and skips the avatar
                // load. The click lambda keeps this same reference.
                final User user = mListener.getGroupMembership().getUser();

                ((GroupMemberHeaderViewHolder) holder).setViews(
                        user,
                        view -> {
                            // The permission is checked when the header is tapped, not when it is
                            // bound, so it uses whatever mCurrentUserRole holds at tap time.
                            if (GroupUserPermissionManager.checkPermission(
                                    mCurrentUserRole, 1L)) {
                                mListener.onViewProfileClick(user);
                            }
                        }
                );
                break;
            case POSITION_CHANGE_PERMISSION:
                // One result drives three things: the label text, whether a click handler is set,
                // and whether the arrow shows.
                final boolean shouldChangePermission = GroupUserPermissionManager.shouldChangePermission(
                        mCurrentUserRole, mCurrentMemberRole);

                // The cast is valid only because getItemViewType maps position 1 to
                // TYPE_SELECT_ITEM, whose holder is a SelectItemViewHolder.
                final SelectItemViewHolder vh = (SelectItemViewHolder) holder;
                vh.setViews(
                        shouldChangePermission ? R.string.change_access_role : R.string.access_role,
                        getPermissionString(mCurrentMemberRole),
                        shouldChangePermission ? (v -> mListener.onChangePermissionClick()) : null
                );
                vh.setArrowVisable(shouldChangePermission);
                break;
        }

    }

    /**
     * A null role gives an empty string, so the row shows a blank value rather than failing.
     */
    String getPermissionString(Role memberRole) {

        final String permissionStr;
        if (memberRole == null) {
            permissionStr = "";
        } else {
            permissionStr = memberRole.getAccessRoleName();
        }

        return permissionStr;
    }

    /**
     * Only stores the role. The position 1 row keeps its old text until the adapter rebinds it,
     * for example through notifyItemChanged(POSITION_CHANGE_PERMISSION).
     */
    public void updateCurrentMemberRole(Role newCurrentMemberRole) {
        mCurrentMemberRole = newCurrentMemberRole;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case POSITION_MEMBER_ITEM:
                return TYPE_MEMBER_ITEM;
            case POSITION_CHANGE_PERMISSION:
                return TYPE_SELECT_ITEM;
            default:
                return TYPE_UNKONW;
        }
    }

    private static class GroupMemberHeaderViewHolder extends RecyclerView.ViewHolder {

        private final static int LAYOUT_ID = R.layout.group_member_header_item;

        private View mRootView;
        private ImageView mAvatarImageView;
        private TextView mNameTextView;
        private TextView mRoleTypeName;

        GroupMemberHeaderViewHolder(View itemView) {
            super(itemView);

            mRootView = itemView.findViewById(R.id.root_view);
            mAvatarImageView = (ImageView) itemView.findViewById(R.id.image_view_avatar);
            mNameTextView = (TextView) itemView.findViewById(R.id.text_view_name);
            mRoleTypeName = itemView.findViewById(R.id.tv_role_type_name);
        }

        /**
         * The click listener is set on the root view, so a tap anywhere on the header runs it.
         * With a null user the avatar load is skipped, and the name and user type are set to empty
         * strings.
         */
        private void setViews(final User user, View.OnClickListener listener) {

            mRootView.setOnClickListener(listener);

            if (user != null) {
                ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(), user.getLargeAvatar(), mAvatarImageView);
            }
            mNameTextView.setText(user != null ? user.getFormalName() : "");
            mRoleTypeName.setText(user != null ? User.getUserTypeLocalizedString(user.getUserType()) : "");
        }
    }

    /**
     * The host implements this to handle clicks and to supply the membership being shown. This
     * base class calls only onViewProfileClick, onChangePermissionClick and getGroupMembership.
     */
    public interface BaseGroupMemberDetailAdapterListener {
        void onViewProfileClick(@NonNull User user);

        void onInviteParentClick();

        void onChangePermissionClick();

        void onRemoveFromGroupClick();

        void onResetPasswordClick();

        @NonNull
        GroupMembership getGroupMembership();

    }

}
