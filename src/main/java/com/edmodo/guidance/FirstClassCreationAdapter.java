/*
 * Drives the first-class form as a fixed list of rows: name input, subject selection, an optional
 * sub-subject row, and grade level selection. getItemViewType maps row positions to view types,
 * and the row count depends on whether a parent subject is set, so the sub-subject row exists only
 * while one is. Subject changes arrive through updateParentSubject and updateSubject, which
 * refresh or insert the matching row. Name edits are reported through a text watcher and forwarded
 * to the listener's onGroupUpdated.
 */
package com.edmodo.guidance;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.GroupSubject;
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.LabelBorderInputViewHolder;
import com.edmodo.androidlibrary.views.LabelBorderSelectionViewHolder;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.groups.BaseGroupSettingsAdapter;
import com.edmodo.groups.GroupGradeLevelViewHolder;
import com.edmodo.groups.GroupUserInputTextWatcher;
import com.seltadex.edmodo.R;

/**
 * 创建第一个班级的Adapater.
 */

public final class FirstClassCreationAdapter extends BaseGroupSettingsAdapter implements GroupUserInputTextWatcher.GroupUserInputTextWatcherListener {

    private static final int POSITION_NAME_INPUT = 0;
    private static final int POSITION_SUBJECT_SELECTION = 1;
    private static final int POSITION_SUB_SUBJECT_SELECTION = 2;
    private static final int POSITION_GRADE_SELECTION = 3;

    protected static final int TYPE_SELECT_SUB_ITEM = 7;

    /**
     * Tracks whether the sub-subject row is already in the list, so updateSubject inserts it once
     * and afterwards only refreshes it.
     */
    private boolean hasParent = false;

    protected FirstClassCreationAdapter(Group group, GroupSubject parentSubject, GroupMetadata groupMetadata, BaseGroupSettingsAdapterListener listener) {
        super(group, listener);
        mParentSubject = parentSubject;
        // 检查是否已有父科目
        hasParent = mParentSubject != null;
        mGroupMetadata = groupMetadata;
        mapSubSubjects();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types: 3 is name input, 4 subject selection, 6 grade level and 7 the sub-subject
        // row without click handling; any other type gets a section header.
        switch (viewType) {
            case 6: // 年级选择
                return new GroupGradeLevelViewHolder(ViewUtil.inflateView(R.layout.group_grade_level_selection_item, parent));
            case 3: // 名称输入
                return new LabelBorderInputViewHolder(ViewUtil.inflateView(LabelBorderInputViewHolder.LAYOUT_ID, parent));
            case 4: // 科目选择
                return new LabelBorderSelectionViewHolder(ViewUtil.inflateView(LabelBorderSelectionViewHolder.LAYOUT_ID, parent), View.VISIBLE);
            case TYPE_SELECT_SUB_ITEM:
                return new LabelBorderSelectionViewHolder(ViewUtil.inflateView(LabelBorderSelectionViewHolder.LAYOUT_ID, parent), View.GONE);
            default:
                return new SectionHeaderViewHolder(ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 6: // 年级选择
                GroupGradeLevelViewHolder gradeViewHolder = (GroupGradeLevelViewHolder) holder;
                gradeViewHolder.setGradeLevel(mGroupMetadata, mGroup, mListener);
                break;
            case 3: // 名称输入
                // The watcher writes name edits into mGroup and calls back onGroupUserInputChange
                // on this adapter.
                LabelBorderInputViewHolder nameViewHolder = (LabelBorderInputViewHolder) holder;
                // Watcher订阅类的名称修改
                nameViewHolder.setViews(R.string.class_name, mGroup.getName(),
                        new GroupUserInputTextWatcher(mGroup, 1, this));
                break;
            case 4: // 科目选择
                LabelBorderSelectionViewHolder subjectViewHolder = (LabelBorderSelectionViewHolder) holder;
                // Tapping the subject row asks the listener to open subject selection; the row
                // shows the parent subject's text.
                subjectViewHolder.setViews(R.string.subject_area, getParentSubjectString(), view -> mListener.onSelectSubjectClick());
                break;
            case TYPE_SELECT_SUB_ITEM:
                LabelBorderSelectionViewHolder subjectViewHolder2 = (LabelBorderSelectionViewHolder) holder;
                subjectViewHolder2.setViews(R.string.subject_area, getSubjectString(), null); //非选区，传递null OnClickListener.
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with no parent subject the count is 3 and positions 0, 1, 2 give types 3, 4, 6;
        // with one set the count is 4 and they give 3, 4, 7, 6.
        switch (position) {
            case POSITION_NAME_INPUT:
                return 3;
            case POSITION_SUBJECT_SELECTION:
                return 4;
            case POSITION_SUB_SUBJECT_SELECTION:
                return mParentSubject != null ? TYPE_SELECT_SUB_ITEM : 6;
            case POSITION_GRADE_SELECTION:
                return 6;
        }
        // Positions outside the form fall back to 0, which onCreateViewHolder turns into a section
        // header.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Must agree with getItemViewType: the extra row exists only while mParentSubject is set.
        return mParentSubject != null ? 4 : 3;
    }

    @Override
    public void updateParentSubject(GroupSubject parentSubject) {
        super.updateParentSubject(parentSubject);
        // Only the subject row shows the parent subject, so only position 1 is refreshed.
        notifyItemChanged(POSITION_SUBJECT_SELECTION);
    }

    @Override
    public void updateSubject(Group group) {
        super.updateSubject(group);
        // The first subject pick adds the row at position 2, which moves grade selection to
        // position 3; later picks rebind it in place.
        if (!hasParent) {
            hasParent = true;
            notifyItemInserted(POSITION_SUB_SUBJECT_SELECTION);
        } else {
            notifyItemChanged(POSITION_SUB_SUBJECT_SELECTION);
        }
    }

    // GroupUserInputTextWatcherListener接口中需要实现的方法
    @Override
    public void onGroupUserInputChange() {
        // 根据用户的输入来启用或禁用按钮
        mListener.onGroupUpdated();
    }
}
