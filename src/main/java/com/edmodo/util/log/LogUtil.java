package com.edmodo.util.log;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

    // The maximum number of characters we can send to logcat
    private static final int MAX_CHARS = 4000;

    /**
     * The debug and warning methods are empty, so calls to them produce no output. Only the e()
     * variants reach logcat.
     */
    public static final void d(Class<?> clazz, String message) {
    }

    public static final void d(Class<?> clazz, String format, Object...params) {
    }

    public static final void w(Class<?> clazz, String message) {
    }

    public static final void w(Class<?> clazz, String format, Object...params) {
    }

    public static final void e(Class<?> clazz, String message) {
        // Log errors even if we are not in debug mode (e.g. on a device).
        String tag = clazz.getSimpleName();
        log(Log.ERROR, tag, message);
    }

    public static final void e(Class<?> clazz, String format, Object...params) {
        // Log errors even if we are not in debug mode (e.g. on a device).
        String message = String.format(format, params);
        String tag = clazz.getSimpleName();
        log(Log.ERROR, tag, message);
    }

    /**
     * Logs the given message and the volley error's exception and message. If
     * the volley error's response has a body, then this method will log that
     * as well.
     */
    public static final void e(Class<?> clazz, String message, VolleyError error) {
        // A null error yields an empty details string, so the message still gets a trailing
        // newline.
        String errorDetails = LogUtil.volleyErrorToString(error);
        message += "\n" + errorDetails;
        LogUtil.e(clazz, message);
    }

    /**
     * Logs the given message and stack trace.
     */
    public static final void e(Class<?> clazz, String message, StackTraceElement[] stackTrace) {
        LogUtil.e(clazz, message);
        // Each frame goes out as its own log entry, so frames from other threads may interleave in
        // logcat.
        for (StackTraceElement stackTraceElement : stackTrace) {
            LogUtil.e(clazz, stackTraceElement.toString());
        }
    }

    /**
     * An alternative to the android exception's printStackTrace method, which
     * prints to logcat. This method prints out the same output as the android
     * method and returns it in a string format.
     */
    public static String stackTraceToString(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    /**
     * Prints useful data about the given VolleyError to a string. The string
     * includes the exception, the exception message, and the body of the error
     * response if it exists.
     */
    public static String volleyErrorToString(VolleyError e) {
        StringBuilder builder = new StringBuilder();
        if (e != null) {
            builder.append("Exception: ").append(e.getCause()).append("\n");
            builder.append("Message: ").append(e.getMessage());

            NetworkResponse networkResponse = e.networkResponse;
            if (networkResponse != null) {
                builder.append("\n").append("Body: ");
                // The body bytes are decoded with the platform default charset.
                builder.append(new String(networkResponse.data));
            }
        }

        return builder.toString();
    }

    /**
     * Logs the given string in chunks to deal with Android's 4000 per-message limit.
     */
    private static void log(int priority, String tag, String message) {
        // A null or empty message runs the loop zero times and logs nothing.
        int totalLength = (message == null ? 0 : message.length());

        int substringStartIndex;
        int substringEndIndex;
        for (int charactersLogged = 0; charactersLogged < totalLength; charactersLogged +=
            (substringEndIndex - substringStartIndex)) {
            // Get a chunk of the message to log.
            substringStartIndex = charactersLogged;
            // For example, a 9000-character message is written as chunks of 4000, 4000 and 1000.
            substringEndIndex = Math.min(charactersLogged + MAX_CHARS, totalLength);
            String messageChunk = message.substring(substringStartIndex, substringEndIndex);

            // Log this message chunk.
            switch (priority) {
                case Log.VERBOSE:
                    Log.v(tag, messageChunk);
                    break;
                case Log.DEBUG:
                    Log.d(tag, messageChunk);
                    break;
                case Log.INFO:
                    Log.i(tag, messageChunk);
                    break;
                case Log.WARN:
                    Log.w(tag, messageChunk);
                    break;
                case Log.ERROR:
                    Log.e(tag, messageChunk);
                    break;
            }
        }
    }

}
