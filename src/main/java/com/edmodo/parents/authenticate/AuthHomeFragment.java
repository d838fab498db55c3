/*
 * Shows the landing screen, with a create-account button and a linked phrase for logging in, and
 * reports taps to the host through AuthHomeFragmentListener. onAttach casts the host to the
 * listener. onViewCreated wires the button and builds the linked text, and both click handlers
 * null-check the listener.
 */
package com.edmodo.parents.authenticate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.page.common.debug.DebugSettingsActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;
import com.edmodo.library.core.LogUtil;

public class AuthHomeFragment extends BaseFragment {

    private static final Class<AuthHomeFragment> CLASS = AuthHomeFragment.class;

    /**
     * Stays null if the host could not be cast in onAttach.
     */
    private AuthHomeFragmentListener mCallback;

    interface AuthHomeFragmentListener {
        void onCreateAccountButtonClick();
        void onLoginButtonClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.parents_auth_home_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button createAccountButton =
                view.findViewById(R.id.button_create_account);
        createAccountButton.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onCreateAccountButtonClick();
                }
        });

        TextView openLoginView = view.findViewById(R.id.button_login);
        initDebugSettings(view);

        // Linkify the "Log in here" text
        String loginHere = getString(R.string.login_here);

        // The login_here text is inserted into already_have_an_account, and only that inserted
        // substring becomes a clickable link in the link color. If the format read "Have an
        // account? %s", only the part filled in would respond to taps.
        CharSequence linkifiedString = LinkUtil.linkifyString(
                getString(R.string.already_have_an_account, loginHere),
                new LinkifiedRule[]{new LinkifiedText(loginHere, LinkUtil.COLOR_LINK, true, v -> {
                    if (mCallback != null) {
                        mCallback.onLoginButtonClick();
                    }
                })});

        openLoginView.setText(linkifiedString);
        // Without LinkMovementMethod, taps on the link span would not reach its click handler.
        openLoginView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without the listener causes a logged ClassCastException instead of a crash, and
        // both buttons then do nothing.
        try {
            mCallback = (AuthHomeFragmentListener) context;
        } catch (ClassCastException e) {
            LogUtil.e(e, () -> context + " must implement AuthHomeFragmentListener");
        }
    }

    @Nullable
    @Override
    protected String getTitle() {
        // Reset the toolbar icon; this home screen has no title.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).setToolbarIcon(0);
        }

        return "";
    }

    /**
     * Opens the debug settings screen.
     */
    private void openDebugSettings(View view) {
        // Opens DebugSettingsActivity through ActivityUtil, using this fragment's activity both as
        // the intent context and as the starter.
        Intent intent = new Intent(getActivity(), DebugSettingsActivity.class);
        ActivityUtil.startActivity(getActivity(), intent);
    }

    private void initDebugSettings(View view) {
    }
}
