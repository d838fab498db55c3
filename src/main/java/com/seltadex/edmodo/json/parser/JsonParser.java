/*
 * Base class for the JSON parsers, giving them shared tag names and a Context held only through a
 * WeakReference. Each accessor reads the reference at call time, so getContext can return null
 * once the context has been garbage collected.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.BaseColumns;

import java.lang.ref.WeakReference;

public abstract class JsonParser {

    //Default names
    protected static final String USER = "user";
    protected static final String TYPE = "type";
    protected static final String ID = "id";
    protected static final String NAME = "name";
    protected static final String TEXT = "text";
    protected static final String COLOR = "color";
    protected static final String COUNT = "count";
    /**
     * A projection of only the _id column, used by existence checks such as
     * GroupParser.checkExists.
     */
    protected static final String[] ID_PROJECTION = {BaseColumns._ID};
    private final WeakReference<Context> mContextRef;

    public JsonParser(Context context) {
        mContextRef = new WeakReference<Context>(context);
    }

    protected Context getContext() {
        return mContextRef == null ? null : mContextRef.get();
    }

    protected ContentResolver getContentResolver() {
        return mContextRef == null ? null : mContextRef.get().getContentResolver();
    }
}
