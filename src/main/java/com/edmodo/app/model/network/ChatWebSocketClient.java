/*
 * Subscribes one user to a personal chat channel over a Phoenix channels socket and relays the
 * channel's events to a listener. The constructor creates the socket with automatic reconnect
 * turned off. joinUserChannel then connects, joins the channel and arms a five-second timeout,
 * which closeSocket or either join reply cancels. Most listener calls are posted to the main
 * thread through one Handler. Join failures close the socket before they are reported, and
 * closeSocket disconnects on a background thread.
 */
package com.edmodo.app.model.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.JsonUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.phoenixframework.channels.Channel;
import org.phoenixframework.channels.ChannelEvent;
import org.phoenixframework.channels.Envelope;
import org.phoenixframework.channels.Socket;

public class ChatWebSocketClient {

    private static final Class<ChatWebSocketClient> CLASS = ChatWebSocketClient.class;
    private static final String WEB_SOCKET_TAG = "WEB-SOCKET::";
    private static final String OK_CONNECTION_STATUS = "ok";
    private static final String ERROR_CONNECTION_STATUS = "error";

    private static final String USER_CHANNEL_NAME_PREFIX = "user_chat:";
    private static final String NEW_MESSAGE_EVENT = "chat:new_message";

    private static final long JOIN_ROOM_TIME_OUT = TimeUnit.SECONDS.toMillis(5);


    public interface WebSocketClientListener {
        void onChannelClosed();
        void onSocketConnectionError(IOException e);
        void onNetworkError(Envelope envelope);
        void onJoinedChannel();
        void onMessageReceived(ChatMessage message);
        void onMessageParsingError();
    }

    private final WebSocketClientListener mListener;
    private final long mUserId;
    private final Handler mMainLooperHandler;
    /**
     * Bound to the Looper of the thread that constructs the client, which therefore must have one;
     * the join timeout fires on that thread.
     */
    private final Handler mJoinRoomTimeOutHandler;
    private final Runnable mJoinRoomTimeOutRunnable;

    private Socket mSocket;
    private Runnable mOnJoinedRunnable;
    private Runnable mOnChannelClosedRunnable;

    public ChatWebSocketClient(String endPointUrl, long userId,
                               WebSocketClientListener listener) {
        mUserId = userId;
        mListener = listener;
        mMainLooperHandler = new Handler(Looper.getMainLooper());
        mJoinRoomTimeOutHandler = new Handler();
        // Fires if neither join reply arrives within JOIN_ROOM_TIME_OUT. onConnectionError then
        // calls closeSocket a second time, but closeSocket only disconnects a socket that is still
        // connected.
        mJoinRoomTimeOutRunnable = () -> {
            closeSocket();
            LogUtil.e(() -> WEB_SOCKET_TAG + " Join channel error: timed-out before receiving \"OK\" event.");
            onConnectionError(WEB_SOCKET_TAG + " Join channel error: timed-out before receiving \"OK\" event.");
        };

        try {
            mSocket = new Socket(endPointUrl);
            // With reconnect off, the socket does not retry a dropped connection itself.
            mSocket.reconectOnFailure(false);
            // This listener call runs on whatever thread the socket reports errors on; it is not
            // posted to the main thread.
            mSocket.onError(message -> mListener.onSocketConnectionError(new IOException(message)));
        } catch (IOException e) {
            LogUtil.e(e, () -> "Couldn't open socket.");
            mListener.onSocketConnectionError(e);
        }
    }

    public void closeSocket() {
        cancelJoinRoomTimeout();
        // Disconnecting is network I/O, which Android does not allow on the main thread, so it
        // runs on AsyncTask's shared executor. The timeout is cancelled first so it cannot fire
        // after an explicit close.
        AsyncTask.execute(() -> {
            try {
                if (mSocket != null && mSocket.isConnected()) {
                    mSocket.removeAllChannels();
                    mSocket.disconnect();
                }
            } catch (IllegalStateException | IOException e) {
                ExceptionLogUtil.log(e);
            }
        });
    }

    public void joinUserChannel() {
        try {
            if (!mSocket.isConnected()) {
                mSocket.connect();
            }

            // Clearing old channels first stops a repeated call from leaving a second
            // subscription. For example, user 42 joins topic "user_chat:42".
            mSocket.removeAllChannels();
            Channel channel = mSocket.chan(USER_CHANNEL_NAME_PREFIX + mUserId, null);

            // The timeout is armed before join() so that a fast reply cannot cancel it before it
            // starts and leave it pending.
            startJoinRoomTimeOut();
            channel.join()
                    .receive(ERROR_CONNECTION_STATUS, envelope -> {
                        cancelJoinRoomTimeout();
                        String message = WEB_SOCKET_TAG + " Join channel error: " + envelope.toString();
                        LogUtil.e(() -> message);
                        onConnectionError(message);
                    })
                    .receive(OK_CONNECTION_STATUS, envelope -> {
                        cancelJoinRoomTimeout();
                        mMainLooperHandler.post(getOnJoinedRunnable());
                    });

            channel.on(ChannelEvent.CLOSE.getPhxEvent(),
                    envelope -> mMainLooperHandler.post(getOnChannelClosedRunnable()))
                    .on(ChannelEvent.ERROR.getPhxEvent(),
                            envelope -> mMainLooperHandler.post(() ->
                                    mListener.onNetworkError(envelope)))
                    .on(NEW_MESSAGE_EVENT, envelope -> {
                        // The payload must hold a "message" field whose value is read as a string
                        // and parsed as a ChatMessage.
                        String payload = envelope.getPayload().toString();
                        try {
                            JSONObject messageJson = new JSONObject(payload);
                            ChatMessage message = JsonUtil.fromJson(messageJson.getString("message"),
                                    ChatMessage.class);
                            mMainLooperHandler.post(() -> mListener.onMessageReceived(message));
                        } catch (JSONException e) {
                            LogUtil.e(e, () -> "Could not parse message: " + payload);
                            // Unlike the other events, a parsing error is reported on the thread
                            // that delivered the event.
                            mListener.onMessageParsingError();
                        }
                    });
        } catch (IOException e) {
            // A failed connect() ends up here and is reported through the same close-then-notify
            // path as a join error.
            LogUtil.e(e, () -> "Couldn't open socket.");
            onConnectionError(e);
        }
    }

    private void startJoinRoomTimeOut() {
        mJoinRoomTimeOutHandler.postDelayed(mJoinRoomTimeOutRunnable, JOIN_ROOM_TIME_OUT);
    }

    private void cancelJoinRoomTimeout() {
        mJoinRoomTimeOutHandler.removeCallbacks(mJoinRoomTimeOutRunnable);
    }

    private void onConnectionError(String message) {
        onConnectionError(new IOException(message));
    }

    /**
     * Teardown starts before the listener is notified on the main thread.
     */
    private void onConnectionError(IOException error) {
        closeSocket();
        mMainLooperHandler.post(() -> mListener.onSocketConnectionError(error));
    }

    /**
     * Created once and reused, so the same Runnable instance is posted each time;
     * getOnChannelClosedRunnable does the same.
     */
    private Runnable getOnJoinedRunnable() {
        if (mOnJoinedRunnable == null) {
            mOnJoinedRunnable = mListener::onJoinedChannel;
        }

        return mOnJoinedRunnable;
    }

    private Runnable getOnChannelClosedRunnable() {
        if (mOnChannelClosedRunnable == null) {
            mOnChannelClosedRunnable = mListener::onChannelClosed;
        }

        return mOnChannelClosedRunnable;
    }
}
