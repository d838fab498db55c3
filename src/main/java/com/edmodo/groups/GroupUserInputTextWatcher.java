package com.edmodo.groups;

import androidx.annotation.NonNull;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.widget.base.TextWatcherAdapter;

/**
 * {@link android.text.TextWatcher} that sets the {@link Group} information based on user's input.
 */

public class GroupUserInputTextWatcher extends TextWatcherAdapter {
    /**
     * Any target other than TARGET_DESCRIPTION writes the title, so unknown values act like
     * TARGET_NAME.
     */
    public static final int TARGET_NAME = 1;
    public static final int TARGET_DESCRIPTION = 2;

    private final Group mGroup;
    private final int mTarget;
    private final GroupUserInputTextWatcherListener mCallback;

    public interface GroupUserInputTextWatcherListener {
        void onGroupUserInputChange();
    }

    /**
     * @param group the Group to modify
     * @param target TARGET_NAME or TARGET_DESCRIPTION, to specify which field in Group to modify
     * @param callback the GroupUserInputTextWatcherListener.
     */
    public GroupUserInputTextWatcher(@NonNull Group group, int target, @NonNull GroupUserInputTextWatcherListener callback) {
        mGroup = group;
        mTarget = target;
        mCallback = callback;
    }

    /**
     * Writes each change into the shared Group at once, then notifies, so the listener sees the
     * updated value.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String input = charSequence.toString();
        if (mTarget == TARGET_DESCRIPTION) {
            mGroup.setDescription(input);
        } else {
            mGroup.setTitle(input);
        }

        mCallback.onGroupUserInputChange();
    }
}
