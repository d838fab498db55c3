/*
 * Inflates native ad layouts described by an ANAdViewBinder and fills them with a NativeAdUnit's
 * text, images, media and custom fields. renderAdView caches one AdViewHolder per view in a weak
 * map, so re-rendering a recycled view reuses its looked-up children, and entries disappear once
 * the view is no longer strongly referenced. Video settings parsed by updateVideoConfigs are
 * handed to each unit just before its assets are bound. destroy and onBackPressed work on the
 * static VideoViewCache, which is shared by every renderer, not on this instance's holders.
 */
package com.norrador.ads;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrador.util.ANLog;

import java.util.HashMap;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ANAdRenderer {


    /**
     * Weak keys keep holders from pinning discarded views in memory; a holder is created on a
     * view's first render and reused after that.
     */
    @NonNull
    final WeakHashMap<View, AdViewHolder> renderedViews;

    /**
     * Replaced as a whole by updateVideoConfigs, so units rendered before an update keep the
     * earlier settings until they are rendered again.
     */
    private HashMap<String, Object> videoConfigs;

    /**
     * Supplies the layout id and child view ids; it can be swapped by setAnAdViewBinder and is
     * cleared by destroy, so inflate and render only before destroy.
     */
    @NonNull
    private ANAdViewBinder adViewBinder;

    public ANAdRenderer(@NonNull ANAdViewBinder adViewBinder) {
        this.adViewBinder = adViewBinder;

        renderedViews = new WeakHashMap<View, AdViewHolder>();
        videoConfigs = new HashMap<String, Object>();
    }

    @NonNull
    public View createAdView(@NonNull final Context context, @Nullable final ViewGroup parent) {
        // attachToRoot is false, so the parent, which may be null, only supplies layout params and
        // the caller must add the returned view itself.
        return LayoutInflater.from(context)
                .inflate(adViewBinder.layoutId, parent, false);
    }

    public void destroy() {
        // Clears invisible cached video views first, then removes each remaining non-null view
        // from the static cache.
        VideoViewCache.clearInvisibleViews();

        for (View view : VideoViewCache.getViews()) {
            if (view != null) {
                VideoViewCache.removeView(view);
            }
        }
        adViewBinder = null;
    }

    public ANAdViewBinder getAnAdViewBinder() {
        return adViewBinder;
    }

    public void onBackPressed() {
        // Only trims the video cache; bound views and their holders are left as they are.
        VideoViewCache.clearInvisibleViews();
    }

    public void renderAdView(@NonNull final View view,
                             @NonNull final NativeAdUnit nativeAdUnit) {

        // A holder keeps the child lookups made with the binder that was current when it was
        // created, so a later layout or binder change does not affect a view that already has a
        // holder.
        AdViewHolder holder = renderedViews.get(view);
        if (holder == null) {
            holder = new AdViewHolder(view, adViewBinder);
            renderedViews.put(view, holder);
        }

        // Configs go onto the unit before bindAssets, which is where inline video loading can
        // start.
        nativeAdUnit.setVideoConfigs(videoConfigs);
        holder.bindAssets(nativeAdUnit);
        // Custom fields are bound after the standard assets, so a custom id that matches a
        // standard view overwrites what bindAssets put there.
        holder.bindCustomFields(nativeAdUnit, adViewBinder);
        // The root is always made visible here; nothing in this class hides it again.
        holder.setVisibility(View.VISIBLE);
    }

    public void setAnAdViewBinder(ANAdViewBinder AnAdViewBinder) {
        this.adViewBinder = AnAdViewBinder;
    }

    public void updateVideoConfigs(JSONObject response) throws JSONException {

        // A fresh map, so units holding the previous map see no change; optString turns a missing
        // key into an empty string and optDouble turns a missing percentVisible into NaN, so none
        // of these calls throw.
        videoConfigs = new HashMap<String, Object>();
        videoConfigs.put("playButtonUrl", response.optString("playButtonUrl"));
        videoConfigs.put("closeButtonUrl", response.optString("closeButtonUrl"));
        videoConfigs.put("expandButtonUrl", response.optString("expandButtonUrl"));
        videoConfigs.put("percentVisible", response.optDouble("percentVisible"));
    }

    /**
     * Holds one ad view's children, looked up by the binder's ids; an id missing from the layout
     * leaves its field null, which the bind steps check, except iconImageView, which is passed to
     * the unit unchecked.
     */
    class AdViewHolder {
        @Nullable
        View rootView;
        @Nullable
        TextView titleView;
        @Nullable
        TextView summaryView;
        @Nullable
        TextView callToActionView;
        @Nullable
        TextView promotedByView;
        @Nullable
        ImageView mainImageView;
        @Nullable
        ImageView iconImageView;
        @Nullable
        ImageView adChoicesView;
        @Nullable
        LinearLayout mediaContainer;

        AdViewHolder(@NonNull final View view,
                     @NonNull final ANAdViewBinder anAdViewBinder) {
            // A failed cast ends the lookups where it happens: fields assigned before it keep
            // their views and the later ones stay null.
            try {
                rootView = view;
                titleView = (TextView) view.findViewById(
                        anAdViewBinder.titleId);
                summaryView = (TextView) view.findViewById(anAdViewBinder.summaryId);
                callToActionView = (TextView) view.findViewById(
                        anAdViewBinder.callToActionId);
                promotedByView = (TextView) view.findViewById(
                        anAdViewBinder.promotedById);
                mainImageView = (ImageView) view.findViewById(
                        anAdViewBinder.mainImageId);
                iconImageView = (ImageView) view.findViewById(
                        anAdViewBinder.iconImageId);
                // The video id must name a LinearLayout, which hosts inline video, a media view,
                // the unit's ad view or the main image.
                mediaContainer = (LinearLayout) view.findViewById(
                        anAdViewBinder.videoId);
                adChoicesView = (ImageView) view.findViewById(
                        anAdViewBinder.adChoicesId);
            } catch (ClassCastException exception) {
                ANLog.w("Could not cast from id in ANAdViewBinder to expected View type", exception);
            }
        }

        private void setTextOrHide(@Nullable TextView textView, @Nullable String text) {
            // Empty text hides the view; null leaves it blank with its visibility unchanged; any
            // other text is shown and forces VISIBLE. Example: "" gives GONE, null gives a blank
            // view, "Buy" gives VISIBLE showing "Buy".
            if ("".equals(text) && textView != null) {
                textView.setVisibility(View.GONE);
            } else if (textView == null) {
                ANLog.d("Attempted to add text (" + text + ") to null TextView.");
            } else {
                // Clears first so a recycled view doesn't keep the previous ad's text when the new
                // text is null.
                textView.setText(null);
                if (text == null) {
                    ANLog.d("Attempted to set TextView contents to null.");
                } else {
                    textView.setText(text);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }

        private boolean isSupportedVideoEmbedType(String type) {

            // Matching ignores case, so "YouTube" or "NATIVE" passes; null or any other value does
            // not.
            if (type == null) {
                return false;
            } else if (type.equalsIgnoreCase("youtube") || type.equalsIgnoreCase("native")) {
                return true;
            } else {
                return false;
            }
        }

        public void setVisibility(int visibility) {
            if (rootView != null) {
                rootView.setVisibility(visibility);
            }
        }

        void bindAssets(@NonNull final NativeAdUnit nativeAdUnit) {

            setTextOrHide(titleView, nativeAdUnit.getTitle());
            setTextOrHide(summaryView, nativeAdUnit.getSummary());
            setTextOrHide(callToActionView, nativeAdUnit.getCallToAction());
            setTextOrHide(promotedByView, nativeAdUnit.getSponsoredTag());

            nativeAdUnit.loadIconImage(iconImageView);

            // Main-area priority: inline video, then the unit's media view, then its ad view, then
            // a static main image; only the first case that applies is used.
            if (shouldPlayInlineVideo(nativeAdUnit)) {

                nativeAdUnit.loadInlineVideo(mediaContainer);

            } else if (nativeAdUnit.getMediaView() != null && mediaContainer != null) {

                nativeAdUnit.loadMediaView(mediaContainer);
            } else if (nativeAdUnit.getAdView() != null && mediaContainer != null) {

                // Removes earlier children so a recycled container doesn't show the previous ad's
                // view next to this one.
                mediaContainer.removeAllViews();
                mediaContainer.addView(nativeAdUnit.getAdView(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

            } else {

                // Without a main image view the image is drawn into the media container; with
                // neither view no main image is shown.
                if (mainImageView != null) {
                    nativeAdUnit.loadMainImage(mainImageView);
                } else if (mediaContainer != null) {
                    nativeAdUnit.loadMainImageIntoMediaView(mediaContainer);
                }
            }

            if (adChoicesView != null) {
                nativeAdUnit.loadAdChoicesImage(adChoicesView);
            }
        }

        void bindCustomFields(@NonNull final NativeAdUnit nativeAdUnit,
                              @NonNull final ANAdViewBinder anAdViewBinder) {
            if (rootView == null) {
                ANLog.w("Attempted to bind customFields on a null main view.");
            } else {
                // Each binder key is looked up on the unit; image views are cleared and then
                // filled by loadExtraImages, and text views are cleared and then get the value
                // only if it is a String.
                for (String key : anAdViewBinder.customFieldIds.keySet()) {
                    int id = anAdViewBinder.customFieldIds.get(key);
                    View view = rootView.findViewById(id);
                    Object value = nativeAdUnit.getCustomField(key);

                    // ImageView is tested first; a view of neither type, including null from an id
                    // missing in the layout, is only logged.
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageDrawable(null);
                        nativeAdUnit.loadExtraImages(key, (ImageView) view);
                    } else if (view instanceof TextView) {
                        ((TextView) view).setText(null);
                        // A non-String value, null included, leaves the text view blank with its
                        // visibility unchanged.
                        if (value instanceof String) {
                            setTextOrHide((TextView) view, (String) value);
                        }
                    } else {
                        ANLog.d("View bound to " + key + " should be an instance of TextView" +
                                " or ImageView.");
                    }
                }
            }
        }

        /**
         * Determines if the inline video should be played from the feed
         *
         * @param nativeAdUnit The NativeAdUnit object
         * @return boolean value
         */
        public boolean shouldPlayInlineVideo(NativeAdUnit nativeAdUnit) {
            // If mediaContainer is not defined, we cannot load the ad unit
            // If the ad unit is not a video ad, return false
            return mediaContainer != null &&
                    "video".equalsIgnoreCase(nativeAdUnit.getType()) &&
                    // Check that the videoEmbedType key is valid
                    isSupportedVideoEmbedType(nativeAdUnit.getVideoEmbedType()) &&
                    // Ensure that the video source URL is valid
                    nativeAdUnit.getVideoSourceUrl() != null;
        }
    }
}
