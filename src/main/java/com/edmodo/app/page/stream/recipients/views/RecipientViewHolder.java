/*
 * Binds one recipient row for a user, chat room or group. setRecipient stores the recipient and
 * its selected flag, then switches on the recipient type to fill the avatars or color strip and
 * the name, and finally sets the check control. A row tap posts a RecipientClicked event asking
 * for the opposite of the bound selection. When the check control is a ToggleButton, a tap on it
 * calls onSendClicked at most once per bind. The click handlers read mRecipient and mIsSelected,
 * so a row must be bound before it is tapped.
 */
package com.edmodo.app.page.stream.recipients.views;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.Edmodo;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.ChatRoomRecipient;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.stream.recipients.adapters.RecipientsListAdapter;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.page.profile.helper.StackedAvatarsLayoutManager;

import java.util.Collections;
import java.util.List;

public class RecipientViewHolder extends RecyclerView.ViewHolder {
    
    public static final int LAYOUT_ID = R.layout.recipient_item;
    public static final int SEND_TO_LAYOUT_ID = R.layout.send_to_recipient_item;

    private final RecipientsListAdapter.RecipientsListAdapterListener mListener;

    // Views
    private final TextView mGroupTitleTextView;
    private final ViewGroup mStackedAvatarsContainer;
    private final StackedAvatarsLayoutManager mStackedAvatarsLayoutManager;
    private final View mGroupColorView;
    private final View mRetractView;
    private final TextView mNameTextView;
    /**
     * Typed as Checkable because the layout may hold a CheckBox or a ToggleButton; the code
     * branches on the concrete class.
     */
    private final Checkable mSelectedCheckBox;

    private BaseRecipient mRecipient;
    /**
     * The selected state from the last bind; it is also set to true after a send, so further
     * toggle taps send nothing until the row is rebound.
     */
    private boolean mIsSelected;

    public RecipientViewHolder(View inItemView) {
        this(inItemView, inRecipient -> false);
    }

    /**
     * In single select a tap picks the recipient outright and the picked one leaves the list, so
     * the row shows no check box.
     */
    public RecipientViewHolder(View inItemView, RecipientsListAdapter.RecipientsListAdapterListener inListener,
            boolean inIsSingleSelect) {
        // Runs the full constructor first, so the check control is found before it is hidden.
        this(inItemView, inListener);
        if (inIsSingleSelect) {
            ((View) mSelectedCheckBox).setVisibility(View.GONE);
        }
    }

    public RecipientViewHolder(View inItemView, RecipientsListAdapter.RecipientsListAdapterListener inListener) {
        super(inItemView);

        mListener = inListener;

        mGroupTitleTextView = (TextView) inItemView.findViewById(R.id.tv_group_title);
        mStackedAvatarsContainer = inItemView.findViewById(R.id.stacked_avatars_container);
        mStackedAvatarsLayoutManager = new StackedAvatarsLayoutManager(mStackedAvatarsContainer);
        mGroupColorView = inItemView.findViewById(R.id.view_group_color);
        mRetractView = inItemView.findViewById(R.id.view_retract);
        mNameTextView = inItemView.findViewById(R.id.text_view_name);
        mSelectedCheckBox = inItemView.findViewById(R.id.check_box_selected);


        if (mSelectedCheckBox instanceof ToggleButton) {
            ((ToggleButton) mSelectedCheckBox).setOnClickListener((inView) -> {
                // ToggleButton flips its state before calling this listener, so this restores the
                // state from before the tap: an unchecked toggle becomes checked, is reset to
                // unchecked, and then the send below runs.
                mSelectedCheckBox.setChecked(!mSelectedCheckBox.isChecked()); // Reset state

                // Sends only from an unchecked toggle on an unselected row with a listener;
                // mIsSelected is set to true first, so repeated taps send once.
                if (!mSelectedCheckBox.isChecked() && mListener != null && !mIsSelected) {
                    mIsSelected = true;
                    mListener.onSendClicked(mRecipient);
                }
            });
        }

        inItemView.setOnClickListener((inView) -> {
            // Posts the requested new state, the opposite of the bound selection; nothing in the
            // row changes here.
            EventBusUtil.post(new SubscribeEvent.RecipientClicked(mRecipient, !mIsSelected));
        });
    }

