package com.seltadex.edmodo.json.parser;

import android.content.Context;

/**
 * Base class for parsers that save parsed JSON through the content resolver.
 */
public abstract class DatabaseParser extends JsonParser {

    /**
     * Flag a subclass can use to skip inserting rows that are already stored.
     */
    protected boolean mObjectExists = false;

    /**
     * Interface to test if an object has already been created
     *
     */
    public interface UniqueDatabaseObject {
        public boolean checkExists();
    }

    public abstract void parseToDatabase();

    public DatabaseParser(Context context) {
        super(context);
    }
}
