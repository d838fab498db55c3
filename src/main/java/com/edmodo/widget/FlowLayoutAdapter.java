package com.edmodo.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple adapter class that mimics the 'Adapter' pattern of other android widgets.  This
 * makes it easier to manage the addition/removal of view objects shown in the flow layout.
 */
public class FlowLayoutAdapter {

    /**
     * The given list is copied, so later changes to the caller's list do not affect this adapter.
     * getViews, however, exposes the internal list itself.
     */
    private List<View> mViews = new ArrayList<View>();
    public FlowLayoutAdapter(List<View> views){
        mViews.clear();
        mViews.addAll(views);
    }

    public void setItems(List<View> views){
        mViews.clear();
        mViews.addAll(views);
    }

    public List<View> getViews(){
        return mViews;
    }

    /**
     * Get the view at the given position
     */
    public View getView(int position){
        return mViews.get(position);
    }

    public int getCount(){
        return mViews.size();
    }

    public void replace(int position,View view)
    {
        // Replacing a view keeps the count the same. An out-of-range position throws.
        mViews.set(position,view);
    }

}
