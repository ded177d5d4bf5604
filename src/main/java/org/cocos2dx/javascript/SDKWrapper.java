/*
 * init stores the activity and then starts AJLog, JLog, JGooglePlay and N7Ad in that order.
 * getAppActivity, getVersionName and enter all read the stored activity, so init must run first.
 * Log lines go to the Android log, and script calls become source text that the engine bridge
 * evaluates.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import ad.N7Ad;

import log.AJLog;
import log.JLog;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The bridge between the game's script and the Java side: it keeps the app activity, starts the
 * services, writes the app's log and calls script functions through the engine's JS bridge.
 */
public class SDKWrapper {
    private static final String TAG = "SDKWrapper";
    private static Activity appActivity;

    /**
     * AJLog is created with the Application first, since JLog.vinit registers AJLog.instance().
     */
    public static void init(Activity activity) {
        appActivity = activity;
        AJLog.instance(activity.getApplication());
        JLog.vinit(activity);
        JGooglePlay.getInstance().vinit(activity);
        N7Ad.vinit2(activity);
    }

    public static Activity getAppActivity() {
        return appActivity;
    }

    public static void n7jlog(String msg) {
        // Writes at debug level, while n7log writes at info level; both use the tag that tests
        // read back as "SDKWrapper".
        Log.d(TAG, msg);
    }

    public static void n7log(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Calls the script function fn with param as its one string argument.
     */
    public static void n7calltojs(String fn, String param) {
        // JSONObject.quote adds the double quotes and escapes inner quotes and backslashes, so the
        // text say "hi" becomes fn("say \"hi\"").
        Cocos2dxJavascriptJavaBridge.evalString(fn + "(" + JSONObject.quote(param) + ")");
    }

    public static String getVersionName() {
        try {
            return appActivity.getPackageManager().getPackageInfo(appActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields an empty name instead of an exception.
            return "";
        }
    }

    public static void chk_seal_exit() {
    }

    /**
     * Opens the text prompt; AppActivity hands its text back to the script as "n7sdk.entered".
     */
    public static void enter(String text) {
        Intent intent = new Intent(appActivity, EnterActivity.class);
        intent.putExtra("default", text);
        // The request code is s_iActivityResultId, and AppActivity matches the same id against the
        // prompt's result code.
        appActivity.startActivityForResult(intent, EnterActivity.s_iActivityResultId);
    }
}
