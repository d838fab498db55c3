/*
 * Header row for a quiz resource. The wrapper holds both the resource and the quiz content. The
 * resource is converted into the library's DiscoverSingleResource type and feeds the description,
 * source and category holders. The quiz content goes to the preview holder, and the type row
 * always shows the quiz icon and label.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverQuizResourceWrapper;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.discover.DiscoverResourceViewHolderListener;
import com.edmodo.androidlibrary.util.ViewUtil;

public class QuizDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    private DiscoverResourceViewHolderListener mViewHolderListener;
    private ResourceQuizPreviewViewHolder mPreviewViewHolder;
    private ResourceDescriptionViewHolder mDescriptionViewHolder;
    private ResourceSourceViewHolder mSourceViewHolder;
    private ResourceTypeViewHolder mTypeViewHolder;
    private ResourceCategoryViewHolder mCategoryViewHolder;

    public static QuizDetailHeaderViewHolder create(ViewGroup parent, DiscoverResourceViewHolderListener viewHolderListener) {
        return new QuizDetailHeaderViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_quiz_detail_header, parent), viewHolderListener);
    }

    private QuizDetailHeaderViewHolder(View view, DiscoverResourceViewHolderListener viewHolderListener) {
        super(view);
        mViewHolderListener = viewHolderListener;
        initView(view);
    }

    private void initView(View view) {
        // The preview holder receives the listener given at construction, so it must be assigned
        // before initView runs, as the constructor does.
        mPreviewViewHolder = new ResourceQuizPreviewViewHolder(view, mViewHolderListener);
        mDescriptionViewHolder = new ResourceDescriptionViewHolder(view);
        mSourceViewHolder = new ResourceSourceViewHolder(view);
        mTypeViewHolder = new ResourceTypeViewHolder(view);
        mCategoryViewHolder = new ResourceCategoryViewHolder(view);
    }

    public void setItem(DiscoverQuizResourceWrapper wrapper) {
        // ModelBridge.convert maps the wrapper's resource into the DiscoverSingleResource type
        // that the shared sub-holders accept. A null result stops the bind before any view
        // changes, including the preview.
        DiscoverSingleResource discoverSingleResource = ModelBridge.convert(wrapper.getDiscoverSingleResource(), DiscoverSingleResource.class);
        if (discoverSingleResource == null) {
            return;
        }

        mPreviewViewHolder.setItem(wrapper.getQuizContent());
        mDescriptionViewHolder.setItem(discoverSingleResource);
        mSourceViewHolder.setItem(discoverSingleResource);
        // The icon and label are fixed here, unlike the app/game and file headers, which choose
        // them from the resource's data.
        mTypeViewHolder.setItem(R.drawable.ic_quiz_black, R.string.edmodo_quiz);
        mCategoryViewHolder.setItem(discoverSingleResource);
    }
}
