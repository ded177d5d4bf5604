// Stand-in for the Facebook SDK: no Facebook app or account here unless a test sets a current AccessToken.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Hands the result of a login or share activity, by its request code, to the registered callback:
 * a cancel, an "error" extra, or else a success.
 */
public class CallbackManager {
    private interface ResultHandler {
        void handle(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Used by the stand-in's login and share. */
    public <T> void register(int requestCode, FacebookCallback<T> callback, Supplier<T> success) {
        handlers.put(requestCode, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) callback.onCancel();
            else if (data != null && data.hasExtra("error")) callback.onError(new FacebookException(data.getStringExtra("error")));
            else callback.onSuccess(success.get());
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null) return false;
        handler.handle(resultCode, data);
        return true;
    }
}
