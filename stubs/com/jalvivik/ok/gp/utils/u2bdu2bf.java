// Stand-in for the OkSpin ad SDK: every placement loads a plain banner and a local interactive page (see OkSpin).
package com.jalvivik.ok.gp.utils;

import android.content.Context;
import android.net.Uri;

import com.jalvivik.ok.gp.code.u2bbu2bcu2bf;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded placements, each with its interactive page's web view.
 */
public class u2bdu2bf {
    private static final u2bdu2bf INSTANCE = new u2bdu2bf();

    private final Map<String, u2bf> placements = new HashMap<>();
    private final Map<String, u2bbu2bcu2bf> views = new HashMap<>();

    public static u2bdu2bf ʻ() {
        return INSTANCE;
    }

    /** The loaded placements by id. */
    public Map<String, u2bf> ʼʽ() {
        return placements;
    }

    /** A loaded placement's web view, or null. */
    public u2bbu2bcu2bf ʻʼ(String placementId) {
        return views.get(placementId);
    }

    public void load(Context context, String placementId) {
        if (placements.containsKey(placementId)) return;
        placements.put(placementId, new u2bf("data:text/html,OkSpin%20placement%20" + Uri.encode(placementId)));
        views.put(placementId, new u2bbu2bcu2bf(context));
    }
}
