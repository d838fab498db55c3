/*
 * Holds the layout resource id and the child view ids that ANAdRenderer reads when it inflates and
 * fills a native ad view, and is assembled through the nested Builder. View ids are fixed at
 * build; the layout id stays mutable so ANNativeAd can switch layouts through overrideLayout. The
 * built binder takes the Builder's custom field map without copying it, so bindCustomField calls
 * made on the Builder after build still change the binder, until bindCustomFields swaps in a new
 * map.
 */
package com.norrador.ads;

import android.content.Context;
import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ANAdViewBinder {
    /**
     * Not final so overrideLayout can change it; createAdView reads it on each inflation, so a
     * change only affects views inflated afterwards.
     */
    int layoutId;
    final int titleId;
    final int summaryId;
    final int callToActionId;
    final int promotedById;
    final int mainImageId;
    final int iconImageId;
    final int videoId;
    /**
     * Maps a custom field key to a view id; the renderer walks every entry on each render.
     */
    @NonNull
    final Map<String, Integer> customFieldIds;
    final int adChoicesId;

    private ANAdViewBinder(@NonNull Builder builder) {
        this.layoutId = builder.layout;
        this.titleId = builder.title;
        this.summaryId = builder.summary;
        this.callToActionId = builder.callToAction;
        this.promotedById = builder.promotedBy;
        this.mainImageId = builder.mainImage;
        this.iconImageId = builder.iconImage;
        this.videoId = builder.video;
        this.customFieldIds = builder.customFields;
        this.adChoicesId = builder.adChoices;
    }

    public int getCurrentLayout() {
        return layoutId;
    }

    public void overrideLayout(int newLayoutId) {
        this.layoutId = newLayoutId;
    }

    public static final class Builder {
        private final int layout;
        private int title;
        private int summary;
        private int callToAction;
        private int promotedBy;
        private int mainImage;
        private int iconImage;
        private int video;
        private int adChoices;

        /**
         * The empty default is replaced with a HashMap in the constructor, so bindCustomField can
         * always put into it.
         */
        @NonNull
        private Map<String, Integer> customFields = Collections.emptyMap();

        public Builder(int layoutId) {
            this.layout = layoutId;
            customFields = new HashMap<String, Integer>();
        }

        @NonNull
        public final Builder bindAdChoices(int adChoices) {
            this.adChoices = adChoices;
            return this;
        }

        @NonNull
        public final Builder bindAssetsWithDefaultKeys(@NonNull Context context) {

            // Resolves ids by resource name in the app's package, and getIdentifier returns 0 for
            // a name that doesn't exist. Ids set before this call are overwritten, and ad choices
            // is not among the defaults, so it still needs bindAdChoices.
            title = context.getResources().getIdentifier("an_title", "id", context.getPackageName());
            summary = context.getResources().getIdentifier("an_summary", "id", context.getPackageName());
            callToAction = context.getResources().getIdentifier("an_call_to_action", "id", context.getPackageName());
            promotedBy = context.getResources().getIdentifier("an_promoted_by", "id", context.getPackageName());
            mainImage = context.getResources().getIdentifier("an_main_image", "id", context.getPackageName());
            iconImage = context.getResources().getIdentifier("an_icon_image", "id", context.getPackageName());
            video = context.getResources().getIdentifier("an_video", "id", context.getPackageName());

            return this;
        }

        @NonNull
        public final Builder bindCallToAction(int callToAction) {
            this.callToAction = callToAction;
            return this;
        }

        @NonNull
        public final Builder bindCustomField(String key, int resourceId) {
            // Adds to the current map; if a key is bound twice, only the last id is kept.
            this.customFields.put(key, resourceId);
            return this;
        }

        @NonNull
        public final Builder bindCustomFields(Map<String, Integer> customFields) {
            // Copies the given map, discarding fields bound earlier with bindCustomField; later
            // bindCustomField calls add to this copy.
            this.customFields = new HashMap<String, Integer>(customFields);
            return this;
        }

        @NonNull
        public final Builder bindIconImage(int iconImage) {
            this.iconImage = iconImage;
            return this;
        }

        @NonNull
        public final Builder bindMainImage(int mainImage) {
            this.mainImage = mainImage;
            return this;
        }

        @NonNull
        public final Builder bindPromotedBy(int promotedBy) {
            this.promotedBy = promotedBy;
            return this;
        }

        @NonNull
        public final Builder bindSummary(int description) {
            this.summary = description;
            return this;
        }

        @NonNull
        public final Builder bindTitle(int headline) {
            this.title = headline;
            return this;
        }

        @NonNull
        public final Builder bindVideo(int video) {
            this.video = video;
            return this;
        }

        @NonNull
        public final ANAdViewBinder build() {
            // Hands over the Builder's current custom field map object itself, not a copy.
            return new ANAdViewBinder(this);
        }
    }
}
