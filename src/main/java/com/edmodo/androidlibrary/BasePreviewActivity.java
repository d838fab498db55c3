/*
 * Base screen for previewing an attachment, offering attach, save-to-library and save-to-device
 * actions in the options menu. The attachment and a flags integer are read from the launch intent
 * or, after recreation, from saved state under the same keys, and are written back on save. Menu
 * building drops the actions the flags or the user's role do not allow; each remaining action
 * starts an intent or a download.
 */
package com.edmodo.androidlibrary;

import com.edmodo.androidlibrary.util.ModelBridge;

import com.edmodo.app.base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.page.stream.composer.ComposerData;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.app.page.stream.recipients.ShareType;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.library.util.cache.CacheHelper;

/**
 * Provides default behavior for activities that preview objects that can be saved to backpack or attached.
 */
public abstract class BasePreviewActivity extends BaseActivity {
	/**
	 * May be replaced by subclasses through setAttachment; all three actions read it when chosen.
	 */
	protected Attachable mAttachment;
	private static final int MENU_LAYOUT = R.menu.preview_menu;
    /**
     * Bit flags: 1 allows attach, 2 save to library, 4 save to device. For example, 5 keeps attach
     * and save-to-device and removes save-to-library.
     */
    protected int mPreviewAbility = 0;

	public void setAttachment(Attachable attachment) {
		mAttachment = attachment;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	ActivityExtension.showBackButton(this);

    	// Saved state is checked first so a recreated screen keeps the values it had, not the ones
    	// from its launch intent.
    	if (savedInstanceState != null) {
			mAttachment = (Attachable) CacheHelper.getParcelCache(savedInstanceState, "attachment");
            mPreviewAbility = savedInstanceState.getInt("type", 0);
        } else {
            Intent intent = getIntent();
			mAttachment = (Attachable) CacheHelper.getParcelCache(intent, "attachment");
            mPreviewAbility = intent.getIntExtra("type", 0);
        }
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		CacheHelper.putParcelCache(outState, this, "attachment", mAttachment);
		outState.putInt("type", mPreviewAbility);

		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Setup the menu options.
		getMenuInflater().inflate(MENU_LAYOUT, menu);

        if ((mPreviewAbility & 1) == 0)
            menu.removeItem(R.id.mnu_attach);

        if ((mPreviewAbility & 2) == 0) {
            menu.removeItem(R.id.mnu_save_to_library);
        } else {
            // With the library flag set, parents still lose the item and students see it renamed
            // to save to backpack.
            if (Session.isParent())
                menu.removeItem(R.id.mnu_save_to_library);
            else if (Session.isStudent())
                menu.findItem(R.id.mnu_save_to_library).setTitle(R.string.save_to_backpack);
        }

        // Local files never offer save-to-device, whatever the flags say.
        if ((mPreviewAbility & 4) == 0 || mAttachment instanceof LocalFile)
            menu.removeItem(R.id.mnu_save_to_device);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		if (itemId == R.id.mnu_attach) {
            attachToMessage();
			return true;
		} else if (itemId == R.id.mnu_save_to_library) {
            saveToLibrary();
			return true;
		} else if (itemId == R.id.mnu_save_to_device) {
			saveToDevice();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	private void saveToDevice() {
		// Local files do not need to be saved to the device
		if (mAttachment instanceof LocalFile) {
			return;
		}

		// Without write permission, the download is stored as the permission callback and runs
		// after a grant.
		if (PermissionsUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
			AttachmentsUtil.downloadFile(this, ModelBridge.toAppAttachable(mAttachment), null);
		} else {
			setPermissionCallback(() -> AttachmentsUtil.downloadFile(this, ModelBridge.toAppAttachable(mAttachment), null));
			PermissionsUtil.checkAndRequestPermissions(this, R.string.write_external_storage_permission_message, "android.permission.WRITE_EXTERNAL_STORAGE");
		}
	}

    private void attachToMessage() {
		Intent intent = new Intent("com.edmodo.action.ATTACH");

        // Set default data.
		ComposerData data = new ComposerData();
		// Students are limited to class and group sharing; other roles get every share type.
		data.setShareType(Session.isStudent() ? ShareType.CLASS_AND_GROUP : ShareType.ALL);
		data.setAttachment(ModelBridge.toAppAttachable(mAttachment));

		intent.putExtra("data", data);

        // Start the activity.
        startActivity(intent);
    }

    private void saveToLibrary() {
        Intent intent = new Intent("com.edmodo.action.SAVE");
		intent.putExtra("attachment", mAttachment);
        startActivity(intent);
    }
}
