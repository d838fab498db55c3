package com.edmodo.bridge;

import android.content.Context;

import com.edmodo.androidlibrary.bridge.IDiscoverBridge;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.util.ActivityUtil;
import com.edmodo.discover.PublisherWebViewActivity;
import com.edmodo.discover.nexxgen.NexxGenNewsVideoDetailActivity;
import com.edmodo.discover.resource.ResourceDetailActivity;
import com.edmodo.publishers.PublisherDetailsActivity;

/** Edmodo implementation of {@link IDiscoverBridge} */
public class DiscoverBridgeImpl implements IDiscoverBridge {
  /**
   * Lets library code open app-module screens through the IDiscoverBridge interface without
   * depending on those activity classes directly.
   */
  @Override
  public void startPublisherDetailsActivity(Context context, long publisherId) {
    ActivityUtil.startActivity(
        context, PublisherDetailsActivity.createIntent(context, publisherId));
  }

  @Override
  public void startResourceDetailActivity(
      Context context, DiscoverSingleResource discoverSingleResource) {
    ResourceDetailActivity.openResourceDetailPage(
        context, discoverSingleResource);
  }

  @Override
  public void startNexxGenNewsVideoDetailActivity(Context context, long videoId) {
    NexxGenNewsVideoDetailActivity.launch(context, videoId);
  }

  /**
   * Publisher details and the publisher web view are both keyed by the same publisher id.
   */
  @Override
  public void startPublisherWebViewActivity(Context context, long publisherId) {
    ActivityUtil.startActivity(
        context,
        PublisherWebViewActivity.createIntent(context, publisherId));
  }
}
