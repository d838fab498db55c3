package com.edmodo.androidlibrary.util;

import android.content.Context;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.List;

/**
 * The library's banner-ad helper: the ad request carries the user's targeting (audience type,
 * country, grades, subjects, district, time of day), each key only when it has a value, and is
 * tagged for child-directed treatment unless the above-13 ads service is on. Written from its
 * callers (the class list, the class members and the badges screens; the group stream's ad
 * rows are a stand-in, see addStreamAds).
 */
public final class AdsUtil {

    private AdsUtil() {
    }

    /** A request builder with the current session's targeting. */
    public static PublisherAdRequest.Builder getBuilder() {
        return getBuilder(Session.getAdsAudienceType(), Session.getAdsCountry(),
                Session.getAdsGrades(), Session.getAdsSubjects(),
                Session.getAdsDistrict(), Session.getAdsTimeOfDay());
    }

    /** A request builder with the given targeting. */
    public static PublisherAdRequest.Builder getBuilder(String audienceType, String country,
            List<String> grades, List<String> subjects, String district, String timeOfDay) {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        if (!isEmpty(audienceType)) {
            builder.addCustomTargeting("audience_type", audienceType);
        }
        if (!isEmpty(country)) {
            builder.addCustomTargeting("country", country);
        }
        if (grades != null && !grades.isEmpty()) {
            builder.addCustomTargeting("grades", grades);
        }
        if (subjects != null && !subjects.isEmpty()) {
            builder.addCustomTargeting("subjects", subjects);
        }
        if (!isEmpty(district)) {
            builder.addCustomTargeting("district", district);
        }
        if (!isEmpty(timeOfDay)) {
            builder.addCustomTargeting("time_of_day", timeOfDay);
        }
        builder.tagForChildDirectedTreatment(!Session.isAbove13AdsServiceEnabled());
        return builder;
    }

    /**
     * Loads a banner of the given ad unit into the view; the listener hears whether it loaded.
     * No request is made without an ad unit.
     */
    public static void loadBannerAd(PublisherAdView adView, String adUnitId, AdListener listener) {
        if (adView == null || isEmpty(adUnitId)) {
            return;
        }
        adView.setAdSizes(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        if (listener != null) {
            adView.setAdListener(listener);
        }
        adView.loadAd(getBuilder().build());
    }

    /**
     * Stream ads are not available in the library's stream (a stand-in: the ad rows are not
     * rebuilt for its list of stream items), so no ad row is put into the page.
     *
     * @param newList the page about to be shown
     * @param existingList the items already shown, or null for a first page
     */
    public static void addStreamAds(List<StreamItem> newList, List<StreamItem> existingList) {
    }

    /**
     * Stream ads are not available in the library's stream (see {@link #addStreamAds}): there is
     * no ad row from startIndex on to load into, so nothing is requested.
     */
    public static void loadStreamAds(Context context, BaseRecyclerAdapter<StreamItem> streamAdapter,
            int startIndex) {
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
