// Stand-in for the OkSpin ad SDK: every placement loads a plain banner and a local interactive page (see OkSpin).
package com.jalvivik.ok.gp.utils;

import com.jalvivik.ok.gp.OkSpin;

/**
 * Reports to the app's OkSpin.AdListener.
 */
public class u2bbu2be {
    public static OkSpin.AdListener listener;

    /** An error. */
    public static void ʻ(Error error) {
        if (listener != null) listener.onError(error);
    }

    /** A placement's interactive page is open. */
    public static void ʻʼ(String placementId) {
        if (listener != null) listener.onInteractiveOpen(placementId);
    }

    /** A placement's interactive page is closed. */
    public static void close(String placementId) {
        if (listener != null) listener.onInteractiveClose(placementId);
    }
}
