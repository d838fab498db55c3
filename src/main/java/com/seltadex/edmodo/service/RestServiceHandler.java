package com.seltadex.edmodo.service;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that turns the image-thread completion signal into a call on the handler's own looper
 * thread.
 */
public abstract class RestServiceHandler extends Handler {

    private static final int ON_DOWNLOAD_IMAGES_THREAD_COMPLETE = 0;
    
    public void signalDownlodImagesThreadComplete() {
        sendMessage(obtainMessage(ON_DOWNLOAD_IMAGES_THREAD_COMPLETE));
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case ON_DOWNLOAD_IMAGES_THREAD_COMPLETE:
            onDownlodImagesThreadComplete();
            break;
        }
        // Still passes every message, handled or not, to the base Handler.
        super.handleMessage(msg);
    }
    
    /**
     * Abstrct method that is invoke from the default handler when the service has finished
     * downloading all out of date user profile images.
     */
    protected abstract void onDownlodImagesThreadComplete();

}
