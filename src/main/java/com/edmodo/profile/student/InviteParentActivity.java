package com.edmodo.profile.student;

import android.content.Context;

import com.edmodo.util.SharedPrefUtil;

/**
 * The app-session marks that the parent-invite prompt goes by (written from its callers: the
 * base activity marks a session's start each time one of its screens starts, the application marks
 * the end when the app leaves the foreground). A session starts once between two ends: the marks
 * count the sessions and keep the start time of the current one. The invite screen itself is the
 * app's InviteParentActivity.
 */
public class InviteParentActivity {

    private static final String KEY_SESSION_ACTIVE = "invite_parent_app_session_active";
    private static final String KEY_SESSION_COUNT = "invite_parent_app_session_count";
    private static final String KEY_SESSION_STARTED_AT = "invite_parent_app_session_started_at";
    private static final String KEY_SESSION_FROM_SIGN_IN = "invite_parent_app_session_from_sign_in";

    private InviteParentActivity() {
    }

    /**
     * Marks the start of an app session, unless one is already going on.
     *
     * @param fromSignIn whether the session starts with a sign-in
     */
    public static void markAppSessionStarted(Context context, boolean fromSignIn) {
        if (SharedPrefUtil.getBoolean(KEY_SESSION_ACTIVE, false)) {
            return;
        }
        SharedPrefUtil.getEditor()
                .putBoolean(KEY_SESSION_ACTIVE, true)
                .putInt(KEY_SESSION_COUNT, SharedPrefUtil.getInt(KEY_SESSION_COUNT, 0) + 1)
                .putLong(KEY_SESSION_STARTED_AT, System.currentTimeMillis())
                .putBoolean(KEY_SESSION_FROM_SIGN_IN, fromSignIn)
                .apply();
    }

    /** Marks the end of the current app session; the next screen start begins a new one. */
    public static void markAppSessionEnded() {
        SharedPrefUtil.getEditor().putBoolean(KEY_SESSION_ACTIVE, false).apply();
    }
}
