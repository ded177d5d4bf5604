// Stand-in for the OkSpin ad SDK: every placement loads a plain banner and a local interactive page (see OkSpin).
package com.jalvivik.ok.gp;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.jalvivik.ok.gp.activity.InteractiveActivity;
import com.jalvivik.ok.gp.utils.Error;
import com.jalvivik.ok.gp.utils.u2bbu2bcu2bd;
import com.jalvivik.ok.gp.utils.u2bbu2be;
import com.jalvivik.ok.gp.utils.u2bdu2bf;

/**
 * A loaded placement is ready at once and keeps its interactive page (u2bdu2bf); its banner is a
 * plain view whose click opens InteractiveActivity for the placement.
 */
public class OkSpin {
    static final String TAG = "OkSpin";

    public interface AdListener {
        void onInitSuccess();

        void onBannerReady(String placementId);

        void onBannerClick(String placementId);

        void onInteractiveOpen(String placementId);

        void onInteractiveClose(String placementId);

        void onError(Error error);
    }

    private static boolean debug;

    public static void debug(boolean on) {
        debug = on;
    }

    public static void setListener(AdListener listener) {
        u2bbu2be.listener = listener;
    }

    public static boolean isInit() {
        return u2bbu2bcu2bd.Singleton.ʾ != null;
    }

    public static void initSDK(String appKey) {
        if (debug) Log.i(TAG, "initSDK " + appKey);
        u2bbu2bcu2bd.Singleton.ʾ = u2bdu2bf.ʻ();
        if (u2bbu2be.listener != null) u2bbu2be.listener.onInitSuccess();
    }

    /** The SDK finds the app itself, as its calls take no Context. */
    static Context context() {
        return ActivityThread.currentApplication();
    }

    public static void loadBanner(String placementId) {
        if (debug) Log.i(TAG, "loadBanner " + placementId);
        if (!isInit()) {
            u2bbu2be.ʻ(new Error(301, "OkSpin is not initialised"));
            return;
        }
        u2bdu2bf.ʻ().load(context(), placementId);
        if (u2bbu2be.listener != null) u2bbu2be.listener.onBannerReady(placementId);
    }

    public static boolean isReady(String placementId) {
        return isInit() && u2bdu2bf.ʻ().ʼʽ().containsKey(placementId);
    }

    public static View showBanner(String placementId) {
        if (!isReady(placementId)) return null;
        View banner = new View(context());
        banner.setBackgroundColor(Color.rgb(200, 40, 120));
        banner.setOnClickListener(v -> {
            if (u2bbu2be.listener != null) u2bbu2be.listener.onBannerClick(placementId);
            v.getContext().startActivity(new Intent(v.getContext(), InteractiveActivity.class)
                    .putExtra("PlacementId", placementId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        return banner;
    }
}
