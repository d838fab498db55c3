package com.edmodo.app.application.env;

import android.content.pm.ApplicationInfo;

import com.edmodo.app.Edmodo;

/**
 * Properties that are the same in every environment.
 */
public interface GeneralProperties {

    /** The properties as they are by default. */
    GeneralProperties DEFAULT = new GeneralProperties() {
    };

    /**
     * Debug settings (the environment picker, the overrides of {@link DebugSettings}, the debug
     * tracking site) are on in debuggable builds.
     */
    boolean isDebugSettingEnabled =
            (Edmodo.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    default boolean isDebugSettingEnabled() {
        return isDebugSettingEnabled;
    }

    /**
     * The OAuth client id of the app's Google sign-in; empty while none is configured.
     */
    default String getGoogleWebClientId() {
        return "";
    }
}
