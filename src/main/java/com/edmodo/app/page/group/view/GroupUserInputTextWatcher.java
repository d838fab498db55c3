/*
 * Writes each edit of a name or description field into a Group as it is typed, then notifies the
 * listener given at construction.
 */
package com.edmodo.app.page.group.view;

import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.widget.base.TextWatcherAdapter;

public class GroupUserInputTextWatcher
    extends TextWatcherAdapter {

  /**
   * Target codes that choose which group field onTextChanged writes.
   */
  public static final int TARGET_NAME = 1;
  public static final int TARGET_DESCRIPTION = 2;

  private final Group mGroup;
  private final int mTarget;
  private final GroupUserInputTextWatcherListener mCallback;

  public GroupUserInputTextWatcher(Group group, int target, GroupUserInputTextWatcherListener callback) {
    mGroup = group;
    mTarget = target;
    mCallback = callback;
  }

  @Override
  public void onTextChanged(CharSequence cs, int start, int before, int count) {
    String inputValue = cs.toString();
    // Any target other than TARGET_DESCRIPTION, including TARGET_NAME, writes the title.
    if (mTarget == TARGET_DESCRIPTION) {
      mGroup.setDescription(inputValue);
    } else {
      mGroup.setTitle(inputValue);
    }
    mCallback.onGroupUserInputChange();
  }

  public interface GroupUserInputTextWatcherListener {
    void onGroupUserInputChange();
  }
}
