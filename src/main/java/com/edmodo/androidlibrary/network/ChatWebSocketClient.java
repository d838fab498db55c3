/*
 * Connects to a Phoenix channels server and listens on the per-user chat channel. The constructor
 * opens a Socket that does not reconnect on failure. joinUserChannel, which runs on a worker
 * thread, connects, joins "user_chat:" plus the user id and starts a five-second join timeout. An
 * "ok" reply cancels the timeout and reports the join; an "error" reply or the timeout closes the
 * socket and reports a connection error. Listener callbacks are posted to the main thread through
 * mMainLooperHandler. closeSocket disconnects on a background thread.
 */
package com.edmodo.androidlibrary.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.WorkerThread;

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

  private static final Class CLASS = ChatWebSocketClient.class;

  /**
   * 5 seconds, that is 5000 ms, allowed for the join reply before the timeout runnable closes the
   * socket.
   */
  private static final long JOIN_ROOM_TIME_OUT = TimeUnit.SECONDS.toMillis(5);

  private static final String USER_CHANNEL_NAME_PREFIX = "user_chat:";
  private static final String NEW_MESSAGE_EVENT = "chat:new_message";
  private static final String OK_CONNECTION_STATUS = "ok";
  private static final String ERROR_CONNECTION_STATUS = "error";
  private static final String WEB_SOCKET_TAG = "WEB-SOCKET::";

  private final WebSocketClientListener mListener;
  private final Handler mMainLooperHandler;
  private final Handler mJoinRoomTimeOutHandler;
  private final Runnable mJoinRoomTimeOutRunnable;
  final private long mUserId;
  private Runnable mOnJoinedRunnable;
  private Runnable mOnChannelClosedRunnable;
  private Socket mSocket;

  public ChatWebSocketClient(final String url, final long userId,
      final WebSocketClientListener listener) {

    mUserId = userId;

    mListener = listener;

    // Create a Handler that uses the Main thread to deliver messages
    mMainLooperHandler = new Handler(Looper.getMainLooper());

    // Bound to the looper of the thread that builds the client, so the timeout runnable runs on
    // that thread.
    mJoinRoomTimeOutHandler = new Handler();
    // The timeout closes the socket and reports an error, so a join without a reply still ends in
    // a callback.
    mJoinRoomTimeOutRunnable = () -> {
      // Close the channel after time-out.
      closeSocket();

      LogUtil.e(() -> WEB_SOCKET_TAG
          + " Join channel error: timed-out before receiving \"OK\" event.");
      onConnectionError(
          WEB_SOCKET_TAG + " Join channel error: timed-out before receiving \"OK\" event.");

    };

    try {

      mSocket = new Socket(url);
      // Automatic reconnection is turned off, so after a failure the caller must call
      // joinUserChannel again to reconnect.
      mSocket.reconectOnFailure(false);

      // Socket-level errors are wrapped in IOException and given straight to the listener.
      mSocket.onError(error -> mListener.onSocketConnectionError(new IOException(error)));
    } catch (final IOException e) {
      LogUtil.e(e, () -> "Couldn't open socket.");
      mListener.onSocketConnectionError(e);
    }

  }

  public void closeSocket() {

    cancelJoinRoomTimeout();

    // Disconnecting is network work, so it runs on the AsyncTask executor. The timeout is
    // cancelled synchronously first so it cannot fire during the close.
    AsyncTask.execute(() -> {

      try {

        if (mSocket != null && mSocket.isConnected()) {

          mSocket.removeAllChannels();
          mSocket.disconnect();

        }

      } catch (final IllegalStateException | IOException e) {
        ExceptionLogUtil.log(e);
      }

    });

  }

  @WorkerThread
  public void joinUserChannel() {
    try {

      // Connects only when needed, so repeated calls reuse a live socket.
      if (!mSocket.isConnected()) {
        mSocket.connect();
      }

      // Make sure the socket is clean before joining the channel
      mSocket.removeAllChannels();

      // The channel topic is the prefix plus the user id, for example "user_chat:42".
      final Channel localUserChannel = mSocket.chan(USER_CHANNEL_NAME_PREFIX + mUserId, null);

      // The timeout starts before join() so a fast reply can always cancel it.
      startJoinRoomTimeOut();
      // Start joining the channel
      localUserChannel.join()

          .receive(ERROR_CONNECTION_STATUS, envelope -> {

            // An error reply cancels the timeout, then closes the socket and reports the envelope
            // text.
            cancelJoinRoomTimeout();

            final String errorMessage = WEB_SOCKET_TAG
                + " Join channel error: " + envelope.toString();

            LogUtil.e(() -> errorMessage);
            onConnectionError(errorMessage);

          }).receive(OK_CONNECTION_STATUS, envelope -> {
        cancelJoinRoomTimeout();
        // The same cached runnable is posted each time, so onJoinedChannel runs on the main
        // thread.
        mMainLooperHandler.post(getOnJoinedRunnable());
      });

      localUserChannel
          .on(ChannelEvent.CLOSE.getPhxEvent(),
              envelope -> mMainLooperHandler.post(getOnChannelClosedRunnable()))

          .on(ChannelEvent.ERROR.getPhxEvent(),
              envelope -> mMainLooperHandler.post(() -> mListener.onNetworkError(envelope)))

          .on(NEW_MESSAGE_EVENT, envelope -> {

            // The payload's "message" field is itself a JSON string, so it is parsed a second time
            // into a ChatMessage.
            final String messageObjectInStringFormat = envelope.getPayload().toString();

            try {
              final JSONObject json = new JSONObject(messageObjectInStringFormat);
              final String messageString = json.getString("message");

              final ChatMessage chatMessage = JsonUtil
                  .fromJson(messageString, ChatMessage.class);

              mMainLooperHandler.post(() -> mListener.onMessageReceived(chatMessage));

            } catch (final JSONException e) {

              LogUtil.e(e, () -> "Could not parse message: "
                  + messageObjectInStringFormat);

              // Called directly on the socket callback thread, not through the main-thread
              // handler.
              mListener.onMessageParsingError();

            }
          });

    } catch (final IOException e) {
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

  private void onConnectionError(final String message) {
    onConnectionError(new IOException(message));
  }

  private void onConnectionError(final IOException e) {
    // The socket is closed before the listener is told, and the listener is always notified on the
    // main thread.
    closeSocket();
    mMainLooperHandler.post(() -> mListener.onSocketConnectionError(e));
  }

  private Runnable getOnJoinedRunnable() {

    // Created lazily and cached, so every post reuses one runnable per listener method.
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

  public interface WebSocketClientListener {

    void onSocketConnectionError(final IOException e);

    void onMessageReceived(final ChatMessage obtainedMessage);

    void onMessageParsingError();

    void onNetworkError(final Envelope errorEnvelope);

    void onJoinedChannel();

    void onChannelClosed();

  }
}
