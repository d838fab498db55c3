/*
 * A dialog that lists the strings of an array resource. Tapping an item reports the tap to the
 * listener and then dismisses the dialog. The title and array id travel in the arguments bundle
 * and so survive re-creation. The listener is only a field, so after re-creation it is null and a
 * tap just dismisses.
 */
package com.edmodo;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class ListDialogFragment extends BaseDialogFragment {
    private static final int LAYOUT_ID = R.layout.list_dialog_fragment;
    private static final int LAYOUT_ITEM_ID = R.layout.list_fragment_item;

    private String mTitle;
    private ListView mListView;
    private AdapterView.OnItemClickListener mListener;

    /**
     * Correct way to initialize DialogFragment.
     */
    public static ListDialogFragment newInstance(String title, int stringArrayResId, AdapterView.OnItemClickListener listener) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("string_array_res_id", stringArrayResId);
        ListDialogFragment fragment = new ListDialogFragment();
        fragment.setArguments(args);
        fragment.setOnItemClickListener(listener);
        return fragment;
    }

    /**
     * {@link #newInstance(String, int, AdapterView.OnItemClickListener)} with the title taken from a string resource.
     */
    public static ListDialogFragment newInstance(int titleResId, int stringArrayResId, AdapterView.OnItemClickListener listener) {
        // The title string is resolved once, here, and stored as text in the arguments.
        return newInstance(Edmodo.getStringById(titleResId), stringArrayResId, listener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is read during onCreate so that getHeaderText can return it afterwards.
        mTitle = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout returned by getLayoutResId, which must contain
        // list_view for initViews to find.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews(view);

        return view;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getHeaderText() {
        return mTitle;
    }

    @Override
    protected boolean shouldHideAllButtons() {
        // With every button hidden, tapping an item is the dialog's own way to close.
        return true;
    }

    private void initViews(View view) {
        final int itemsId = getArguments().getInt("string_array_res_id");
        String[] items = Edmodo.getStringArray(itemsId);
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getActivity(), LAYOUT_ITEM_ID, items);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mListView.setAdapter(listAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The id argument carries the array resource id rather than the row id, so one
                    // listener can tell which list was clicked; position identifies the item.
                    mListener.onItemClick(parent, view, position, itemsId);
                }

                dismiss();
            }
        });
    }

}
