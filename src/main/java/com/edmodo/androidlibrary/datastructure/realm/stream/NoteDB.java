/*
 * Stores a note in Realm under a unique long id with its plain and rich content strings. toNote
 * turns a stored row into an in-memory Note, and MessageContentDB.toMessageContent uses it for
 * content type 4 after reading the row by a parsed long id. The accessors go through realmGet$ and
 * realmSet$ so a Realm-managed proxy can serve them from the stored row.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.app.model.datastructure.stream.Note;

import io.realm.NoteDBRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class NoteDB extends RealmObject implements NoteDBRealmProxyInterface
{
    /**
     * Primary key, so the lookup in MessageContentDB by a parsed long id finds at most one note.
     */
    @PrimaryKey
    @Index
    private long mId;

    private String mNoteContent;
    private String mRichNoteContent;

    public NoteDB()
    {
    }

    public NoteDB(long id, String noteContent, String richNoteContent)
    {
        mId = id;
        mNoteContent = noteContent;
        mRichNoteContent = richNoteContent;
    }

    public long getId()
    {
        return realmGet$mId();
    }

    public void setId(long id)
    {
        realmSet$mId(id);
    }

    public String getNoteContent()
    {
        return realmGet$mNoteContent();
    }

    public void setNoteContent(String noteContent)
    {
        realmSet$mNoteContent(noteContent);
    }

    public String getRichNoteContent()
    {
        return realmGet$mRichNoteContent();
    }

    public void setRichNoteContent(String richNoteContent)
    {
        realmSet$mRichNoteContent(richNoteContent);
    }

    /**
     * Copies the id and both content strings, and passes null as the fourth Note argument.
     * Requires a non-null noteDB, because its getters are called directly.
     */
    public static Note toNote(NoteDB noteDB)
    {
        return new Note(noteDB.getId(), noteDB.getNoteContent(), noteDB.getRichNoteContent(), null);
    }

    @Override
    public long realmGet$mId()
    {
        return mId;
    }

    @Override
    public String realmGet$mNoteContent()
    {
        return mNoteContent;
    }

    @Override
    public String realmGet$mRichNoteContent()
    {
        return mRichNoteContent;
    }

    @Override
    public void realmSet$mId(long mId)
    {
        this.mId = mId;
    }

    @Override
    public void realmSet$mNoteContent(String mNoteContent)
    {
        this.mNoteContent = mNoteContent;
    }

    @Override
    public void realmSet$mRichNoteContent(String mRichNoteContent)
    {
        this.mRichNoteContent = mRichNoteContent;
    }
}
