// Stand-in for com.bumptech.bumpapi.BumpConnection (the Bump SDK, which no registry serves): the
// link to the other phone that BumpAPI returns after a bump. There is no Bump service, so no
// peer ever receives what is sent; disconnect ends the connection and tells the listener.
package com.bumptech.bumpapi;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class BumpConnection implements Parcelable {

    private BumpAPIListener mListener;
    private Handler mHandler;
    private boolean mConnected = true;

    public BumpConnection() {
    }

    protected BumpConnection(Parcel in) {
        mConnected = in.readInt() != 0;
    }

    /**
     * Sets who receives the data and the disconnect, called on the given handler's thread.
     */
    public void setListener(BumpAPIListener listener, Handler handler) {
        mListener = listener;
        mHandler = handler;
    }

    /**
     * Sends the bytes to the other phone; without a Bump service there is no other phone, so
     * nothing is delivered.
     */
    public void send(byte[] data) {
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void disconnect() {
        if (!mConnected) {
            return;
        }
        mConnected = false;
        final BumpAPIListener listener = mListener;
        if (listener == null) {
            return;
        }
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                listener.bumpDisconnect(BumpDisconnectReason.END_USER_QUIT);
            }
        };
        if (mHandler != null) {
            mHandler.post(notify);
        } else {
            notify.run();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mConnected ? 1 : 0);
    }

    public static final Creator<BumpConnection> CREATOR = new Creator<BumpConnection>() {
        @Override
        public BumpConnection createFromParcel(Parcel in) {
            return new BumpConnection(in);
        }

        @Override
        public BumpConnection[] newArray(int size) {
            return new BumpConnection[size];
        }
    };
}
