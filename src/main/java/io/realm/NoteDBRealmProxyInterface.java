/*
 * Declares the Realm accessor pairs for a note: a long id, plain note content and rich note
 * content.
 */
package io.realm;

public interface NoteDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mNoteContent();
    public void realmSet$mNoteContent(String value);
    public String realmGet$mRichNoteContent();
    public void realmSet$mRichNoteContent(String value);
}
