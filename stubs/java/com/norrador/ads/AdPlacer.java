package com.norrador.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a piece of the native-ads SDK (com.norrador), which no registry serves. Ads are not
 * rebuilt: the placer that mixes ad rows into a list places none, so every position is a content
 * position (the adjusted count is the content count, positions map to themselves) and no ad view
 * is made.
 */
public class AdPlacer {

    private final List<AdInsertionListener> insertionListeners = new ArrayList<>();
    private int contentCount;

    public AdPlacer(Context context, String adUnitId, ANAdPositions.ClientPositions positions) {
    }

    public AdPlacer(Context context, String adUnitId, ANAdPositions.ServerPositions positions) {
    }

    // --- the list-adapter generation of the SDK

    public void setContentCount(int count) {
        contentCount = count;
    }

    public void addInsertionListener(AdInsertionListener listener) {
        insertionListeners.add(listener);
    }

    public void prepare() {
    }

    public void markRangeVisible(int start, int end) {
    }

    public void refresh() {
    }

    public int getTotalCount(int contentCount) {
        return contentCount;
    }

    /** @return the ad at this position: null, no ad is placed. */
    public Object getAdItem(int position) {
        return null;
    }

    public int getContentPosition(int position) {
        return position;
    }

    public int getItemType(int position) {
        return ItemType.CONTENT.value;
    }

    /** @return the ad view of this position: null, no ad is placed. */
    public View getAdView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public int getAdViewTypeCount() {
        return 0;
    }

    /** @param parameters the app's ANRequestParameters */
    public void requestAds(Object parameters) {
    }

    /** @param parameters the app's ANRequestParameters */
    public void requestAds(String adUnitId, Object parameters) {
    }

    /** @param renderer the app's ANAdRenderer */
    public void setRenderer(Object renderer) {
    }

    // --- the recycler-adapter generation of the SDK

    public void setAdInsertionListener(AdInsertionListener listener) {
        insertionListeners.clear();
        insertionListeners.add(listener);
    }

    public void setItemCount(int count) {
        contentCount = count;
    }

    public void init() {
    }

    public void setVisibleRange(int start, int end) {
    }

    public void updateAds() {
    }

    public int getAdjustedCount(int originalCount) {
        return originalCount;
    }

    public int getAdjustedPosition(int originalPosition) {
        return originalPosition;
    }

    public int getOriginalPosition(int position) {
        return position;
    }

    /** @return the ad at this position: null, no ad is placed. */
    public Object getAdData(int position) {
        return null;
    }

    public void bindAdView(NativeAdUnit nativeAdUnit, View view) {
    }

    /** @param renderer the app's ANAdRenderer */
    public void registerAdRenderer(Object renderer) {
    }

    public void loadAds() {
    }

    /** @param parameters the app's ANRequestParameters */
    public void loadAds(Object parameters) {
    }

    /** @param parameters the app's ANRequestParameters */
    public void loadAds(String adUnitId, Object parameters) {
    }

    public void destroy() {
        insertionListeners.clear();
    }

    /** The kinds of rows: content rows and ad rows. */
    public enum ItemType {
        CONTENT(0, 0),
        NATIVE_AD(1, -56);

        public final int value;
        public final int viewType;

        ItemType(int value, int viewType) {
            this.value = value;
            this.viewType = viewType;
        }
    }

    /** Told the layout name and video settings of an ad unit. */
    public interface ConfigListener {

        void onLayoutName(String name);

        void onVideoConfigs(JSONObject response) throws JSONException;
    }
}
