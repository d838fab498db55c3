/*
 * Fulfils IDiscoverBridge by turning each request into a start of the matching Discover screen in
 * the app. Three of its methods build an intent and start it through ActivityUtil.startActivity.
 * The NexxGen video screen is opened instead through its own launch method.
 */
package com.edmodo.bridge;

import android.content.Context;

import com.edmodo.androidlibrary.bridge.IDiscoverBridge;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity;
import com.edmodo.discover.nexxgen.NexxGenNewsVideoDetailActivity;
import com.edmodo.app.page.discover.resource.ResourceDetailActivity;
import com.edmodo.app.page.discover.publisher.PublisherDetailsActivity;

/** Edmodo implementation of {@link IDiscoverBridge} */
public class DiscoverBridgeImpl implements IDiscoverBridge {
  @Override
  public void startPublisherDetailsActivity(Context context, long publisherId) {
    // The publisher id is the only input to the intent; the context serves only to start the
    // activity.
    ActivityUtil.startActivity(
        context, PublisherDetailsActivity.createIntent(publisherId));
  }

  @Override
  public void startResourceDetailActivity(
      Context context, DiscoverSingleResource discoverSingleResource) {
    // The app's resource screen is opened by the resource's id and content type (it reads the
    // resource itself, in the app's own model).
    ActivityUtil.startActivity(
        context,
        ResourceDetailActivity.Companion.createIntent(
            discoverSingleResource.getId(), discoverSingleResource.getContentType()));
  }

  @Override
  public void startNexxGenNewsVideoDetailActivity(Context context, long videoId) {
    NexxGenNewsVideoDetailActivity.launch(context, videoId);
  }

  @Override
  public void startPublisherWebViewActivity(Context context, long publisherId) {
    // Only the publisher id is supplied; the second createIntent argument is left null.
    ActivityUtil.startActivity(
        context,
        PublisherWebViewActivity.createIntent(publisherId, null));
  }
}
