// Stand-in for the IronSource mediation SDK: the network fills every request (see IronSource).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * A rewarded video is ready once its unit is initialised, an interstitial once loaded; a shown ad
 * reports its events and its impression on the main thread, after the show call. Only a test's own setFill(false) makes the
 * network fill nothing.
 */
public class IronSource {
    private static final String TAG = "IronSource";
    /** What the stand-in network pays for one impression, in USD. */
    private static final double IMPRESSION_REVENUE = 0.01;

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static final Set<AD_UNIT> initialized = EnumSet.noneOf(AD_UNIT.class);
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;
    private static boolean fill = true;

    /** For tests: whether the network fills requests. */
    public static void setFill(boolean filled) {
        fill = filled;
    }

    private static IronSourceError noFill() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
    }

    /**
     * Takes one unit per call where the SDK takes several, and reports rewarded availability
     * before returning rather than once loading is done.
     */
    public static void init(Activity activity, String appKey, AD_UNIT adUnit) {
        Log.i(TAG, "init " + appKey + " " + adUnit);
        initialized.add(adUnit);
        if (adUnit == AD_UNIT.REWARDED_VIDEO && rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(isRewardedVideoAvailable());
        }
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        Log.i(TAG, "shouldTrackNetworkState " + track);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    public static void removeImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.remove(listener);
    }

    private static void impression(AD_UNIT adUnit, String placement) {
        ImpressionData data = new ImpressionData(UUID.randomUUID().toString(), adUnit.name(), placement, "ironSource", IMPRESSION_REVENUE);
        for (ImpressionDataListener listener : new ArrayList<>(impressionListeners)) {
            listener.onImpressionSuccess(data);
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return fill && initialized.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo() {
        Log.i(TAG, "showRewardedVideo");
        if (!isRewardedVideoAvailable()) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(noFill());
            return;
        }
        // A fixed placement and reward; the SDK takes them from the app's configured placements.
        Placement placement = new Placement("DefaultRewardedVideo", "Virtual Item", 1);
        RewardedVideoListener listener = rewardedVideoListener;
        // All six events run back to back in one posted task, where the SDK spaces them over the
        // ad's playback; availability also never drops after a show, as it does in the SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            impression(AD_UNIT.REWARDED_VIDEO, placement.getPlacementName());
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(placement);
            listener.onRewardedVideoAdClosed();
        });
    }

    public static void loadInterstitial() {
        Log.i(TAG, "loadInterstitial");
        interstitialReady = fill && initialized.contains(AD_UNIT.INTERSTITIAL);
        // Answered before the call returns; the SDK reports the load later.
        if (interstitialReady) interstitialListener.onInterstitialAdReady();
        else interstitialListener.onInterstitialAdLoadFailed(noFill());
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        Log.i(TAG, "showInterstitial " + placementName);
        if (!interstitialReady) {
            interstitialListener.onInterstitialAdShowFailed(noFill());
            return;
        }
        interstitialReady = false;
        InterstitialListener listener = interstitialListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            impression(AD_UNIT.INTERSTITIAL, placementName);
            listener.onInterstitialAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        Log.i(TAG, "loadBanner");
        // Also answered synchronously, unlike the SDK.
        if (fill && initialized.contains(AD_UNIT.BANNER)) banner.getBannerListener().onBannerAdLoaded();
        else banner.getBannerListener().onBannerAdLoadFailed(noFill());
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }
}
