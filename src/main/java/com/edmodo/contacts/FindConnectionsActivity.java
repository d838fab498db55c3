package com.edmodo.contacts;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.util.PermissionsUtil;
import com.seltadex.edmodo.R;

/**
 * Import flow reached from inside the app. All results keep the user on this screen.
 */
public class FindConnectionsActivity extends BaseActivity
        implements ContactsImporterResultReceiver.ContactsImporterReceiverListener,
        ContactsImportSplashFragment.ContactsImportSplashFragmentListener,
        InviteContactsFragment.InviteContactsFragmentListener {

    private boolean mImporting = false;
    private ContactsImporterResultReceiver mResultReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);

        mResultReceiver = new ContactsImporterResultReceiver(new Handler());
        mResultReceiver.setCallback(this);
        if (savedInstanceState != null) {
            mImporting = savedInstanceState.getBoolean("importing");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(R.string.find_connections);
        mResultReceiver.setCallback(this);
    }

    /**
     * Import restarts here rather than in onResume so the fragment transaction runs once fragments
     * are resumed.
     */
    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        if (mImporting) {
            importContacts();
        }
    }

    @Override
    protected void onPause() {
        mResultReceiver.setCallback(null);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("importing", mImporting);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return ContactsImportSplashFragment.newInstance(false);
    }

    @Override
    public void onReceiveResult(int resultCode) {
        mImporting = false;
        switch (resultCode) {
            // "No contacts" is handled like a failure: back to the splash screen.
            case 2:
            case 1:
                replaceMainContentFragment(createMainContentFragment());
                break;
            case 0:
                replaceMainContentFragment(InviteContactsFragment.newInstance(false));
                break;
        }
    }

    @Override
    public void onSkipImport() {
        // Do nothing.
    }

    @Override
    public void onStartImport() {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            importContacts();
        } else {
            // Only the flag is set here; onResumeFragments then starts the import once the
            // activity has resumed after the permission dialog.
            setPermissionCallback(() -> mImporting = true);
            PermissionsUtil.requestPermissions(this, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void onSkipInvite() {
        replaceMainContentFragment(createMainContentFragment());
    }

    @Override
    public void onContactsInvited() {
        replaceMainContentFragment(createMainContentFragment());
    }

    private void importContacts() {
        replaceMainContentFragment(new ContactImportLoadingFragment());

        Intent contactsImporterServiceIntent = new Intent(this, ContactImporterService.class);
        contactsImporterServiceIntent.putExtra("result_receiver",
                mResultReceiver);
        startService(contactsImporterServiceIntent);

        // Set after starting the service, so a restart after recreation starts it again.
        mImporting = true;
    }

}
