/*
 * Shows the sub-subjects of one parent subject in a ListView. When one is tapped, it passes the
 * parent and the tapped sub-subject to the hosting context, which is expected to implement the
 * listener. The list, parent and first-group flag come from arguments or saved state under shared
 * keys. The first-group flag chooses a blue instead of a gray list background. updateList swaps in
 * new items on both the field and the adapter so that later saves keep them.
 */
package com.edmodo.groups;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.model.datastructure.GroupSubject;
import com.edmodo.app.util.ExceptionLogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class SelectSubSubjectFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final int COLOR_BLUE = R.color.core_blue;
    private static final int COLOR_GRAY = R.color.background_gray;

    private static final String KEY_CREATING_FIRST_GROUP = "creatingFirstGroup";

    private static final Class<SelectSubSubjectFragment> CLASS = SelectSubSubjectFragment.class;

    private List<GroupSubject.SubSubject> mGroupSubSubjects;
    private SelectSubjectAdapter<GroupSubject.SubSubject> mAdapter;
    private SelectSubSubjectFragmentListener mCallback;

    private boolean mCreatingFirstGroup;

    private GroupSubject mParentSubject;

    public interface SelectSubSubjectFragmentListener {
        void onSubSubjectSelected(GroupSubject chosenSubject, GroupSubject.SubSubject chosenSubSubject);
    }

    public static SelectSubSubjectFragment newInstance(GroupSubject parentSubject,
                                                       List<GroupSubject.SubSubject> groupSubSubjects,
                                                       boolean creatingFirstGroup) {
        SelectSubSubjectFragment fragment = new SelectSubSubjectFragment();

        Bundle args = new Bundle();
        args.putParcelable("subject", parentSubject);
        args.putParcelableArrayList("subjects",
                (ArrayList)groupSubSubjects);
        args.putBoolean(KEY_CREATING_FIRST_GROUP, creatingFirstGroup);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Saved state takes precedence over arguments. With neither present, the list and parent
        // stay null.
        if(savedInstanceState != null){
            mGroupSubSubjects = savedInstanceState
                    .getParcelableArrayList("subjects");
            mCreatingFirstGroup = savedInstanceState.getBoolean(KEY_CREATING_FIRST_GROUP);
            mParentSubject = savedInstanceState.getParcelable("subject");
        } else if (getArguments() != null) {
            mParentSubject = getArguments().getParcelable("subject");
            mGroupSubSubjects = getArguments().getParcelableArrayList(
                    "subjects");
            mCreatingFirstGroup = getArguments().getBoolean(KEY_CREATING_FIRST_GROUP);
        }

        // The adapter is built in onCreate from whichever list was loaded, before any view exists.
        mAdapter = new SelectSubjectAdapter<>(mGroupSubSubjects);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_subject_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView listView = (ListView) view.findViewById(R.id.listview);

        if (mCreatingFirstGroup) {
            listView.setBackgroundColor(
                    getResources().getColor(COLOR_BLUE));
        } else {
            listView.setBackgroundColor(
                    getResources().getColor(COLOR_GRAY));
        }

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("subjects",
                (ArrayList)mGroupSubSubjects);
        outState.putParcelable("subject", mParentSubject);
        outState.putBoolean(KEY_CREATING_FIRST_GROUP, mCreatingFirstGroup);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is only logged. mCallback then stays null,
        // and onItemClick ignores taps.
        if (context instanceof SelectSubSubjectFragmentListener) {
            mCallback = (SelectSubSubjectFragmentListener)context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString() +
                    " must implement the" +  " SelectSubSubjectFragmentListener"));
        }
    }

    /**
     * Callback for when one of the subsubjects is selected.
     * Get the internal subsubject value and pass it back to the listener.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        if (null != mCallback) {
            // We have one subject, return it to the callback.
            mCallback.onSubSubjectSelected(mParentSubject, mAdapter.getItem(position));
        }
    }

    public void updateList(List<GroupSubject.SubSubject> groupSubSubjects){
        // The field is kept in step with the adapter so onSaveInstanceState stores the new list.
        mGroupSubSubjects = groupSubSubjects;
        mAdapter.updateList(groupSubSubjects);
    }
}
