// Stand-in for the Cocos2d-x engine's JS bridge (the engine is not rebuilt): it logs the script it is given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    /**
     * Unlike the engine's native method, no script runs here and the result is always 0.
     */
    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
