/*
 * Turns a list of group memberships into recycler rows: ordinary group rows, a link row to all
 * archived groups, and an empty-state footer. getItemViewType refines the base adapter's type for
 * each position. onCreateItemViewHolder inflates the matching holder, and onBindItemViewHolder
 * fills it using that same type. New-post counts merged through addNewPostsCount live in a shared
 * map keyed by class id and are copied onto each membership when its row is bound. Clicks on any
 * row go to the single GroupMembershipsAdapterListener. Callers toggle the footer with
 * showEmptyState and hideEmptyState.
 */
package com.edmodo.app.page.group.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.common.view.NoDataViewHolder;
import com.edmodo.app.page.common.view.TextArrowViewHolder;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recycler view adapter to show groups or classes on landing page and archived page
 */
public class GroupMembershipsAdapter extends BaseRecyclerAdapter<GroupMembership>
        implements GroupViewHolder.GroupViewHolderListener {

    /**
     * View type of the archived-groups link row; getItemViewType gives it to a regular item whose
     * id equals ID_ALL_ARCHIVED.
     */
    public static final int TYPE_ARCHIVED_CLASSES = 2003;
    /**
     * Sentinel id that marks a list entry as the archived-groups link rather than a real
     * membership.
     */
    public static final int ID_ALL_ARCHIVED = -1;

    /**
     * Footer view types handed to the base adapter's addFooterItem and removeFooterItem; their
     * values differ from TYPE_ARCHIVED_CLASSES, so the create and bind switches can tell them
     * apart.
     */
    private static final int TYPE_FOOTER_EMPTY_CLASS = 2004;
    private static final int TYPE_FOOTER_EMPTY_GROUP = 2005;

    /**
     * String resource id used as the text of the archived-groups link row.
     */
    protected final int mArchivedNavigationLabelId;
    /**
     * Maps a class id, written as a decimal string, to its new-post count text; entries are only
     * added or overwritten, never removed.
     */
    protected Map<String, String> mNewPostsCount;
    protected final GroupMembershipsAdapterListener mListener;
    /**
     * Passed unchanged to every GroupViewHolder this adapter creates.
     */
    protected final boolean mIsNeedShowRestore;

    public interface GroupMembershipsAdapterListener {
        void onGroupClick(GroupMembership groupMembership);
        void onAllArchivedGroupsClick();
        void onEmptyCtaButtonClick();
    }

    /**
     * The listener is called on clicks without a null check, so it must be non-null.
     */
    public GroupMembershipsAdapter(int archiveNavigationLabelId,
                                   GroupMembershipsAdapterListener listener,
                                   boolean isNeedShowRestore) {
        this.mArchivedNavigationLabelId = archiveNavigationLabelId;
        this.mListener = listener;
        this.mNewPostsCount = new HashMap<>();
        this.mIsNeedShowRestore = isNeedShowRestore;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer positions keep whatever type the base adapter gives them; only a
        // TYPE_NORMAL position can become the archived link.
        int result = super.getItemViewType(position);
        // getItem may return null, and the null check below keeps a null entry as a plain
        // TYPE_NORMAL row. For example, an entry with id -1 becomes TYPE_ARCHIVED_CLASSES, while
        // id 42 stays TYPE_NORMAL.
        GroupMembership groupMembership = getItem(position);

        // 2001 is the base adapter's regular item type
        if (result == TYPE_NORMAL
                && groupMembership != null
                && groupMembership.getId() == ID_ALL_ARCHIVED) {
            result = TYPE_ARCHIVED_CLASSES;
        }

        return result;
    }

    @Override
    public void onGroupClick(GroupMembership item) {
        mListener.onGroupClick(item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder result;
        // Unexpected types are logged and get a placeholder holder instead of throwing, so a bad
        // type cannot crash the list.
        switch (viewType) {
            case TYPE_NORMAL:
                // Passing this as the holder's listener routes its clicks through onGroupClick to
                // mListener.
                result = new GroupViewHolder(ViewUtil.inflateView(GroupViewHolder.LAYOUT_ID, parent),
                        this, mIsNeedShowRestore);
                break;
            case TYPE_ARCHIVED_CLASSES:
                result = new TextArrowViewHolder(
                        ViewUtil.inflateView(TextArrowViewHolder.LAYOUT_ID, parent));
                break;
            case TYPE_FOOTER_EMPTY_CLASS:
                // Its text is filled in at bind time because it depends on the current user type.
                EducationalContentViewHolder vh =
                        new EducationalContentViewHolder(ViewUtil.inflateView(
                                EducationalContentViewHolder.LAYOUT_ID, parent)
                        );

                result = vh;
                break;
            case TYPE_FOOTER_EMPTY_GROUP:
                NoDataViewHolder emptyGroupHolder = new NoDataViewHolder(
                        ViewUtil.inflateView(NoDataViewHolder.NO_REFRESH_LAYOUT_ID, parent));

                // The empty-group text never varies, so it is set once here and binding does
                // nothing for this type.
                Context ctx = emptyGroupHolder.itemView.getContext();
                emptyGroupHolder.setEmptyState(
                        ctx.getString(R.string.no_activity_here),
                        ctx.getString(R.string.no_groups_tip), ctx.getString(R.string.create_a_group),
                        view -> mListener.onEmptyCtaButtonClick());

                result = emptyGroupHolder;
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(
                        GroupMembershipsAdapter.class.getName()
                                + " Invalid type: " + viewType));
                result = new UnknownTypeViewHolder(
                        ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent)
                );
        }

        return result;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The type is recomputed from the position to choose the cast, so it must match the type
        // the holder was created for.
        switch (getItemViewType(position)) {
            case TYPE_NORMAL: {
                GroupMembership data = getItem(position);
                if (data != null) {
                    // The lookup uses the class id as a string key, so class id 17 reads key "17".
                    // When no count is stored, null is set on the membership and any earlier count
                    // is replaced.
                    data.setNewPostsCount(mNewPostsCount.get(String.valueOf(data.getClassId())));
                    ((GroupViewHolder) viewHolder).setData(data);
                }
                break;
            }
            case TYPE_ARCHIVED_CLASSES:
                ((TextArrowViewHolder) viewHolder).setText(mArchivedNavigationLabelId, view -> {
                    mListener.onAllArchivedGroupsClick();
                });
                break;
            case TYPE_FOOTER_EMPTY_CLASS:
                EducationalContentViewHolder educationalContentViewHolder =
                        (EducationalContentViewHolder) viewHolder;

                Context ctx = viewHolder.itemView.getContext();
                // user type 2 is a student
                if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                    educationalContentViewHolder.setEmptyState(
                            ctx.getString(R.string.no_classes_joined),
                            ctx.getString(R.string.join_a_class_student_tip),
                            ctx.getString(R.string.join_a_class),
                            view -> mListener.onEmptyCtaButtonClick());
                } else {
                    educationalContentViewHolder.setEmptyState(
                            ctx.getString(R.string.no_classes_created),
                            ctx.getString(R.string.classes_empty_description),
                            ctx.getString(R.string.create_a_classroom),
                            view -> mListener.onEmptyCtaButtonClick());

                    // These three benefit lines appear as checked rows only in the non-student
                    // empty state.
                    List<String> rows = new ArrayList<>();
                    rows.add(ctx.getString(R.string.communication_with_students_and_families));
                    rows.add(ctx.getString(R.string.share_digital_assignments_or_quizzes));
                    rows.add(ctx.getString(R.string.create_a_vibrant_classroom_community));

                    educationalContentViewHolder.setCheckedText(rows);
                }

                break;
            // The empty-group footer was fully set up at creation, so there is nothing to bind.
            case TYPE_FOOTER_EMPTY_GROUP:
            default:
                break;
        }
    }

    /**
     * Only merges into the map and does not notify the adapter; rows show new counts the next time
     * they are bound. A later value for the same class id replaces the earlier one.
     */
    public void addNewPostsCount(Map<String, String> newPostsCount) {
        mNewPostsCount.putAll(newPostsCount);
    }

    /**
     * The flag picks the group footer when true and the class footer when false.
     */
    public void showEmptyState(boolean isGroupNav) {
        if (isGroupNav) {
            addFooterItem(TYPE_FOOTER_EMPTY_GROUP, null);
        } else {
            addFooterItem(TYPE_FOOTER_EMPTY_CLASS, null);
        }
    }

    /**
     * Removes both footer types, so the caller need not remember which one was shown.
     */
    public void hideEmptyState() {
        removeFooterItem(TYPE_FOOTER_EMPTY_CLASS);
        removeFooterItem(TYPE_FOOTER_EMPTY_GROUP);
    }
}