    /**
     * Binds with no title (0 hides it), no retract marker and selectable group rows.
     */
    public void setRecipient(BaseRecipient inRecipient, boolean inIsSelected) {
        setRecipient(inRecipient, inIsSelected, 0);
    }

    public void setRecipient(BaseRecipient inRecipient, boolean inIsSelected, int inGroupTitleResId) {
        setRecipient(inRecipient, inIsSelected, inGroupTitleResId, false, true);
    }

    public void setRecipient(BaseRecipient inRecipient,
                             boolean inIsSelected,
                             int inGroupTitleResId,
                             boolean inRetractable,
                             boolean inIsSelectable) {
        mRecipient = inRecipient;
        mIsSelected = inIsSelected;

        if (inGroupTitleResId != 0) {
            mGroupTitleTextView.setText(inGroupTitleResId);
            mGroupTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mGroupTitleTextView.setVisibility(View.GONE);
        }

        int recipientType = mRecipient.getRecipientType();
        switch (recipientType) {
            case BaseRecipient.USER: { // User
                User user = (User) mRecipient;

                // A single avatar is passed with 0L as the second argument, where the chat-room
                // branch passes the current user id.
                mStackedAvatarsLayoutManager.setAvatars(Collections.singletonList(user),
                        0L);
                mStackedAvatarsContainer.setVisibility(View.VISIBLE);
                mGroupColorView.setVisibility(View.GONE);
                mNameTextView.setText(user.getFormalName());
                break;
            }

            case BaseRecipient.CHAT_ROOM: { // Chat room
                ChatRoomRecipient chatRoom = (ChatRoomRecipient) mRecipient;

                List<User> roomMembers = chatRoom.getMemberUsers();
                if (roomMembers != null) {
                    mStackedAvatarsLayoutManager.setAvatars(roomMembers, Session.getCurrentUserId());
                }
                mStackedAvatarsContainer.setVisibility(View.VISIBLE);
                mGroupColorView.setVisibility(View.GONE);
                mNameTextView.setText(chatRoom.getName());
                break;
            }

            case BaseRecipient.GROUP: { // Group
                Group group = (Group) mRecipient;

                mStackedAvatarsContainer.setVisibility(View.GONE);
                // Color.parseColor needs a string such as #RRGGBB and throws
                // IllegalArgumentException for anything it cannot parse.
                mGroupColorView.setBackgroundColor(Color.parseColor((group.getHexColor())));
                mGroupColorView.setVisibility(View.VISIBLE);
                mNameTextView.setText(group.getName());

                // Selectability applies only when the control is a CheckBox. An unselectable group
                // is grayed, its box is disabled and its row click is removed. The selectable
                // branch restores all three, which matters because holders are reused.
                if (mSelectedCheckBox instanceof CheckBox) {
                    if (!inIsSelectable) {
                        ((CheckBox)mSelectedCheckBox).setEnabled(false);
                        mNameTextView.setTextColor(Edmodo.getColorById(R.color.gray32));
                        itemView.setOnClickListener(null);
                    } else {
                        ((CheckBox)mSelectedCheckBox).setEnabled(true);
                        mNameTextView.setTextColor(Edmodo.getColorById(R.color.black));
                        itemView.setOnClickListener((inView) ->
                                EventBusUtil.post(new SubscribeEvent.RecipientClicked(mRecipient, !mIsSelected)));
                    }
                }

                // The retract marker shows only for small groups, and only when the caller asks
                // for it.
                if (inRetractable) {
                    mRetractView.setVisibility(group.isSmallGroup() ? View.VISIBLE : View.GONE);
                } else {
                    mRetractView.setVisibility(View.GONE);
                }

                break;
            }

            default: {
                // An unknown type is logged, not thrown, and the views keep what the previous bind
                // left, apart from the title and check state.
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid recipient type: " + recipientType));
                break;
            }
        }

        mSelectedCheckBox.setChecked(mIsSelected);
    }
}
