// Stand-in for the Adjust SDK (no server here): it logs what it is given, and reports to the
// attribution listener, once a start, the organic attribution of an install no ad click led to.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate " + config);
        OnAttributionChangedListener listener = config.attributionListener;
        if (listener == null) return;
        // No ad click led to this install, so its attribution is organic, with the rest unknown.
        // It comes later, on the main thread, as the SDK's does once its server answers.
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Organic";
        new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionChanged(attribution));
    }

    /**
     * Only logs the event, whereas the Adjust SDK queues it to send to its server.
     */
    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }
}
