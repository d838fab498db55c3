/*
 * Abstract Handler that turns a completion signal sent from any thread into a call of
 * onDownlodImagesThreadComplete. That call runs on the thread whose Looper was current when the
 * handler was constructed.
 */
package com.edmodo.service;

import android.os.Handler;
import android.os.Message;

public abstract class RestServiceHandler extends Handler {

	private static final int ON_DOWNLOAD_IMAGES_THREAD_COMPLETE = 0;

	public RestServiceHandler() {
		super();
	}

	public void signalDownlodImagesThreadComplete() {
		sendMessage(obtainMessage(ON_DOWNLOAD_IMAGES_THREAD_COMPLETE));
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case ON_DOWNLOAD_IMAGES_THREAD_COMPLETE:
			onDownlodImagesThreadComplete();
			break;
		}
		super.handleMessage(msg);
	}

	protected abstract void onDownlodImagesThreadComplete();
}
