package com.edmodo.util.android;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.edmodo.util.io.FileUtil;
import com.edmodo.util.io.IOUtil;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.Edmodo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class with some helper functions to resolve various Gallery-related issues.
 */
public final class GalleryUtil {

    /**
     * Creates a File object from the given uri if the uri resolves
     * to a file path. Otherwise, it performs a file I/O and writes
     * to a temporary file that it creates.
     */
    public static File createFileIfNecessary(Uri imageUri) {

        // The DATA path may name a file that no longer exists. In that case the content is copied
        // instead, which returns null if the copy fails.
        String filePath = getFilePath(imageUri);
        return filePath != null && new File(filePath).exists() ? new File(filePath)
                                                               : writeToTempFile(imageUri);
    }

    /**
     * @return the file path if it can be resolved. SD cards, etc.
     */
    public static String getFilePath(Uri fileUri) {

        String filePath = null;

        // Some Gallery applications returns a Uri that's not recognized by the
        // MediaStore, but still has specific path to the file. We will handle this case.
        String[] projection = { MediaStore.Images.Media.DATA };

        Context context = Edmodo.getInstance();
        // A null cursor, an empty result, or a missing DATA column all produce null.
        Cursor cursor = context.getContentResolver().query(fileUri, projection,
                null, null, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                int filePathColumnIndex = cursor.getColumnIndex(projection[0]);

                if (filePathColumnIndex >= 0) {
                    filePath = cursor.getString(filePathColumnIndex);
                }
            }
            cursor.close();
        }

        return filePath;
    }

    /**
     * @return the temporary file, null if it was unable to create the temporary file.
     */
    public static File writeToTempFile(Uri uri) {

        File tempFile = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {

            Context context = Edmodo.getInstance();
            // openInputStream and the FileOutputStream constructor both report failure as
            // FileNotFoundException, so either one lands in the first catch.
            inputStream = context.getContentResolver().openInputStream(uri);

            tempFile = FileUtil.createTempFile("jpg");
            if (tempFile == null) {

                LogUtil.e(GalleryUtil.class, "Could not create temporary file.");
                tempFile = null;

            }
            else {

                outputStream = new FileOutputStream(tempFile);
                IOUtil.copy(inputStream, outputStream);

            }
        }
        catch (FileNotFoundException e) {
            LogUtil.e(GalleryUtil.class, "Could not open input stream to uri : " + e.getMessage());

        }
        catch (IOException e) {
            LogUtil.e(GalleryUtil.class, "Error writing to the file : " + e.getMessage());

        }
        finally {

            // Runs on every path, including when the temp file could not be created.
            IOUtil.close(inputStream);
            IOUtil.close(outputStream);
        }

        return tempFile;
    }

    /**
     * Rewrites either of two known gallery authorities to a single common one. Only the first
     * match is replaced, and other URIs come back unchanged.
     */
    public static Uri fixUri(Uri originalUri) {

        String originalUriString = originalUri.toString();
        String fixedUriString = originalUriString;

        if (originalUriString.contains("com.android.gallery3d")) {

            fixedUriString = originalUriString.replace("com.android.gallery3d",
                    "com.google.android.gallery3d");

        }
        else if (originalUriString.contains("com.sec.android.gallery3d")) {

            fixedUriString = originalUriString.replace("com.sec.android.gallery3d",
                    "com.google.android.gallery3d");

        }

        Uri fixedUri = Uri.parse(fixedUriString);
        return fixedUri;
    }
}
