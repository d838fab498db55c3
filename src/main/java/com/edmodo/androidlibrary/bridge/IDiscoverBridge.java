/*
 * Declares the calls other modules use to open Discover screens. These are a resource's detail
 * screen, a publisher's details, a publisher web view, and a news video detail, each found by
 * resource or publisher id.
 */
package com.edmodo.androidlibrary.bridge;

import android.content.Context;

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;

/**
 * Discover module bridge let other modules can access Discover module.
 */
public interface IDiscoverBridge extends IBridge {

    void startResourceDetailActivity(Context context, DiscoverSingleResource resource);

    void startPublisherDetailsActivity(Context context, long publisherId);

    void startPublisherWebViewActivity(Context context, long resourceId);

    void startNexxGenNewsVideoDetailActivity(Context context, long resourceId);
}
