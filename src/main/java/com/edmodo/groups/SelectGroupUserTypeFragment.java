/*
 * Shows the group user type choices in a divided vertical list and returns the tapped type to the
 * caller. The fragment is its adapter's listener, and a click sets an OK result holding the type,
 * then finishes the screen.
 */
package com.edmodo.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.seltadex.edmodo.R;

public class SelectGroupUserTypeFragment extends BaseFragment
        implements GroupUserTypeAdapter.GroupUserTypeAdapterListener {

    @Override
    public int getLayoutId() {
        return R.layout.list_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new EdmodoDividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        // The adapter reports clicks to this fragment through onGroupUserTypeClick.
        recyclerView.setAdapter(new GroupUserTypeAdapter(this));
    }

    @Override
    public void onGroupUserTypeClick(int type) {
        Intent data = new Intent();
        // Callers must read the chosen type under this exact key.
        data.putExtra("group_user_type", type);

        // The result is set before finish so it is delivered when the screen closes.
        FragmentExtension.setResult(this, Activity.RESULT_OK, data);
        FragmentExtension.finish(this);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.class_slash_group_type);
    }
}
