// Stand-in for the XbInteractive ad SDK: init succeeds and every ad fills with a plain view.
package com.xb.interactivelibrary;

import android.content.Context;
import android.util.Log;

import com.xb.interactivelibrary.callback.InitCallback;

public class XbInteractiveManager {
    private static final XbInteractiveManager INSTANCE = new XbInteractiveManager();

    public static XbInteractiveManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String appSecret, InitCallback callback) {
        Log.i("XbInteractive", "init " + appKey);
        callback.initSuccess();
    }
}
