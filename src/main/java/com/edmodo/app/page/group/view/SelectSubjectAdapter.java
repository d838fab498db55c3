/*
 * Feeds an AdapterView list of subject names, whose items may be GroupSubject or
 * GroupSubject.SubSubject objects in the same list. getView inflates a row once, keeps its holder
 * in the view's tag and reuses both for recycled rows. It then fills the text according to the
 * item's type.
 */
package com.edmodo.app.page.group.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.GroupSubject;
import com.edmodo.app.util.Check;

import java.util.List;

/**
 * This is main adapter for subject list.
 *
 */
public class SelectSubjectAdapter<T> extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so updateList clears and refills this same
     * object.
     */
    private final List<T> mSubjects;

    public SelectSubjectAdapter(List<T> subjects) {
        mSubjects = subjects;
    }

    @Override
    public int getCount() {
        return mSubjects.size();
    }

    @Override
    public T getItem(int position) {
        return mSubjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with its item across updateList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder subjectViewHolder;

        if (convertView == null) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(SubjectViewHolder.LAYOUT_ID, parent, false);
            subjectViewHolder = new SubjectViewHolder(itemView);
            itemView.setTag(subjectViewHolder);
            convertView = itemView;
        } else {
            // The tag set at inflation holds the holder, so a recycled view skips the findViewById
            // lookup.
            subjectViewHolder = (SubjectViewHolder) convertView.getTag();
        }

        // Items of any other type leave the text from the row's previous use.
        T item = getItem(position);
        if (item instanceof GroupSubject) {
            subjectViewHolder.setSubject((GroupSubject) item);
        } else if (item instanceof GroupSubject.SubSubject) {
            subjectViewHolder.setSubSubject((GroupSubject.SubSubject) item);
        }

        return convertView;
    }

    public void updateList(List<T> list) {
        mSubjects.clear();
        mSubjects.addAll(list);
        notifyDataSetChanged();
    }

    private final static class SubjectViewHolder {

        private static final int LAYOUT_ID = R.layout.text_arrow_item;

        private TextView mSubjectAreaTextView;

        private SubjectViewHolder(View itemView) {
            mSubjectAreaTextView = (TextView) itemView.findViewById(R.id.text_view);
        }

        private void setSubject(GroupSubject subject) {
            // A null or empty name sets empty text, so a recycled row does not keep its old name.
            if (!Check.isNullOrEmpty(subject.getName())){
                mSubjectAreaTextView.setText(subject.getName());
            }else {
                mSubjectAreaTextView.setText("");
            }
        }

        private void setSubSubject(GroupSubject.SubSubject subject) {
            if (!Check.isNullOrEmpty(subject.getName())){
                mSubjectAreaTextView.setText(subject.getName());
            }else{
                mSubjectAreaTextView.setText("");
            }
        }
    }

}
