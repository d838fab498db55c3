/*
 * Shows the share-with screen: a RecyclerView of recipient categories built by
 * SelectRecipientsAdapter for the stored share type. Item clicks go to the host activity, which
 * onAttach casts to the adapter listener. Android calls onAttach before onCreate and
 * onViewCreated, so the listener and share type are set before the adapter is built.
 * onSaveInstanceState stores the recipients and share type, and onCreate restores them.
 */
package com.edmodo.androidlibrary.recipients;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.recipients.adapters.SelectRecipientsAdapter;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectRecipientsFragment extends BaseFragment {
    private SelectRecipientsAdapter mAdapter;

    /**
     * Within this class it is changed only by restoring from saved state. The empty list is what
     * gets saved on first use.
     */
    private List<BaseRecipient> mRecipients = new ArrayList<>();
    private ShareType mShareType;

    private SelectRecipientsAdapter.SelectRecipientsAdapterListener
            mSelectRecipientsAdapterListener;

    public static SelectRecipientsFragment newInstance(ShareType shareType) {
        Bundle args = new Bundle();
        args.putSerializable("share_type", shareType);

        SelectRecipientsFragment fragment = new SelectRecipientsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore recipients and share type, or read the share type from the arguments.
        if (savedInstanceState != null) {
            // After recreation the saved bundle takes priority over the arguments, so the share
            // type survives even if the arguments change.
            mRecipients = savedInstanceState.getParcelableArrayList("recipients");
            mShareType = (ShareType) savedInstanceState.getSerializable("share_type");
        } else if (getArguments() != null) {
            mShareType = (ShareType) getArguments().getSerializable("share_type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_recipients_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view
                .findViewById(R.id.recycler_view_select_recipients);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        EdmodoDividerItemDecoration itemDecoration = new EdmodoDividerItemDecoration(getActivity(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        // If the host does not implement the listener, the adapter receives null here.
        mAdapter = new SelectRecipientsAdapter(mShareType, mSelectRecipientsAdapterListener);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener is logged rather than crashing, and the
            // listener stays null.
            mSelectRecipientsAdapterListener = (SelectRecipientsAdapter
                    .SelectRecipientsAdapterListener) context;
        } catch (final ClassCastException e) {
            ExceptionLogUtil.log(new ClassCastException(
                    context.toString() + " must implement SelectRecipientsAdapterListener"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The cast holds because the field starts as an ArrayList and getParcelableArrayList also
        // returns one.
        outState.putParcelableArrayList("recipients", (ArrayList<? extends Parcelable>)
                mRecipients);
        outState.putSerializable("share_type", mShareType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.share_with);
    }
}
