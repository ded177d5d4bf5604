/*
 * Only logs its app id when initialised; the constructor calls init, so each instance writes that
 * line once on creation.
 */
package log;

import android.content.Context;

import org.cocos2dx.javascript.SDKWrapper;

/**
 * A sink that JLog registers; nothing is sent through it yet.
 */
public class ADTLog implements LogBase {

    public ADTLog(Context context, String appId) {
        init(context, appId);
    }

    @Override
    public void init(Context context, String appId) {
        SDKWrapper.n7jlog("ADTLog:init:" + appId);
    }
}
