package com.edmodo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.datastructures.ErrorData;
import com.edmodo.service.EdmodoServiceManager;
import com.edmodo.service.ServiceRequestObject;
import com.edmodo.service.ServiceResponseHandler;
import com.seltadex.edmodo.R;

/**
 * Base fragment that is retained by default and forwards wait-indicator, result and finish calls
 * to its host only while attached.
 */
public abstract class BaseFragment extends Fragment implements ServiceResponseHandler {

    private static final Class CLASS = BaseFragment.class;

    /**
     * The fragment's access to the Edmodo service, as {@link BaseActivity#mEdmodoManager} is the
     * activity's: the fragment is registered for the service's responses while it is resumed.
     */
    public EdmodoServiceManager mEdmodoManager;

    /**
     * What a fragment can ask of the activity that hosts it: show or hide the wait indicator, and
     * show the error messages of a service response. (The app's base activity takes these.)
     */
    public interface FragmentEvents {
        void onHideWaitIndicator();

        void onShowServiceResponseErrorMessages(ErrorData error, String errorMessage);

        void onShowWaitIndicator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRetained()) {
            setRetainInstance(true);
        }

        // The application context: a retained fragment outlives the activity it was created in.
        mEdmodoManager = new EdmodoServiceManager(getActivity().getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the unregister call in onPause, as the activity does.
        mEdmodoManager.registerCallback(this);

        String title = getTitle();
        if (isAdded() && title != null) {
            // Title is pushed on every resume so the host shows the title of the fragment that is
            // in front.
            getActivity().setTitle(title);
        }
    }

    @Override
    public void onPause() {
        mEdmodoManager.unregisterCallback(this);
        super.onPause();
    }

    /**
     * A response of the Edmodo service. Subclasses handle the actions they asked for and pass the
     * others here. Failures are shown by the host activity, which is registered for every response
     * as well (see {@link BaseActivity#onServiceResponse}).
     */
    @Override
    public void onServiceResponse(boolean isSuccess, ServiceRequestObject requestObj, Bundle extraValues) {
        LogUtil.d(CLASS, "Unhandled service response in " + getClass().getSimpleName() + " : "
                + (requestObj == null ? null : requestObj.getAction()));
    }

    /**
     * The session was refused. The host activity, registered as well, takes the user to log in
     * (see {@link BaseActivity#onAuthenticationFailure}).
     */
    @Override
    public void onAuthenticationFailure() {
        LogUtil.d(CLASS, "Authentication failure reported to " + getClass().getSimpleName());
    }

    /**
     * The host activity's wait indicator, cancelable with Back as the activity's own
     * {@link BaseActivity#showWaitIndicator()} shows it (see {@link #showWaitIndicator(boolean)}).
     */
    public void showWaitIndicator() {
        showWaitIndicator(true);
    }

    public void showWaitIndicator(boolean isCancellable) {
        // Casting assumes the host is a BaseEdmodoActivity; a detached fragment only logs a
        // warning.
        BaseEdmodoActivity activity = (BaseEdmodoActivity) getActivity();
        if (activity == null) {
            LogUtil.w(CLASS, "You cannot call showWaitIndicator() while the fragment is detached.");
        } else {
            activity.showWaitIndicator(isCancellable);
        }
    }

    public void hideWaitIndicator() {
        BaseEdmodoActivity activity = (BaseEdmodoActivity) getActivity();
        if (activity == null) {
            LogUtil.w(CLASS, "You cannot call hideWaitIndicator() while the fragment is detached.");
        } else {
            activity.hideWaitIndicator();
        }
    }

    public void setResult(int result, Intent data) {
        if (isAdded()) {
            // A null data intent uses the single-argument setResult so no empty data intent is
            // returned.
            if (data != null) {
                getActivity().setResult(result, data);
            } else {
                getActivity().setResult(result);
            }
        }
    }

    public void finish() {
        if (isAdded()) {
            getActivity().finish();
        }
    }

    protected String getTitle() {
        return null;
    }

    protected boolean isRetained() {
        return true;
    }

    protected String getStringArgument(String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getString(key);
    }

    protected void showNetworkErrorMessage(NetworkError error) {
        // Falls back to the general error text when the error or its message is null.
        String errorMessage = (error == null || error.getMessage() == null)
                ? getString(R.string.error_general) : error.getMessage();
        DialogFragmentFactory.showDialogWithOkButton(this,
                        getString(R.string.title_server_error),
                        errorMessage);
    }

    /**
     * The same message for the errors of the requests written for the Volley callback
     * (com.edmodo.network.NetworkCallback).
     */
    protected void showNetworkErrorMessage(com.android.volley.VolleyError error) {
        showNetworkErrorMessage(error == null ? null
                : new NetworkError(error.getMessage(), error));
    }

    protected void addFragment(int containerId, Fragment fragment) {
        final FragmentManager fragMgr = getChildFragmentManager();
        FragmentTransaction fragTxn = fragMgr.beginTransaction();
        fragTxn.add(containerId, fragment);
        fragTxn.commit();
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        final FragmentManager fragMgr = getChildFragmentManager();
        FragmentTransaction fragTxn = fragMgr.beginTransaction();
        fragTxn.replace(containerId, fragment);
        fragTxn.commit();
    }

    protected Fragment findFragment(int containerId) {
        final FragmentManager fragMgr = getChildFragmentManager();
        return fragMgr.findFragmentById(containerId);
    }

    protected void setPermissionCallback(PermissionCallback callback) {
        final Activity activity = getActivity();
        // Ignored when detached or when the host is not a BaseEdmodoActivity, so the callback is
        // then never invoked.
        if (isAdded() && activity instanceof BaseEdmodoActivity) {
            ((BaseEdmodoActivity) activity).setPermissionCallback(callback);
        }
    }

}
