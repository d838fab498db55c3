/*
 * Shows group settings as a fixed list of two rows: an "access" section header and a positive text
 * button. The button is filled by the inherited `onBindWithdrawButton` with the group and
 * listener. `getItemViewType` maps each position to a view type, and `onBindViewHolder` casts by
 * the same position, so the holders created for those types must match these casts.
 */
package com.edmodo.app.page.group.view;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.page.common.view.SectionHeaderViewHolder;
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder;

public class GroupSettingsMemberAdapter extends BaseGroupSettingsAdapter {
    /**
     * Each constant is both a row index and a `switch` case; `getItemCount` must stay in step with
     * them.
     */
    private static final int POSITION_ACCESS_HEADER = 0;
    private static final int POSITION_WITHDRAW_TEXT_BUTTON = 1;

    public GroupSettingsMemberAdapter(Group group, BaseGroupSettingsAdapterListener listener) {
        super(group, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any position other than the two constants binds nothing.
        switch (position) {
            case POSITION_ACCESS_HEADER:
                final SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) viewHolder;
                sectionHeaderViewHolder.setSectionName(R.string.label_access);
                break;
            case POSITION_WITHDRAW_TEXT_BUTTON:
                final TextButtonPositiveViewHolder textButtonPositiveViewHolder = (TextButtonPositiveViewHolder) viewHolder;
                onBindWithdrawButton(mGroup, textButtonPositiveViewHolder, mListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Must equal the number of position constants above.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case POSITION_ACCESS_HEADER:
                return TYPE_SECTION_HEADER;
            case POSITION_WITHDRAW_TEXT_BUTTON:
                return TYPE_TEXT_BUTTON_POSITIVE;
            default:
                // Reached only for positions outside 0–1, which the item count of 2 does not
                // produce.
                return TYPE_UNKNOWN;
        }
    }
}
