package com.edmodo.contacts;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.androidlibrary.util.track.TrackUploader;
import com.edmodo.app.page.launch.NavigationTabActivity;
import com.seltadex.edmodo.R;

/**
 * Import flow during onboarding. Skipping, or finding no contacts, leaves for the navigation tabs.
 */
public class ContactsImportActivity
        extends BaseActivity
        implements ContactsImporterResultReceiver.ContactsImporterReceiverListener,
        ContactsImportSplashFragment.ContactsImportSplashFragmentListener,
        ActivityCompat.OnRequestPermissionsResultCallback,
        InviteContactsFragment.InviteContactsFragmentListener {

    /**
     * Survives recreation, so an import in progress is restarted and the loading screen is shown
     * again.
     */
    private boolean mImporting = false;
    /** Whether an import was already running before the last pause or recreation. */
    private boolean mRestartOnResume = false;
    private ContactsImporterResultReceiver mResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Handler with no arguments binds to the main looper, so results arrive on the UI
        // thread.
        mResultReceiver = new ContactsImporterResultReceiver(new Handler());
        mResultReceiver.setCallback(this);
        if (savedInstanceState != null) {
            mImporting = savedInstanceState.getBoolean("importing");
            mRestartOnResume = mImporting;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResultReceiver.setCallback(this);

        if (mImporting && mRestartOnResume) {
            // Starts the service again; importing is not resumed from where it stopped.
            importContacts();
        }
    }

    @Override
    protected void onPause() {
        // Detached while paused so fragments are not replaced in the background; a result that
        // arrives then is not delivered here.
        mResultReceiver.setCallback(null);
        mRestartOnResume = mImporting;
        super.onPause();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.contacts_import_activity;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("importing", mImporting);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return ContactsImportSplashFragment.newInstance(true);
    }

    @Override
    public void onReceiveResult(int resultCode) {
        mImporting = false;
        switch (resultCode) {
            // 2 = no contacts, 1 = failure (back to the splash screen), 0 = success (invite
            // screen).
            case 2:
                goToNavigationTabActivity();
                break;
            case 1:
                replaceMainContentFragment(createMainContentFragment());
                break;
            case 0:
                replaceMainContentFragment(InviteContactsFragment.newInstance(true));
                break;
        }
    }

    @Override
    public void onSkipImport() {
        goToNavigationTabActivity();
    }

    @Override
    public void onStartImport() {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            importContacts();
        } else {
            // After the grant, the import is started straight from the permission callback.
            setPermissionCallback(this::importContacts);
            PermissionsUtil.requestPermissions(this, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void onSkipInvite() {
        // Track - Import contact: Skip contact sync.
        new TrackUploader.TrackContactUploaderClick().send();
        goToNavigationTabActivity();
    }

    @Override
    public void onContactsInvited() {
        goToNavigationTabActivity();
    }

    private void importContacts() {
        // A finishing activity starts no service; the flag is cleared so no restart happens later.
        if (isFinishing() == false) {
            mImporting = true;
            replaceMainContentFragment(new ContactImportLoadingFragment());

            Intent contactsImporterServiceIntent = new Intent(this, ContactImporterService.class);
            contactsImporterServiceIntent.putExtra("result_receiver",
                                                   mResultReceiver);
            startService(contactsImporterServiceIntent);
        } else {
            mImporting = false;
        }
    }

    private void goToNavigationTabActivity() {
        ActivityUtil.startActivity(
                this, NavigationTabActivity.createIntent());
    }
}
