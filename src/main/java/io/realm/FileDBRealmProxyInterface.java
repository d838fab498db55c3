/*
 * Declares the Realm accessor pairs for a stored file: a long id, file name, download URL, file
 * type as a String, long size, thumbnail URL and two further String fields, mCrocadocUuid and
 * mS3FileName.
 */
package io.realm;

public interface FileDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mFileName();
    public void realmSet$mFileName(String value);
    public String realmGet$mDownloadUrl();
    public void realmSet$mDownloadUrl(String value);
    public String realmGet$mFileType();
    public void realmSet$mFileType(String value);
    public long realmGet$mSize();
    public void realmSet$mSize(long value);
    public String realmGet$mCrocadocUuid();
    public void realmSet$mCrocadocUuid(String value);
    public String realmGet$mThumbUrl();
    public void realmSet$mThumbUrl(String value);
    public String realmGet$mS3FileName();
    public void realmSet$mS3FileName(String value);
}
