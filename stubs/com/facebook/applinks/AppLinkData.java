// Stand-in for the Facebook SDK: no Facebook app or account here unless a test sets a current AccessToken.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    /** No install came through a link here, so the handler gets null. */
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        // Synchronous here, unlike the SDK's background fetch.
        handler.onDeferredAppLinkDataFetched(null);
    }
}
