package com.edmodo.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.util.ExceptionLogUtil;
import com.seltadex.edmodo.R;

/**
 * First screen of the contacts import: asks to import the device's contacts. The import button
 * reports onStartImport to the host activity; when the fragment is skippable (onboarding) the
 * skip button is shown and reports onSkipImport.
 */
public class ContactsImportSplashFragment extends BaseFragment {

    private static final String ARG_SKIPPABLE = "skippable";

    public interface ContactsImportSplashFragmentListener {
        void onStartImport();

        void onSkipImport();
    }

    private ContactsImportSplashFragmentListener mListener;

    public static ContactsImportSplashFragment newInstance(boolean isSkippable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SKIPPABLE, isSkippable);
        ContactsImportSplashFragment fragment = new ContactsImportSplashFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts_import_splash;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (ContactsImportSplashFragmentListener) context;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(new ClassCastException(
                    context.toString() + " must implement ContactsImportSplashFragmentListener"));
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.button_import_contacts).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onStartImport();
            }
        });

        View skipButton = view.findViewById(R.id.button_skip_import);
        boolean skippable = getArguments() != null && getArguments().getBoolean(ARG_SKIPPABLE);
        if (skippable) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSkipImport();
                }
            });
        } else {
            skipButton.setVisibility(View.GONE);
        }
    }
}
