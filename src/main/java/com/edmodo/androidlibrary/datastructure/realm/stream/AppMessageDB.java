/*
 * Stores an app message in Realm under a unique long id, with an application id and text, and
 * turns a stored row back into an in-memory AppMessage through toAppMessage.
 * MessageContentDB.toMessageContent calls that converter after it reads the row by id. The public
 * getters and setters go through the matching realmGet$ or realmSet$ accessor, so a Realm-managed
 * proxy that overrides those accessors reads and writes the stored row instead of the plain field.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.androidlibrary.datastructure.stream.AppMessage;

import io.realm.AppMessageDBRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class AppMessageDB extends RealmObject implements AppMessageDBRealmProxyInterface
{
    /**
     * Primary key, so Realm keeps at most one stored app message for each id value.
     */
    @PrimaryKey
    @Index
    private long mId;

    private int mApplicationId;
    private String mText;

    public AppMessageDB()
    {
    }

    public AppMessageDB(int applicationId, long id, String text)
    {
        mApplicationId = applicationId;
        mId = id;
        mText = text;
    }

    public int getApplicationId()
    {
        return realmGet$mApplicationId();
    }

    public void setApplicationId(int applicationId)
    {
        realmSet$mApplicationId(applicationId);
    }

    public long getId()
    {
        return realmGet$mId();
    }

    public void setId(long id)
    {
        realmSet$mId(id);
    }

    public String getText()
    {
        return realmGet$mText();
    }

    public void setText(String text)
    {
        realmSet$mText(text);
    }

    /**
     * Copies only the id and the text, and passes null as the third AppMessage argument. The
     * application id stays in this object. Requires a non-null appMessageDB, because its getters
     * are called directly.
     */
    public static AppMessage toAppMessage(AppMessageDB appMessageDB)
    {
        return new AppMessage(appMessageDB.getId(),appMessageDB.getText(), null);
    }

    @Override
    public int realmGet$mApplicationId()
    {
        return mApplicationId;
    }

    @Override
    public long realmGet$mId()
    {
        return mId;
    }

    @Override
    public String realmGet$mText()
    {
        return mText;
    }

    @Override
    public void realmSet$mApplicationId(int mApplicationId)
    {
        this.mApplicationId = mApplicationId;
    }

    @Override
    public void realmSet$mId(long mId)
    {
        this.mId = mId;
    }

    @Override
    public void realmSet$mText(String mText)
    {
        this.mText = mText;
    }
}
