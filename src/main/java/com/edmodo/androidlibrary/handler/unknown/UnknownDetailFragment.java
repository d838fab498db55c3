/*
 * Fragment with no state of its own that supplies a fixed layout through getLayoutId; newInstance
 * attaches an empty argument Bundle so getArguments returns a non-null value.
 */
package com.edmodo.androidlibrary.handler.unknown;

import android.os.Bundle;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;

public class UnknownDetailFragment extends BaseFragment {

    public static UnknownDetailFragment newInstance() {
        UnknownDetailFragment fragment = new UnknownDetailFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unknown_detail;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
