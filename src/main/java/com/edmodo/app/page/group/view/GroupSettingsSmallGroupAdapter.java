/*
 * Builds the settings list for a small group from eight fixed rows: access header, withdraw
 * button, profile header, name input, advanced header, read-only switch, archive and delete
 * buttons. For owners every adapter position is raised by two before it is mapped to a row, and
 * getItemCount, getItemViewType and onBindViewHolder must all apply that same offset. Name edits
 * and switch changes go straight into mGroup and are reported through mListener.onGroupUpdated.
 */
package com.edmodo.app.page.group.view;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.page.common.view.SectionHeaderViewHolder;
import com.edmodo.app.page.common.view.SwitchItemViewHolder;
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder;
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder;
import com.edmodo.app.page.group.permission.GroupUserPermissionManager;
import com.edmodo.app.page.group.role.Role;
import com.edmodo.app.widget.base.TextWatcherAdapter;

public class GroupSettingsSmallGroupAdapter
    extends BaseGroupSettingsAdapter
    implements GroupUserInputTextWatcher.GroupUserInputTextWatcherListener {

  /**
   * Internal row indexes; adapter positions equal these for non-owners and are two lower for
   * owners.
   */
  private static final int POSITION_ACCESS_HEADER = 0;
  private static final int POSITION_WITHDRAW_BUTTON = 1;
  private static final int POSITION_PROFILE_HEADER = 2;
  private static final int POSITION_NAME_INPUT = 3;
  private static final int POSITION_ADVANCED_HEADER = 4;
  private static final int POSITION_READ_ONLY_SWITCH = 5;
  private static final int POSITION_ARCHIVE_BUTTON = 6;
  private static final int POSITION_DELETE_BUTTON = 7;
  private static final int POSITION_END = 8;

  /**
   * Viewer's role, used for the owner offset and the permission checks on the row count.
   */
  private final Role mCurrentMemberRole;

  public GroupSettingsSmallGroupAdapter(final Group group,
                                        final Role currentMemberRole,
                                        final BaseGroupSettingsAdapterListener listener) {
    super(group, listener);

    mCurrentMemberRole = currentMemberRole;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Example: for an owner, adapter position 0 becomes internal 2, the profile header, and
    // position 3 becomes 5, the read-only switch.
    int positionInternal = position;
    // Owners skip the access header and withdraw button
    if (GroupUserPermissionManager.isOwner(mCurrentMemberRole)) {
      positionInternal += 2;
    }

    switch (positionInternal) {
      case POSITION_ACCESS_HEADER:
        ((SectionHeaderViewHolder) holder).setSectionName(R.string.label_access);
        break;
      case POSITION_WITHDRAW_BUTTON:
        // Reached only by non-owners, since the offset moves owners past this index.
        onBindWithdrawButton(mGroup, (TextButtonPositiveViewHolder) holder, mListener);
        break;
      case POSITION_PROFILE_HEADER:
        ((SectionHeaderViewHolder) holder).setSectionName(R.string.profile);
        break;
      case POSITION_NAME_INPUT:
        TextWatcherAdapter textWatcher = new GroupUserInputTextWatcher(mGroup,
            GroupUserInputTextWatcher.TARGET_NAME, this);
        ((LabelEditTextViewHolder) holder).setViews(R.string.name, mGroup.getName(), textWatcher);
        break;
      case POSITION_ADVANCED_HEADER:
        ((SectionHeaderViewHolder) holder).setSectionName(R.string.advanced);
        break;
      case POSITION_READ_ONLY_SWITCH:
        // A membership type value of 1 shows the switch as on; toggling writes the read-only or
        // read-write string and reports the update.
        boolean readOnlySwitchIsOn =
            mGroup.getDefaultMembershipTypeInt() == 1;
        int readOnlySwitchLabel = R.string.read_only_setting;
        ((SwitchItemViewHolder) holder).setViews(readOnlySwitchLabel, readOnlySwitchIsOn,
            (view, isChecked) -> {
              if (isChecked) {
                mGroup.setDefaultMembershipType("read_only_member");
              } else {
                mGroup.setDefaultMembershipType("read_write_member");
              }
              mListener.onGroupUpdated();
            });
        break;
      case POSITION_ARCHIVE_BUTTON:
        onBindArchiveButton(mGroup, (TextButtonPositiveViewHolder) holder, mListener);
        break;
      case POSITION_DELETE_BUTTON:
        onBindDeleteButton(mGroup, (TextButtonNegativeViewHolder) holder, mListener);
        break;
    }
  }

  /**
   * Example: an owner passing both permission checks gets 8 - 2 = 6 rows, adapter positions 0 to
   * 5, which map to internal rows 2 to 7.
   */
  @Override
  public int getItemCount() {
    // Owners skip the access header and withdraw button, so the count drops by the offset of 2.
    int count = POSITION_END;
    if (GroupUserPermissionManager.isOwner(mCurrentMemberRole)) {
      count -= 2;
    }
    // Trailing rows are dropped for each permission the role lacks
    if (!GroupUserPermissionManager.checkPermission(mCurrentMemberRole, 1024L)) {
      count--;
    }
    if (!GroupUserPermissionManager.checkPermission(mCurrentMemberRole, 2048L)) {
      count--;
    }
    return count;
  }

  @Override
  public int getItemViewType(int position) {
    int result = TYPE_UNKNOWN;
    int positionInternal = position;
    // Same offset as in onBindViewHolder; if the two differ, the holder casts there fail.
    if (GroupUserPermissionManager.isOwner(mCurrentMemberRole)) {
      positionInternal += 2;
    }
    switch (positionInternal) {
      case POSITION_PROFILE_HEADER:
      case POSITION_ACCESS_HEADER:
      case POSITION_ADVANCED_HEADER:
        result = TYPE_SECTION_HEADER;
        break;
      case POSITION_WITHDRAW_BUTTON:
      case POSITION_ARCHIVE_BUTTON:
        result = TYPE_TEXT_BUTTON_POSITIVE;
        break;
      case POSITION_NAME_INPUT:
        result = TYPE_TEXT_INPUT;
        break;
      case POSITION_READ_ONLY_SWITCH:
        result = TYPE_SWITCH;
        break;
      case POSITION_DELETE_BUTTON:
        result = TYPE_TEXT_BUTTON_NEGATIVE;
        break;
    }
    return result;
  }

  /**
   * Called by the name watcher after it has written the new text into mGroup.
   */
  @Override
  public void onGroupUserInputChange() {
    mListener.onGroupUpdated();
  }
}
