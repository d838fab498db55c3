package com.norrador.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a piece of the native-ads SDK (com.norrador), which no registry serves. Ads are not rebuilt:
 * one loaded native ad and its assets. No ad is ever loaded, so no unit is made by the stand-ins;
 * a unit holds only what is set on it.
 */
public class NativeAdUnit {

    private final Map<String, Object> customFields = new HashMap<>();
    private Map<String, Object> videoConfigs = new HashMap<>();
    private Object pubCallbacksListener;

    public String getTitle() { return null; }
    public String getSummary() { return null; }
    public String getCallToAction() { return null; }
    public String getSponsoredTag() { return null; }
    public String getType() { return null; }
    public String getVideoEmbedType() { return null; }
    public String getVideoSourceUrl() { return null; }
    public String getIconImage() { return null; }
    public View getMediaView() { return null; }
    public View getAdView() { return null; }

    public Object getCustomField(String key) {
        return customFields.get(key);
    }

    public void setVideoConfigs(Map<String, Object> configs) {
        videoConfigs = configs;
    }

    /**
     * @param listener the app's ANAdListener
     */
    public void setPubCallbacksListener(Object listener) {
        pubCallbacksListener = listener;
    }

    public boolean isOverridingImpressionTracker() {
        return false;
    }

    public void loadIconImage(ImageView imageView) {
    }

    public void loadMainImage(ImageView imageView) {
    }

    public void loadAdChoicesImage(ImageView imageView) {
    }

    public void loadExtraImages(String key, ImageView imageView) {
    }

    public void loadInlineVideo(ViewGroup container) {
    }

    public void loadMediaView(ViewGroup container) {
    }

    public void loadMainImageIntoMediaView(ViewGroup container) {
    }

    public void prepare(View view) {
    }

    public void clear(View view) {
    }
}
