/*
 * Adapter for the more-actions sheet. Its items are action type codes from ResourceMoreActionType,
 * which it maps to two row layouts. getItemViewType folds the save code into one view type and the
 * share and report codes into another. onCreateItemViewHolder builds the matching holder with the
 * listener passed at construction, and onBindItemViewHolder fills that holder from the shared
 * resource. The report row's label and clickability depend on the resource's flagging status.
 */
package com.edmodo.androidlibrary.discover2.detail.resource.more;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover2.BaseSaveToLibraryViewHolder;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Swap between save btn, share in a post, share in ..., report content based on resource data
 */
class ResourceMoreActionAdapter extends BaseRecyclerAdapter<Integer> {
    /**
     * Private view types returned by getItemViewType. They must differ from the base adapter's
     * types, which are passed through unchanged.
     */
    private static final int SAVE_TO_LIBRARY = 2002;
    private static final int NORMAL_ACTION = 2003;

    /**
     * Shared by every row: the save row binds the whole resource, and the report row reads its
     * flagging status.
     */
    private DiscoverSingleResource mResource;
    private BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener mSaveViewHolderListener;
    private ResourceActionViewHolder.ActionViewHolderListener mActionViewHolderListener;

    ResourceMoreActionAdapter(DiscoverSingleResource resource,
                              BaseSaveToLibraryViewHolder.SaveToLibraryViewHolderListener saveViewHolderListener,
                              ResourceActionViewHolder.ActionViewHolderListener actionViewHolderListener) {
        mResource = resource;

        // listener
        mSaveViewHolderListener = saveViewHolderListener;
        mActionViewHolderListener = actionViewHolderListener;
    }

    /**
     * Swap between save btn, share in a post, share in ..., report content, based on type
     */
    @Override
    public int getItemViewType(int position) {
        // Any base type other than TYPE_NORMAL is returned unchanged; only regular item rows are
        // remapped.
        int superType = super.getItemViewType(position);

        // 2001: regular item type of the base adapter
        if (superType == TYPE_NORMAL) {
            Integer type = getItem(position);
            if (type != null) {
                switch (type) {
                    case ResourceMoreActionType.SAVE_TO_LIBRARY:
                        // save btn
                        return SAVE_TO_LIBRARY;

                    case ResourceMoreActionType.SHARE_IN_A_POST:
                    case ResourceMoreActionType.SHARE_TO:
                    case ResourceMoreActionType.FLAG_REASON:

                        // share in a post, share in ..., report content
                        return NORMAL_ACTION;
                }
            }
        }

        // A null item or a code outside the four known ones, for example 5, keeps TYPE_NORMAL,
        // which matches neither case in onCreateItemViewHolder.
        return superType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case SAVE_TO_LIBRARY:
                return ResourceSaveViewHolder.create(parent, mSaveViewHolderListener);

            case NORMAL_ACTION:
                return ResourceActionViewHolder.create(parent, mActionViewHolderListener);

            default:
                // An unexpected view type is logged rather than thrown, and a placeholder holder
                // is returned so the list can still render.
                ExceptionLogUtil.log(new IllegalArgumentException(
                        ResourceMoreActionAdapter.class.getName() + " Invalid type: "
                                + viewType));

                return new UnknownTypeViewHolder(
                        ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are dispatched by class, not by view type, so an unknown-type holder matches
        // neither branch and is left unbound.
        if (holder instanceof ResourceSaveViewHolder) {
            // Save
            ResourceSaveViewHolder saveViewHolder = (ResourceSaveViewHolder) holder;
            // The save row ignores position and binds the whole resource; the holder works out the
            // saved state from it.
            saveViewHolder.setItem(mResource);
        } else if (holder instanceof ResourceActionViewHolder) {
            // Share in a post, share in ..., report content
            Integer type = getItem(position);
            if (type != null) {
                ResourceActionViewHolder actionHolder = (ResourceActionViewHolder) holder;
                // SAVE_TO_LIBRARY never reaches this switch because it gets the save holder. A
                // type with no case here leaves the holder's previous binding in place.
                switch (type) {
                    case ResourceMoreActionType.SHARE_IN_A_POST:
                        actionHolder.setItem(type,
                                R.drawable.ic_svg_share_black,
                                R.string.share_in_a_post);
                        break;
                    case ResourceMoreActionType.SHARE_TO:
                        actionHolder.setItem(type,
                                R.drawable.ic_svg_link,
                                R.string.share_to);
                        break;
                    case ResourceMoreActionType.FLAG_REASON:
                        // A null or empty flagging status means the resource is not reported yet,
                        // so the row is clickable and reads as a report action. Any non-empty
                        // status shows the reported label with itemCanClick false, so taps are
                        // ignored and no report callback fires.
                        if (TextUtils.isEmpty(mResource.getFlaggingStatus()) == true) {
                            actionHolder.setItem(type,
                                    R.drawable.ic_svg_flag,
                                    R.string.report_this_content);
                        } else {
                            actionHolder.setItem(type,
                                    false,
                                    R.drawable.ic_svg_flag,
                                    R.string.reported);
                        }
                        break;
                }
            }
        }
    }
}
