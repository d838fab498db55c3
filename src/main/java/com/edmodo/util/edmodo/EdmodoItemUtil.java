/*
 * Opens an item according to its type. Links and non-image files go to
 * EdmodoLinkEmbedUtil.showLink, and a bad-URL dialog appears when that returns false. Embeds go to
 * showEmbed. Image files open the preview activity named by the calling BaseActivity, with the
 * item passed as the "item" extra.
 */
package com.edmodo.util.edmodo;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.BaseActivity;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.EdmodoItemImagePreviewActivity;
import com.edmodo.datastructures.EdmodoItem;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.log.LogUtil;

/**
 * Utility class for operations on EdmodoItems.
 */
public final class EdmodoItemUtil
{
    public static void show(BaseActivity activity, EdmodoItem item)
    {
        // A type that matches no case does nothing.
        switch (item.getEdmodoItemType())
        {
            case LINK:
                showLink(activity, item);
                break;

            case EMBED:
                showEmbed(activity, item);
                break;

            case FILE:
                showFile(activity, item);
                break;
        }
    }

    private static void showLink(FragmentActivity activity, EdmodoItem item)
    {
        String url = item.getEdmodoItemUrl();

        if (!EdmodoLinkEmbedUtil.showLink(url, activity))
        {
            DialogFragmentFactory.showBadUrlDialog(activity);
        }
    }

    /**
     * The title is passed along for the web view used when no YouTube path applies.
     */
    private static void showEmbed(Context context, EdmodoItem item)
    {
        EdmodoLinkEmbedUtil.showEmbed(
            item.getEdmodoItemEmbedCode(),
            item.getEdmodoItemTitle(),
            context
        );
    }

    private static void showFile(BaseActivity activity, EdmodoItem item)
    {
        String url = item.getEdmodoItemUrl();

        // The choice rests only on the URL's extension, e.g. ".../photo.JPG" previews in the app
        // while ".../notes.pdf" opens as a link.
        if (EdmodoLinkEmbedUtil.isImageResource(url))
        {
            showImagePreview(activity, item);
        }
        else
        {
            if (!EdmodoLinkEmbedUtil.showLink(url, activity))
            {
                DialogFragmentFactory.showBadUrlDialog(activity);
            }
        }
    }

    /**
     * Starts the activity to preview the asset.
     *
     * @param activity The activity calling this.
     */
    private static void showImagePreview(BaseActivity activity, EdmodoItem item)
    {
        Class<? extends EdmodoItemImagePreviewActivity> previewClass =
            activity.getImagePreviewActivity();

        // A null class means the activity offers no preview; an error is logged and the user sees
        // nothing.
        if (previewClass != null)
        {
            Intent intent = new Intent().setClass(activity, previewClass);

            intent.putExtra("item", item);

            ActivityUtil.startActivity(activity, intent);
        }
        else
        {
            String message = "Activity " + activity +
                " does not implement getImagePreviewActivity().";

            LogUtil.e(EdmodoItemUtil.class, message);
        }
    }
}
