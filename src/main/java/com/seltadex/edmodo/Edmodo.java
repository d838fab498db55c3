/*
 * Sets up process-wide services when the Android application starts, and offers static helpers
 * that read resources through getInstance(). onCreate runs the base setup, starts crash reporting,
 * then makes a Realm configuration the default, while attachBaseContext installs MultiDex.
 * onTrimMemory ends the invite-parent session once the UI is hidden, and the static getters return
 * string resources as plain, spannable or HTML-parsed text.
 */
package com.seltadex.edmodo;

import android.content.Context;
import android.content.res.Configuration;
import androidx.multidex.MultiDex;
import android.text.SpannableString;
import android.text.Spanned;

import com.crashlytics.android.Crashlytics;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.app.util.StringUtil;
import com.edmodo.profile.student.InviteParentActivity;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

@SuppressWarnings("unused")
public class Edmodo extends BaseEdmodoContext {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // With schema version 5 and deleteRealmIfMigrationNeeded, opening a database written under
        // another schema version deletes it and starts empty instead of migrating, so stored data
        // is lost after a schema change.
        final RealmConfiguration realmConfiguration = new RealmConfiguration
                .Builder(this)
                .schemaVersion(5)  //should increment it each time schema changes
                .deleteRealmIfMigrationNeeded()
                .build();

        Realm.setDefaultConfiguration(realmConfiguration);
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN arrives when every visible UI of the app has been hidden, and that
        // is taken here as the end of an app session.
        if (level == TRIM_MEMORY_UI_HIDDEN){
            InviteParentActivity.markAppSessionEnded();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after super.attachBaseContext because it needs the attached
        // context, and it must run before any class in a secondary dex file is loaded.
        MultiDex.install(this);
    }

    public static Configuration getConfiguration() {
        return Edmodo.getInstance().getResources().getConfiguration();
    }

    public static SpannableString getSpannableStringById(int stringId, Object... args) {
        String string = getStringById(stringId, args);
        return new SpannableString(string);
    }


    /**
     * The string is formatted and parsed as HTML first, and its spans are then copied into the
     * returned SpannableString.
     */
    public static SpannableString getHtmlSpannableStringById(int stringId, Object... args) {
        Spanned string = getHtmlStringById(stringId, args);
        return new SpannableString(string);
    }


    public static Spanned getHtmlStringById(int stringId) {
        String string = getStringById(stringId);
        return StringUtil.fromHtml(string);
    }


    public static Spanned getHtmlStringById(int stringId, Object... args) {
        String string = getStringById(stringId, args);
        return StringUtil.fromHtml(string);
    }

    /**
     * With no format arguments, a plural string that holds placeholders such as %d is returned
     * with them unfilled. Use the overload with format arguments to fill them.
     */
    public static String getQuantityString(int id, int quantity) {
        return getInstance().getResources().getQuantityString(id, quantity);
    }


    // getQuantityString(int, int, Object...), getStringArray(int) and getDimensionPixelSize(int)
    // are BaseEdmodoContext's (static final there, so not declared again here).

    public static int getInteger(int id) {
        return getInstance().getResources().getInteger(id);
    }

}
