/*
 * Decides whether a URI is an image from the text after its final dot.
 */
package com.edmodo.util.net;

import android.net.Uri;

import com.edmodo.util.io.FileUtil;

public class UriUtil {
    public static boolean isImageUri(Uri uri) {
        String uriString = uri.toString();
        int indexOf = uriString.lastIndexOf('.');
        
        // No dot, or a trailing dot, means there is no extension.
        if (indexOf < 0 || indexOf >= uriString.length() - 1) {
            return false;
        }

        String ext = uriString.substring(uriString.lastIndexOf('.') + 1);
        return FileUtil.isImageExtension(ext);
    }
}
