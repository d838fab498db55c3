/*
 * Stores a file attachment as a Realm row with a long id, name, size, download URL, type, viewer
 * uuid and thumbnail URL. toFiles converts a Realm list of these rows into File model objects in
 * list order for AttachmentsSetDB. mS3FileName is set only through its setter: the constructor
 * leaves it null, and toFiles does not pass it on.
 */
package com.edmodo.androidlibrary.datastructure.realm;

import com.edmodo.androidlibrary.datastructure.File;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class FileDB extends RealmObject {

    /**
     * The long id is the indexed primary key, so rows holding the same id are one Realm object.
     */
    @Index
    @PrimaryKey
    private long mId;
    private String mFileName;
    private String mS3FileName;
    /**
     * The size is a long, so values above 2 GiB fit without overflow.
     */
    private long mSize;
    private String mDownloadUrl;
    private String mFileType;
    private String mCrocadocUuid;
    private String mThumbUrl;

    /**
     * Realm needs this public no-argument constructor; every field keeps its default until a
     * setter runs.
     */
    public FileDB() {
        super();
    }

    /**
     * The argument order, with size third after the name, matches the File constructor call in
     * toFiles, which keeps the conversion field-for-field.
     */
    public FileDB(long id, String fileName, long size, String downloadUrl, String fileType,
                  String crocadocUuid, String thumbUrl) {
        super();

        mId = id;
        mFileName = fileName;
        mSize = size;
        mDownloadUrl = downloadUrl;
        mFileType = fileType;
        mCrocadocUuid = crocadocUuid;
        mThumbUrl = thumbUrl;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getS3FileName() {
        return mS3FileName;
    }

    public void setS3FileName(String s3FileName) {
        mS3FileName = s3FileName;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public String getFileType() {
        return mFileType;
    }

    public void setFileType(String fileType) {
        mFileType = fileType;
    }

    public String getCrocadocUuid() {
        return mCrocadocUuid;
    }

    public void setCrocadocUuid(String crocadocUuid) {
        mCrocadocUuid = crocadocUuid;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        mThumbUrl = thumbUrl;
    }

    /**
     * Builds a fresh ArrayList, one File per row in the same order; an empty Realm list gives an
     * empty list.
     */
    public static List<File> toFiles(RealmList<FileDB> fileDBRealmList) {
        List<File> files = new ArrayList<File>();

        for (int i = 0; i < fileDBRealmList.size(); i++) {
            FileDB fileDB = fileDBRealmList.get(i);

            // Seven of the row's eight values go to File; the S3 file name is not among them.
            File file = new File(fileDB.getId(),
                    fileDB.getFileName(),
                    fileDB.getSize(),
                    fileDB.getDownloadUrl(),
                    fileDB.getFileType(),
                    fileDB.getCrocadocUuid(),
                    fileDB.getThumbUrl());

            files.add(file);
        }

        return files;
    }
}
