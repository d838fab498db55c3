package com.edmodo.contacts;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Receives the result code that ContactImporterService sends when an import ends (0 imported,
 * 1 failed, 2 no contacts) and hands it to the listener set with setCallback. A result that
 * arrives while no listener is set is dropped.
 */
public class ContactsImporterResultReceiver extends ResultReceiver {

    public interface ContactsImporterReceiverListener {
        void onReceiveResult(int resultCode);
    }

    private ContactsImporterReceiverListener mCallback;

    public ContactsImporterResultReceiver(Handler handler) {
        super(handler);
    }

    public void setCallback(ContactsImporterReceiverListener callback) {
        mCallback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (mCallback != null) {
            mCallback.onReceiveResult(resultCode);
        }
    }
}
