package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

/**
 * Class to provide an interface for parsing data into the database.
 *
 */
public abstract class DatabaseParser extends JsonParser {

    /**
     * Flag for subclasses to record whether the object is already stored; it starts false.
     */
    protected boolean mObjectExists = false;

    public interface UniqueDatabaseObject {

        public boolean checkExists();

    }

    /**
     * Constructor
     * @param context
     */
    public DatabaseParser(Context context) {
        super(context);
    }

    /**
     * Parse the Json into the database.
     */
    public abstract void parseToDatabase();

}
