/*
 * Hosts the add-child screen: it builds an AddChildFragment carrying the from-main flag and acts
 * on the fragment's callbacks. The flag comes from the launch intent, or from saved state after
 * recreation. It decides where a successful link goes: from main, NavigationTabActivity opens;
 * otherwise a ChildRelationshipChanged event is posted on the event bus. Either way the screen
 * finishes.
 */
package com.edmodo.parents.children;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.authenticate.AuthenticationCompletable;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.page.launch.NavigationTabActivity;
import com.edmodo.parents.authenticate.AuthActivity;

public class AddChildActivity extends BaseActivity
        implements AuthenticationCompletable,
        AddChildFragment.AddChildListener {

    /**
     * Key shared with AddChildFragment for the from-main flag, used in intent extras, fragment
     * arguments and saved state alike.
     */
    protected static final String KEY_FROM_MAIN = "key_from_main";

    protected static final int REQUEST_CODE_RELOGIN = 100;

    private boolean fromMain = false;

    /**
     * isFromMain travels as a boolean extra that onCreate reads back, defaulting to false when
     * absent.
     */
    public static Intent createIntent(Context context, boolean isFromMain) {
        Intent intent = new Intent(context, AddChildActivity.class);
        intent.putExtra(KEY_FROM_MAIN, isFromMain);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // fromMain is resolved before super.onCreate, so a fragment the base class builds through
        // createMainContentFragment during that call already sees the right value; a recreated
        // activity reads it from saved state instead of the intent.
        if (savedInstanceState == null) {
            fromMain = getIntent().getBooleanExtra(KEY_FROM_MAIN, false);
        } else {
            fromMain = savedInstanceState.getBoolean(KEY_FROM_MAIN, false);
        }

        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps fromMain across recreation under the same key the restore branch in onCreate
        // reads.
        outState.putBoolean(KEY_FROM_MAIN, fromMain);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return AddChildFragment.newInstance(fromMain);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_child;
    }

    @Override
    public void onAddChildSuccess(String username) {

        // A null or empty name, for example when the reply has no student, skips the toast but
        // still completes the flow.
        if (!Check.isNullOrEmpty(username)) {
            ToastUtil.showShort(getString(R.string.connected_to_somebody, username));
        }

        // From main, the main tab screen opens; otherwise other listeners learn through the event
        // bus that relationships changed. Both paths then finish this screen.
        if (fromMain) {
            Intent intent = new Intent(this, NavigationTabActivity.class);
            startActivity(intent);
        } else {
            EventBusUtil.post(new SubscribeEvent.ChildRelationshipChanged());
        }
        finish();
    }

    @Override
    public void onAddClassSuccess(String className) {

        // Same completion flow as onAddChildSuccess, with the class name in the toast.
        if (!Check.isNullOrEmpty(className)) {
            ToastUtil.showShort(getString(R.string.connected_to_somebody, className));
        }

        if (fromMain) {
            Intent intent = new Intent(this, NavigationTabActivity.class);
            startActivity(intent);
        } else {
            EventBusUtil.post(new SubscribeEvent.ChildRelationshipChanged());
        }
        finish();
    }

    @Override
    public void onSignupRequestSuccess(String firstName) {

    }

    @Override
    public void onSignupRequestFailure(NetworkError error) {

    }

    @Override
    public void onBackToLoginPage() {
        // The auth screen opens on sign-in; its result comes back under REQUEST_CODE_RELOGIN.
        ActivityUtil.startActivityForResult(this, AuthActivity.createIntent(this, AuthActivity.FIRST_FRAGMENT_IS_SIGN_IN), REQUEST_CODE_RELOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_CODE_UNREGISTER from the relogin screen closes this screen; any other result,
        // including a cancel, keeps it open.
        if (requestCode == REQUEST_CODE_RELOGIN && resultCode == AuthActivity.RESULT_CODE_UNREGISTER) {
            finish();
        }
    }


}
