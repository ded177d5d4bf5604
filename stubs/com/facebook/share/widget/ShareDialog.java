// Stand-in for the Facebook SDK: no Facebook app or account here unless a test sets a current AccessToken.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * With no account a share ends at once in the SDK's error. With one, the share activity is
 * started for a result (the content in "content"), which comes back through the CallbackManager.
 */
public class ShareDialog {
    public static final int SHARE_REQUEST_CODE = 64207;
    public static final String ACTION_SHARE = "com.facebook.SHARE";

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        // Only link content can show here; the SDK can also show photos, videos and other share
        // content.
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
        callbackManager.register(SHARE_REQUEST_CODE, callback, () -> new Sharer.Result());
    }

    public void show(ShareLinkContent content) {
        Log.i("ShareDialog", "show " + content);
        if (AccessToken.getCurrentAccessToken() == null) {
            if (callback != null) callback.onError(new FacebookException("No Facebook app or account to share with."));
            return;
        }
        // The content travels only as its toString text.
        activity.startActivityForResult(new Intent(ACTION_SHARE).putExtra("content", content.toString()), SHARE_REQUEST_CODE);
    }
}
