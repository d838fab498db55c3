/*
 * Shows the list of subject areas and reports the tapped one to the host activity. The list and a
 * creating-first-group flag come from saved state when present, otherwise from the arguments
 * written by newInstance, and both are saved again under the same keys. The flag only picks the
 * list background colour. The host is taken as the listener in onAttach, and a tap looks up the
 * area by position and passes it with its sub-subjects.
 */
package com.edmodo.groups;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.model.datastructure.GroupSubject;
import com.edmodo.app.util.ExceptionLogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is to display a list of subject areas
 */
public class SelectSubjectFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    /**
     * The same key is used in the arguments and in saved state, so onCreate can read either source
     * the same way.
     */
    private static final String KEY_CREATING_FIRST_GROUP = "creatingFirstGroup";

    private static final int COLOR_BLUE = R.color.core_blue;
    private static final int COLOR_GRAY = R.color.background_gray;

    /**
     * The adapter wraps this same list instance, so a ListView position is also an index into it.
     */
    private List<GroupSubject> mGroupSubjects;

    private SelectSubjectAdapter<GroupSubject> mAdapter;

    private boolean mCreatingFirstGroup;

    private SelectSubjectFragmentListener mCallback;

    /**
     * A callback interface that all activities have to implement in order to interact with this
     * fragment.
     */
    public interface SelectSubjectFragmentListener {

        void onSubjectSelected(GroupSubject subjectArea,
                               List<GroupSubject.SubSubject> subSubjectList);
    }

    public static SelectSubjectFragment newInstance(List<GroupSubject> subjectList,
                                                    boolean creatingFirstGroup) {
        SelectSubjectFragment fragment = new SelectSubjectFragment();
        Bundle args = new Bundle();
        // Requires an ArrayList, as the cast shows.
        args.putParcelableArrayList("subjects", (ArrayList<? extends Parcelable>) subjectList);
        args.putBoolean(KEY_CREATING_FIRST_GROUP, creatingFirstGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Saved state wins over arguments; both hold the same two keys, so a recreated fragment
        // restores the list it had.
        if (savedInstanceState != null) {
            mGroupSubjects = savedInstanceState.getParcelableArrayList("subjects");
            mCreatingFirstGroup = savedInstanceState.getBoolean(KEY_CREATING_FIRST_GROUP);
        } else if (getArguments() != null) {
            mGroupSubjects = getArguments().getParcelableArrayList("subjects");
            mCreatingFirstGroup = getArguments().getBoolean(KEY_CREATING_FIRST_GROUP);
        }

        // The adapter shares mGroupSubjects rather than a copy.
        mAdapter = new SelectSubjectAdapter<>(mGroupSubjects);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = (ListView) view.findViewById(R.id.listview);

        // Blue when creating a first group, gray otherwise.
        if (mCreatingFirstGroup) {
            listView.setBackgroundColor(getResources().getColor(COLOR_BLUE));
        } else {
            listView.setBackgroundColor(getResources().getColor(COLOR_GRAY));
        }

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it logs an exception
        try {
            // A host that does not implement the listener only causes a logged exception;
            // mCallback stays null and taps are then ignored.
            mCallback = (SelectSubjectFragmentListener) context;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(new ClassCastException(context.toString()
                    + " must implement SelectSubjectFragmentListener"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written so the saved-state branch of onCreate can rebuild the list after recreation.
        outState.putParcelableArrayList("subjects",
                (ArrayList<? extends Parcelable>) mGroupSubjects);
        outState.putBoolean(KEY_CREATING_FIRST_GROUP, mCreatingFirstGroup);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_subject_fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null element or a missing callback makes the tap do nothing.
        GroupSubject subjectArea = mGroupSubjects.get(position);
        if (mCallback != null && subjectArea != null) {
            mCallback.onSubjectSelected(subjectArea, subjectArea.getSubSubjects());
        }
    }
}
