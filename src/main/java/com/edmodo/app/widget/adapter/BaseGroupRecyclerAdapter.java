/*
 * Flattens a list of groups, each with its own children, into one run of adapter positions: every
 * group takes one slot for itself, followed by one slot per child. updateItemCount caches the
 * start slot of each group. getItemViewType and onBindViewHolder binary-search that cache to turn
 * an adapter position back into a group index and a child index, where child -1 means the group
 * row. Subclasses supply the holders, the binding and the child counts. add and update change the
 * groups, rebuild the cache and then notify RecyclerView, in that order.
 */
package com.edmodo.app.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A nested recycler view adapter
 * Internal position is used to position all items, both group and children,
 * as if internally they are only one level.
 */
public abstract class BaseGroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder,
        CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Invalid position
    public static final int INVALID_POSITION = -1;
    // Various view types
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    // Start position of each group
    private final List<Integer> mGroupStartPositions;
    // Listeners
    private OnGroupClickListener mOnGroupClickListener;
    private OnChildClickListener mOnChildClickListener;
    // Groups
    private List<G> mGroups;
    // Total count of items
    private int mItemCount;

    public BaseGroupRecyclerAdapter(List<G> groups) {
        mGroupStartPositions = new ArrayList<>();

        // The list passed in is kept, not copied, so add and update also change the caller's list.
        mGroups = groups != null ? groups : new ArrayList<G>();
        updateItemCount();
    }

    public OnGroupClickListener getOnGroupClickListener() {
        return mOnGroupClickListener;
    }

    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        this.mOnGroupClickListener = onGroupClickListener;
    }

    public OnChildClickListener getOnChildClickListener() {
        return mOnChildClickListener;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.mOnChildClickListener = onChildClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            final GVH groupViewHolder = onCreateGroupViewHolder(parent);
            // The listener is attached only if one is already set when the holder is created, so a
            // listener set later reaches only holders created after that.
            if (mOnGroupClickListener != null) {
                groupViewHolder.itemView.setOnClickListener(v -> {
                    // The position is read at click time rather than captured, because it shifts
                    // after inserts; NO_POSITION means the holder has left the data set.
                    if (mOnGroupClickListener != null
                            && groupViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        int groupPosition = getGroupChildPosition(
                                groupViewHolder.getAdapterPosition()).group;
                        mOnGroupClickListener.onGroupItemClick(v, groupPosition);
                    }
                });
            }
            return groupViewHolder;
        } else {
            final CVH childViewHolder = onCreateChildViewHolder(parent);
            if (mOnChildClickListener != null) {
                childViewHolder.itemView.setOnClickListener(v -> {
                    if (mOnChildClickListener != null
                            && childViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        Position itemIndex = getGroupChildPosition(childViewHolder.getAdapterPosition());
                        mOnChildClickListener.onChildClick(v, itemIndex.group, itemIndex.child);
                    }
                });
            }
            return childViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Position itemIndex = getGroupChildPosition(position);
        // A child index of -1 marks the group's own row, so the holder is cast to the group type.
        if (itemIndex.child == -1) {
            onBindGroupViewHolder((GVH) holder, itemIndex.group);
        } else {
            onBindChildViewHolder((CVH) holder, itemIndex.group, itemIndex.child);
        }
    }

    /**
     * This is a 2-level nested structure
     * @param position : position of the item
     * @return Position which consists of group position and child position.
     * child position is -1 if it's a group
     */
    public Position getGroupChildPosition(int position) {
        Position i = new Position();
        i.group = biSearch(mGroupStartPositions, position);
        // Subtracting the group start and one more for the group row gives the child index. With
        // starts [0, 3, 4], position 6 falls in group 2, and 6 - 4 - 1 gives child 1; position 4
        // gives -1, the group row.
        i.child = position - mGroupStartPositions.get(i.group) - 1;
        return i;
    }

    /**
     * Returns the index of v when it is present. Otherwise it returns en, the index of the last
     * entry smaller than v; for [0, 3, 4] and v 6 the loop ends with st 3 and en 2.
     */
    private static int biSearch(List<Integer> ls, int v) {
        int st = 0;
        int en = ls.size() - 1;
        while (st <= en) {
            int mid = (st + en) >> 1;
            if (ls.get(mid) > v) {
                en = mid - 1;
            } else if (ls.get(mid) < v) {
                st = mid + 1;
            } else {
                return mid;
            }
        }
        return en;
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int idx = biSearch(mGroupStartPositions, position);
        if (position == mGroupStartPositions.get(idx)) {
            return TYPE_GROUP;
        } else {
            return TYPE_CHILD;
        }
    }

    private void updateItemCount() {
        mGroupStartPositions.clear();
        int count = 0;
        for (G g : mGroups) {
            mGroupStartPositions.add(count);
            // One slot for the group row plus its children, so child counts 2, 0 and 3 give starts
            // 0, 3, 4 and a total of 8.
            count += getChildCount(g) + 1;
        }
        mItemCount = count;
    }

    public int getGroupCount() {
        return mGroups.size();
    }

    public void add(List<G> groups) {
        int originCount = getItemCount();
        addGroups(groups);
        updateItemCount();
        // The new rows are appended after the old ones, so the insert starts at the old count;
        // adding a group with 2 children to 8 items inserts 3 rows at position 8.
        notifyItemRangeInserted(originCount, mItemCount - originCount);
    }

    public void update(List<G> groups) {
        if (groups == mGroups) {
            // clear() would also empty the argument when it is the same list, so it is copied
            // first.
            groups = new ArrayList<>(groups);
        }
        mGroups.clear();
        addGroups(groups);
        updateItemCount();
        notifyDataSetChanged();
    }

    private void addGroups(List<G> groups) {
        if (groups != null) {
            mGroups.addAll(groups);
        }
    }

    public G getGroup(int position) {
        return mGroups.get(position);
    }


    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract int getChildCount(G group);

    public static class Position {
        public int group;
        public int child = -1;
    }

    public interface OnGroupClickListener {
        void onGroupItemClick(View v, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(View v, int groupPosition, int childPosition);
    }
}
