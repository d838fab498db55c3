/*
 * Backs a ListView row list with a caller-supplied list of either subject areas or sub-subjects.
 * Each row is one text_arrow_item whose text view shows the item's name. Views are recycled
 * through a holder kept in the view's tag, and updateList swaps the contents and tells the list to
 * redraw.
 */
package com.edmodo.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edmodo.app.model.datastructure.GroupSubject;
import com.edmodo.app.util.Check;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * Adapter for a list of subjects/subSubjects
 */
class SelectSubjectAdapter<T> extends BaseAdapter {

    private final List<T> mSubjects;

    /**
     * The list is stored as given, not copied, so updateList changes the caller's list too and it
     * must support clear and addAll.
     */
    SelectSubjectAdapter(List<T> list) {
        mSubjects = list;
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
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        SubjectViewHolder holder;
        // Inflates only when no recycled view is offered; the holder is stored in the tag so later
        // rows skip findViewById.
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(SubjectViewHolder.LAYOUT_ID, parent, false);
            holder = new SubjectViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (SubjectViewHolder) v.getTag();
        }

        Object object = getItem(position);
        // Items of any other type leave the row's text untouched, so a recycled view would keep
        // the previous row's text.
        if (object instanceof GroupSubject) {
            holder.setSubject((GroupSubject) object);
        } else if (object instanceof GroupSubject.SubSubject) {
            holder.setSubSubject((GroupSubject.SubSubject) object);
        }
        return v;
    }

    void updateList(List<T> newList) {
        mSubjects.clear();
        mSubjects.addAll(newList);
        /// Inform the change to listview
        notifyDataSetChanged();
    }

    private final static class SubjectViewHolder {

        private static final int LAYOUT_ID = R.layout.text_arrow_item;

        private TextView mSubjectAreaTextView;

        private SubjectViewHolder(View v) {
            mSubjectAreaTextView = (TextView) v.findViewById(R.id.text_view);
        }

        private void setSubject(GroupSubject subject) {
            // A null or empty name writes "" explicitly so a recycled row never keeps an older
            // name.
            if (!Check.isNullOrEmpty(subject.getName())) {
                mSubjectAreaTextView.setText(subject.getName());
            } else {
                mSubjectAreaTextView.setText("");
            }
        }

        private void setSubSubject(GroupSubject.SubSubject subSubject) {
            if (!Check.isNullOrEmpty(subSubject.getName())) {
                mSubjectAreaTextView.setText(subSubject.getName());
            } else {
                mSubjectAreaTextView.setText("");
            }
        }
    }
}
