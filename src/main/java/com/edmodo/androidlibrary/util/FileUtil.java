package com.edmodo.androidlibrary.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Pair;

import com.edmodo.app.Edmodo;

import java.io.File;

/**
 * File facts that the library's upload screens read from a content or file Uri.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * The display name and the size in bytes of the file behind the Uri: from the content
     * resolver's openable columns for a content Uri, from the file itself for a file Uri. A part
     * that can't be read is the Uri's last path segment (name) or 0 (size).
     */
    public static Pair<String, Long> getUriNameAndSize(Uri uri) {
        String name = null;
        long size = 0;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            name = file.getName();
            size = file.length();
        } else {
            try (Cursor cursor = Edmodo.getInstance().getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE},
                    null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (nameIndex >= 0) {
                        name = cursor.getString(nameIndex);
                    }
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                        size = cursor.getLong(sizeIndex);
                    }
                }
            } catch (RuntimeException e) {
                com.edmodo.library.core.LogUtil.w(e);
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return new Pair<>(name, size);
    }
}
