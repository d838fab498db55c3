/*
 * Loads native ads for an ad unit id, renders them into views through an ANAdRenderer, and ties
 * each unit to its view for impression tracking. A caller registers a binder and a listener, calls
 * loadAd, then passes each unit delivered to onAdLoaded into renderAdView. At construction a
 * VideoConfigLoader fetches settings for the ad unit; a layout name it returns can switch the
 * binder's layout, and its video settings go to the renderer, both only if a renderer is
 * registered when they arrive. renderAdView keeps viewsByUnit and unitsByView in step, unbinding
 * old pairs before binding a new one.
 */
package com.norrador.ads;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.norrador.util.ANLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ANNativeAd {
    @NonNull
    private final Context context;

    @NonNull
    private final ImpressionTracker impressionTracker;

    /**
     * Starts as a no-op listener so callbacks never need a null check; the load callbacks read
     * this field when a result arrives, so a listener set after loadAd still receives it.
     */
    @NonNull
    private ANAdListener adListener = EMPTY_LISTENER;

    /**
     * Strong keys and weak values: a unit stays mapped until unbindView removes it, while its view
     * can still be garbage-collected.
     */
    @NonNull
    private final HashMap<NativeAdUnit, WeakReference<View>> viewsByUnit;

    /**
     * Reverse lookup from view to unit; weak keys let views that are no longer referenced drop out
     * of the map.
     */
    @NonNull
    private final WeakHashMap<View, NativeAdUnit> unitsByView;


    /**
     * Only the latest request is kept, because each loadAd overwrites it, so destroy cancels just
     * that one.
     */
    @Nullable
    private com.norrador.network.AdRequest adLoader;

    @NonNull
    private String adUnitId;

    @Nullable
    private ANAdRenderer renderer;

    @NonNull
    private AdLoadCallback loadCallback;

    private static final ANAdListener EMPTY_LISTENER = new ANAdListener() {

        @Override
        public boolean onAdClicked(NativeAdUnit adUnit) {
            return false;
        }

        @Override
        public void onAdFailed(String errorCode) {

        }

        @Override
        public void onAdImpressionRecorded() {

        }

        @Override
        public void onAdLoaded(NativeAdUnit nad) {

        }
    };

    /**
     * The name of the applied layout, set only when applyLayout succeeds; renderAdView adds or
     * strips a _backup suffix on it.
     */
    @Nullable
    private String layoutName;

    public ANNativeAd(@NonNull final Context context, @NonNull String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        impressionTracker = new ImpressionTracker(context);
        viewsByUnit = new HashMap<NativeAdUnit, WeakReference<View>>();
        unitsByView = new WeakHashMap<View, NativeAdUnit>();

        // Fetching starts at once, so anything it returns before registerViewBinder has set a
        // renderer is not applied.
        loadVideoConfigs();
    }

    private void loadVideoConfigs() {

        AdPlacer.ConfigListener videoConfigsLoadListener = new AdPlacer.ConfigListener() {

            @Override
            public void onLayoutName(String name) {
                // The name is remembered only when it resolves to a layout and a renderer with a
                // binder exists.
                if (applyLayout(name)) {
                    layoutName = name;
                }
            }

            @Override
            public void onVideoConfigs(JSONObject response) throws JSONException {

                if (renderer != null) {
                    ANLog.e("ANNativeAd -> onVideoConfigsLoad() : " + response.toString());
                    renderer.updateVideoConfigs(response);
                }
            }
        };
        VideoConfigLoader videoConfigsLoader = new VideoConfigLoader(adUnitId, context, videoConfigsLoadListener);
        videoConfigsLoader.load();
    }

    private void unbindView(@Nullable View view) {
        if (view != null) {
            // Impression tracking is stopped even if the view has no unit; otherwise the unit is
            // cleared from the view and both map entries are removed together.
            impressionTracker.untrackView(view);
            NativeAdUnit unit = unitsByView.get(view);
            if (unit != null) {
                unit.clear(view);
                unitsByView.remove(view);
                viewsByUnit.remove(unit);
            }
        }
    }

    private void bindView(@NonNull final NativeAdUnit nativeAdUnit,
                          @NonNull final View view) {
        // Both directions are recorded so a later render can find and unbind this pair from either
        // side.
        viewsByUnit.put(nativeAdUnit, new WeakReference<View>(view));
        unitsByView.put(view, nativeAdUnit);

        // Units that override impression tracking handle it themselves; prepare runs in both
        // cases.
        if (!nativeAdUnit.isOverridingImpressionTracker()) {
            impressionTracker.trackView(view, nativeAdUnit);
        }
        nativeAdUnit.prepare(view);
    }

    private boolean applyLayout(String layoutName) {

        boolean result = false;

        // Only proceed if the layout name resolves to a valid layout resource
        int newLayoutId = this.context.getResources().getIdentifier(
                layoutName, "layout", this.context.getPackageName());

        if (newLayoutId != 0 && renderer != null && renderer.getAnAdViewBinder() != null) {

            ANAdViewBinder viewBinder = renderer.getAnAdViewBinder();

            if (newLayoutId != viewBinder.getCurrentLayout()) {
                viewBinder.overrideLayout(newLayoutId);
                renderer.setAnAdViewBinder(viewBinder);
            }

            result = true;
        }

        return result;
    }


    public void attachViewForInteraction(@Nullable NativeAdUnit nativeAdUnit, @Nullable View view) {

        // Unlike bindView, this records nothing in the view/unit maps, so renderAdView will never
        // unbind this pairing.
        if (!nativeAdUnit.isOverridingImpressionTracker()) {
            impressionTracker.trackView(view, nativeAdUnit);
        }

        nativeAdUnit.prepare(view);
    }

    public void destroy() {

        // Cancels only the latest request, then cleans the renderer's video cache and the
        // impression tracker; bound pairs stay in the maps.
        if (adLoader != null) {
            adLoader.cancel();
        }
        if (renderer != null) {
            renderer.destroy();
        }
        impressionTracker.destroy();
    }

    public void loadAd() {
        adLoader = new com.norrador.network.AdRequest(adUnitId, null, context);
        loadCallback = new AdLoadCallback() {

            @Override
            public void onLoaded(NativeAdUnit nativeAdUnit) {
                // The unit gets the current listener before the listener is told the unit loaded.
                nativeAdUnit.setPubCallbacksListener(adListener);
                adListener.onAdLoaded(nativeAdUnit);
            }

            @Override
            public void onError(AdError reason) {
                // Only the error's message reaches the listener, passed as its errorCode.
                adListener.onAdFailed(reason.getMessage());
            }
        };
        adLoader.setCallback(loadCallback);
        adLoader.load();
    }

    public void loadAd(@Nullable ANRequestParameters anRequestParameters) {

        // Same flow as loadAd(), with request parameters that may be null.
        adLoader = new com.norrador.network.AdRequest(adUnitId, anRequestParameters, context);
        loadCallback = new AdLoadCallback() {

            @Override
            public void onLoaded(NativeAdUnit nativeAdUnit) {
                nativeAdUnit.setPubCallbacksListener(adListener);
                adListener.onAdLoaded(nativeAdUnit);
            }

            @Override
            public void onError(AdError reason) {
                adListener.onAdFailed(reason.getMessage());
            }
        };
        adLoader.setCallback(loadCallback);
        adLoader.load();
    }

    public void loadAd(@NonNull String adUnitId) {
        // The given id is used for this request only; the field used for video configs keeps the
        // constructor's id.
        adLoader = new com.norrador.network.AdRequest(adUnitId, null, context);
        loadCallback = new AdLoadCallback() {

            @Override
            public void onLoaded(NativeAdUnit nativeAdUnit) {
                nativeAdUnit.setPubCallbacksListener(adListener);
                adListener.onAdLoaded(nativeAdUnit);
            }

            @Override
            public void onError(AdError reason) {
                adListener.onAdFailed(reason.getMessage());
            }
        };
        adLoader.setCallback(loadCallback);
        adLoader.load();
    }

    public void loadAd(@NonNull String adUnitId, @Nullable ANRequestParameters anRequestParameters) {

        adLoader = new com.norrador.network.AdRequest(adUnitId, anRequestParameters, context);
        loadCallback = new AdLoadCallback() {

            @Override
            public void onLoaded(NativeAdUnit nativeAdUnit) {
                nativeAdUnit.setPubCallbacksListener(adListener);
                adListener.onAdLoaded(nativeAdUnit);
            }

            @Override
            public void onError(AdError reason) {
                adListener.onAdFailed(reason.getMessage());
            }
        };
        adLoader.setCallback(loadCallback);
        adLoader.load();
    }

    /**
     * Call this method from your Activity or Dialog's onBackPressed() method.
     */
    public void onBackPressed() {
        if (renderer != null) {
            renderer.onBackPressed();
        }
    }

    public final void registerViewBinder(@NonNull ANAdViewBinder anAdViewBinder) {

        // Each call creates a new renderer, so cached holders and any video configs applied to the
        // previous renderer are not carried over.
        if (anAdViewBinder != null) {
            renderer = new ANAdRenderer(anAdViewBinder);
        } else {
            renderer = null;
        }
    }

    public View renderAdView(@Nullable NativeAdUnit nativeAdUnit) {

        // With no view passed, a fresh view is inflated unless the unit supplies its own ad view.
        return renderAdView(nativeAdUnit, null);
    }

    public View renderAdView(@Nullable NativeAdUnit nativeAdUnit, @Nullable View adView) {

        // The unit's own ad view takes precedence over the view passed in.
        if (nativeAdUnit.getAdView() != null) {
            adView = nativeAdUnit.getAdView();
        }

        // Before rendering the view, check if we can show exactly same layout or we need to show a slightly different backup one
        if (nativeAdUnit.getIconImage() == null || "".equals(nativeAdUnit.getIconImage())) {

            // A unit with no icon switches to the name plus _backup, for example ad_card becomes
            // ad_card_backup, and the switch is kept only if that layout exists.
            if (layoutName != null && !layoutName.contains("_backup")) {
                String newLayout = layoutName + "_backup";

                if (applyLayout(newLayout)) {
                    layoutName = newLayout;
                }
            }

        } else {
            if (layoutName != null && layoutName.contains("_backup")) {
                // replace removes every occurrence of _backup, turning ad_card_backup back into
                // ad_card.
                String newLayout = layoutName.replace("_backup", "");

                if (applyLayout(newLayout)) {
                    layoutName = newLayout;
                }
            }
        }

        // Inflation happens after the layout switch above, so a new view uses the updated layout
        // id.
        if (adView == null) {
            adView = renderer.createAdView(context, null);
        }

        WeakReference<View> viewReference = viewsByUnit.get(nativeAdUnit);
        View viewForNativeAd = viewReference != null ? viewReference.get() : null;
        // Views compare by identity, so rendering the same unit into the same view again skips
        // re-tracking and re-rendering. Otherwise the unit's old view and any unit already on the
        // target view are unbound first.
        if (!adView.equals(viewForNativeAd)) {
            unbindView(viewForNativeAd);
            unbindView(adView);
            bindView(nativeAdUnit, adView);
            renderer.renderAdView(adView, nativeAdUnit);
        }

        return adView;
    }

    public void setNativeAdListener(@NonNull ANAdListener anAdListener) {

        this.adListener = anAdListener;
    }
}
