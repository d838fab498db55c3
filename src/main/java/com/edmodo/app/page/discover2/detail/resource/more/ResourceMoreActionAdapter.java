/*
 * Builds the list of actions offered for one resource, where each list item is an action code from
 * ResourceMoreActionType. getItemViewType maps the save action to a save row and the share and
 * flag actions to a generic action row. onCreateItemViewHolder builds the matching holder with its
 * listener, and onBindItemViewHolder fills it from the action code and the stored resource. The
 * resource and both listeners are fixed at construction.
 */
package com.edmodo.app.page.discover2.detail.resource.more;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.discover2.BaseSaveToLibraryViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

class ResourceMoreActionAdapter extends BaseRecyclerAdapter<Integer> {

    /**
     * Adapter-local view types. They must differ from the base adapter's types so that the switch
     * in onCreateItemViewHolder can tell them apart.
     */
    private static final int SAVE_TO_LIBRARY = 2002;
    private static final int NORMAL_ACTION = 2003;

    private DiscoverSingleResource mResource;

    private BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener mSaveViewHolderListener;
    private ResourceActionViewHolder.ActionViewHolderListener mActionViewHolderListener;

    ResourceMoreActionAdapter(DiscoverSingleResource resource, BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener saveListener, ResourceActionViewHolder.ActionViewHolderListener actionListener) {
        this.mResource = resource;
        this.mSaveViewHolderListener = saveListener;
        this.mActionViewHolderListener = actionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only regular item positions are remapped; any other type from the base adapter is
        // returned unchanged.
        int itemViewType = super.getItemViewType(position);
        // 2001 is the base adapter's view type for regular items
        if (itemViewType == TYPE_NORMAL) {
            Integer actionType = getItem(position);
            if (actionType != null) {
                switch (actionType) {
                    case ResourceMoreActionType.SAVE_TO_LIBRARY:
                        itemViewType = SAVE_TO_LIBRARY;
                        break;
                    case ResourceMoreActionType.SHARE_IN_A_POST:
                    case ResourceMoreActionType.SHARE_TO:
                    case ResourceMoreActionType.FLAG_REASON:
                        itemViewType = NORMAL_ACTION;
                        break;
                    // An unknown action code keeps TYPE_NORMAL, which then reaches the default
                    // case of onCreateItemViewHolder.
                    default:
                        break;
                }
            }
        }
        return itemViewType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case SAVE_TO_LIBRARY:
                return ResourceSaveViewHolder.create(parent, mSaveViewHolderListener);
            case NORMAL_ACTION:
                return ResourceActionViewHolder.create(parent, mActionViewHolderListener);
            default:
                // Unexpected view types are logged rather than thrown, and a placeholder holder is
                // returned so the list can still be laid out.
                String message = ResourceMoreActionAdapter.class.getName() + " Invalid type: " + viewType;
                ExceptionLogUtil.log(new IllegalArgumentException(message));
                return new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The save row is bound with the whole resource rather than the action code.
        if (holder instanceof ResourceSaveViewHolder) {
            ((ResourceSaveViewHolder) holder).setItem(mResource);
        } else if (holder instanceof ResourceActionViewHolder) {
            Integer actionType = getItem(position);
            if (actionType != null) {
                switch (actionType) {
                    // Each action code pairs with a fixed icon and label, and the code itself is
                    // stored so that clicks report it back.
                    case ResourceMoreActionType.SHARE_IN_A_POST:
                        ((ResourceActionViewHolder) holder).setItem(actionType, R.drawable.ic_svg_share_black, R.string.share_in_a_post);
                        break;
                    case ResourceMoreActionType.SHARE_TO:
                        ((ResourceActionViewHolder) holder).setItem(actionType, R.drawable.ic_svg_link, R.string.share_to);
                        break;
                    case ResourceMoreActionType.FLAG_REASON:
                        // A null or empty flagging status binds the clickable report row. Any
                        // other status binds the same icon with the reported label, and clicks are
                        // turned off by passing itemCanClick as false.
                        if (TextUtils.isEmpty(mResource.getFlaggingStatus())) {
                            ((ResourceActionViewHolder) holder).setItem(actionType, R.drawable.ic_svg_flag, R.string.report_this_content);
                        } else {
                            ((ResourceActionViewHolder) holder).setItem(actionType, false, R.drawable.ic_svg_flag, R.string.reported);
                        }
                        break;
                }
            }
        }
    }
}
