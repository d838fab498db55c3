package com.edmodo.util.edmodo;

import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.EdmodoItemType;
import com.edmodo.util.lang.StringUtil;
import com.seltadex.edmodo.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * A static helper class for file operations relating to Assignments and Folders.
 */
public class EdmodoFileUtil
{
    /**
     * Fallback icon for unknown, empty or null extensions.
     */
    private static final int FILE_ICON_GENERIC_RES_ID = R.drawable.file_icon_generic;

    /**
     * Built once at class load; lookups expect lowercase keys.
     */
    private static final HashMap<String, Integer> FILE_EXTENSION_ICON_MAP = createFileExtensionIconMap();

    /**
     * @param file The file to check.
     * @return true if the file is an image.
     */
    public static boolean isImageResource(EdmodoFile file)
    {
        // The image check is made on the URL, not on any stored extension, so a URL with a query
        // string such as "a.png?x=1" still counts as an image.
        String url = file.getUrl();

        return EdmodoLinkEmbedUtil.isImageResource(url);
    }

    /**
     * @param type The type of EdmodoItem
     * @param fileExtension The file extension, used when the item is a file
     * @return The resource ID of the appropriate icon to use.
     */
    public static int getItemIconResId(EdmodoItemType type, String fileExtension)
    {
        int drawableResId = R.drawable.file_icon_generic;

        // Any other item type, including null, keeps the generic icon.
        if (type == EdmodoItemType.EMBED)
        {
            drawableResId = R.drawable.file_icon_video;
        }
        else if (type == EdmodoItemType.LINK)
        {
            drawableResId = R.drawable.file_icon_weblink;
        }
        else if (type == EdmodoItemType.FILE)
        {
            drawableResId = getFileIconResId(fileExtension);
        }

        return drawableResId;
    }

    /**
     * @param fileExtension File extension
     * @return The resource ID of the appropriate icon to use for the given file extension.
     */
    public static int getFileIconResId(String fileExtension)
    {
        // Locale.US keeps lowercasing stable in locales such as Turkish, where "I" would not
        // become "i"; an empty or null extension maps to "", which is not in the map, giving the
        // generic icon.
        String key = StringUtil.isEmpty(fileExtension) ? "" : fileExtension.toLowerCase(Locale.US);
        Integer iconResId = FILE_EXTENSION_ICON_MAP.get(key);

        return (iconResId != null ? iconResId : FILE_ICON_GENERIC_RES_ID);
    }

    /**
     * @return Map of file extensions to icon resources
     */
    private static HashMap<String, Integer> createFileExtensionIconMap()
    {
        // Several extensions share one icon, for example "docx" and "doc", and "jpg" and "jpeg".
        HashMap<String, Integer> map = new HashMap<>();

        map.put("bmp", R.drawable.file_icon_bmp);
        map.put("doc", R.drawable.file_icon_doc);
        map.put("docx", R.drawable.file_icon_doc);
        map.put("xls", R.drawable.file_icon_exl);
        map.put("xlsx", R.drawable.file_icon_exl);
        map.put("gif", R.drawable.file_icon_gif);
        map.put("html", R.drawable.file_icon_html);
        map.put("htm", R.drawable.file_icon_html);
        map.put("jpeg", R.drawable.file_icon_jpeg);
        map.put("jpg", R.drawable.file_icon_jpeg);
        map.put("pdf", R.drawable.file_icon_pdf);
        map.put("png", R.drawable.file_icon_png);
        map.put("ppt", R.drawable.file_icon_ppt);
        map.put("pptx", R.drawable.file_icon_ppt);
        map.put("tif", R.drawable.file_icon_tiff);
        map.put("tiff", R.drawable.file_icon_tiff);
        map.put("mp4", R.drawable.file_icon_video);

        return map;
    }
}
