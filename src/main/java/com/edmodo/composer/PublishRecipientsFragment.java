/*
 * Shows the audiences a post can be shared with and records which one is chosen. The choice starts
 * from the share type in the fragment arguments, or from saved state after recreation, and is held
 * in mSelectShareType. The adapter's listener reads that field to check the matching row. On a
 * click it replaces the field, redraws all rows and sets an OK result carrying the chosen option.
 * The options come from createPublicOptions, built from the current session.
 */
package com.edmodo.composer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.recipients.ShareType;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 选择分享对象Fragment
 */
public class PublishRecipientsFragment extends BaseFragment {

    private ShareType mSelectShareType;

    private PublishRecipientsAdapter mAdapter;

    public static PublishRecipientsFragment newInstance(ShareType shareType) {
        Bundle args = new Bundle();
        args.putSerializable("share_type", shareType);

        PublishRecipientsFragment fragment = new PublishRecipientsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state wins over the arguments, so a choice made before the fragment was recreated
        // is kept rather than reset to the original type.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                mSelectShareType = (ShareType) args.getSerializable("share_type");
            }
        } else {
            mSelectShareType = (ShareType) savedInstanceState.getSerializable("share_type");
        }

        // Without a root view there is no list to set up, so nothing else is built.
        View rootView = getView();
        if (rootView == null) {
            return;
        }

        RecyclerView mRvContent = rootView.findViewById(com.seltadex.edmodo.R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.addItemDecoration(new EdmodoDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        mAdapter = new PublishRecipientsAdapter(new PublishRecipientsAdapter.PublishRecipientsListener() {

            @Override
            public void onItemClick(PopupOption popupOption) {
                if (null == popupOption) {
                    return;
                }

                // The whole list is redrawn because two rows change: the previous choice loses its
                // check and the tapped one gains it.
                mSelectShareType = popupOption.getShareType();
                mAdapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putExtra("recipients_option", popupOption);
                // The result is set again on every tap, so the last option tapped is the one
                // returned under recipients_option.
                FragmentExtension.setResult(PublishRecipientsFragment.this, Activity.RESULT_OK, intent);
            }

            @Override
            public boolean isSelect(PopupOption popupOption) {
                boolean selected = false;

                // Rows are matched by share type alone, compared with ==; a null option never
                // counts as selected.
                if (null != popupOption && mSelectShareType == popupOption.getShareType()) {
                    selected = true;
                }

                return selected;
            }
        });

        mRvContent.setAdapter(mAdapter);

        List<PopupOption> publicOptions = createPublicOptions(getActivity());

        mAdapter.setList(publicOptions);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current choice, not the original argument, under the same key
        // onActivityCreated reads back.
        outState.putSerializable("share_type", mSelectShareType);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return com.seltadex.edmodo.R.layout.fragment_recipients_rang;
    }

    /**
     * Returns null for a null context. Otherwise it builds two to four options in this order:
     * everyone; the school, if the user is a verified member with a school id above zero;
     * connections; and the district, if the admin institution contains district. Here the district
     * entry comes after connections, while PopupOptionsAdapter puts it before.
     */
    static List<PopupOption> createPublicOptions(final Context context) {
        if (null == context) {
            return null;
        }

        List<PopupOption> popupOptions = new ArrayList<>();

        //Everyone
        popupOptions.add(new PopupOption(
                ShareType.PUBLIC_ALL_EDMODO,
                context.getString(com.edmodo.androidlibrary.R.string.any_teachers_on_edmodo),
                com.edmodo.androidlibrary.R.drawable.ic_globe_small_black));

        if (Session.isCurrentUserVerifiedInstitutionMember()) {
            // Add option for school
            if (Session.getCurrentUserSchoolId() > 0) {
                String schoolName = Session.getCurrentUserSchoolName();
                // The label joins the any-teachers-at text with the school name, or with the
                // my-school label when the name is null or empty; no separator is added between
                // the two strings.
                String content = new StringBuilder()
                        .append(context.getString(com.edmodo.androidlibrary.R.string.any_teachers_at))
                        .append(Check.isNullOrEmpty(schoolName) ?
                                context.getString(com.seltadex.edmodo.R.string.my_school) :
                                schoolName)
                        .toString();

                popupOptions.add(new PopupOption(
                        ShareType.SCHOOL,
                        5,
                        content,
                        null,
                        com.edmodo.androidlibrary.R.drawable.ic_school_small_black,
                        0));
            }
        }

        //Connections
        popupOptions.add(new PopupOption(
                ShareType.CONNECTIONS,
                context.getString(com.edmodo.androidlibrary.R.string.your_connections),
                com.edmodo.androidlibrary.R.drawable.ic_network_small_black));

        if (Session.getCurrentUserAdminInstitution().contains("district")) {
            // Built the same way as the school label, falling back to the my-district label when
            // the name is null or empty.
            String districtName = Session.getCurrentUserDistrictName();
            //District
            String content = new StringBuilder()
                    .append(context.getString(com.edmodo.androidlibrary.R.string.any_teachers_at))
                    .append(Check.isNullOrEmpty(districtName) ?
                            context.getString(com.seltadex.edmodo.R.string.my_district) :
                            districtName)
                    .toString();

            popupOptions.add(new PopupOption(
                    ShareType.DISTRICT,
                    2,
                    content,
                    null,
                    com.edmodo.androidlibrary.R.drawable.ic_district_small_black,
                    0));
        }

        return popupOptions;
    }
}
