package com.seltadex.edmodo;

import android.os.Bundle;

import com.seltadex.edmodo.service.ServiceHelper;

/**
 * Base of the library upload screens (file and link), the tabs of UploadTabActivity: a failed
 * upload of a file or link to the library is reported with the upload error.
 */
public abstract class UploadBaseActivity extends BaseActivity {

	@Override
	public void onServiceResponse(boolean isSuccess, String action, Bundle extraValues) {
		ServiceHelper.ServiceAction serviceAction = ServiceHelper.ServiceAction.valueOf(action);
		switch (serviceAction) {
		case ACTION_POST_LIBRARY_ITEMS:
		case ACTION_POST_LIBRARY_LINK:
			if (!isSuccess) {
				hideActivityIndicator(serviceAction);
				showAlertMessage(getString(R.string.error_uploading_file), getString(R.string.title_server_error));
				// Reported here rather than with the base class's generic failure message.
				return;
			}
			break;
		default:
			break;
		}
		super.onServiceResponse(isSuccess, action, extraValues);
	}
}
