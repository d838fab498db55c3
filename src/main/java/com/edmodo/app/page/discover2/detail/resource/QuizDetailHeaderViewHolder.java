/*
 * Fills the detail header for a quiz resource from a QuizDetailFragment.Data. That data carries
 * both the discover resource and the quiz content. The quiz content goes to a preview sub-holder
 * that also receives the page listener. The resource goes to the description, source and category
 * sub-holders. The type section always shows the quiz icon and label.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.page.discover.DiscoverResourceViewHolderListener;
import com.edmodo.app.page.discover.resource.QuizDetailFragment;
import com.edmodo.app.util.ViewUtil;

public class QuizDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    private ResourceQuizPreviewViewHolder mPreviewViewHolder;
    private ResourceDescriptionViewHolder mDescriptionViewHolder;
    private ResourceSourceViewHolder mSourceViewHolder;
    private ResourceTypeViewHolder mTypeViewHolder;
    private ResourceCategoryViewHolder mCategoryViewHolder;
    private DiscoverResourceViewHolderListener mViewHolderListener;

    public static QuizDetailHeaderViewHolder create(@NonNull ViewGroup parent, @NonNull DiscoverResourceViewHolderListener listener) {
        View view = ViewUtil.inflateView(R.layout.list_item_discover_quiz_detail_header, parent);
        return new QuizDetailHeaderViewHolder(view, listener);
    }

    /**
     * The listener must be assigned before initView runs, because initView passes
     * mViewHolderListener to the preview sub-holder. Swapping these two lines would hand it null.
     */
    private QuizDetailHeaderViewHolder(@NonNull View itemView, @NonNull DiscoverResourceViewHolderListener listener) {
        super(itemView);
        mViewHolderListener = listener;
        initView(itemView);
    }

    private void initView(@NonNull View rootView) {
        mPreviewViewHolder = new ResourceQuizPreviewViewHolder(rootView, mViewHolderListener);
        mDescriptionViewHolder = new ResourceDescriptionViewHolder(rootView);
        mSourceViewHolder = new ResourceSourceViewHolder(rootView);
        mTypeViewHolder = new ResourceTypeViewHolder(rootView);
        mCategoryViewHolder = new ResourceCategoryViewHolder(rootView);
    }

    /**
     * The null check covers only the resource. If the resource is missing, the quiz preview is not
     * updated either, even when quiz content is present.
     */
    public void setItem(QuizDetailFragment.Data data) {
        DiscoverSingleResource resource = data.getDiscoverResource();
        if (resource == null) return;

        mPreviewViewHolder.setItem(data.getQuizContent());
        mDescriptionViewHolder.setItem(resource);
        mSourceViewHolder.setItem(resource);
        // The type is fixed here, with no content-type check as in the app-and-game header.
        mTypeViewHolder.setItem(R.drawable.ic_quiz_black, R.string.edmodo_quiz);
        mCategoryViewHolder.setItem(resource);
    }
}
