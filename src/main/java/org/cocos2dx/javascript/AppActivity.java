/*
 * Creation hands the activity to SDKWrapper.init, which starts every service. Resume and pause go
 * to JLog and then N7Ad, and destroy also reaches JGooglePlay. Every activity result goes to
 * JGooglePlay before the prompt's result is checked.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ad.N7Ad;

import log.JLog;

/**
 * The launcher: starts the services and forwards the lifecycle and activity results to them.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JLog.onResume();
        N7Ad.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JLog.onPause();
        N7Ad.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JLog.onDestroy();
        N7Ad.onDestroy();
        JGooglePlay.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JGooglePlay.getInstance().onActivityResult(this, requestCode, resultCode, data);
        // The prompt finishes with s_iActivityResultId as its result code, so the result code is
        // what is matched here; a result without data sends nothing to the script.
        if (resultCode == EnterActivity.s_iActivityResultId && data != null) {
            SDKWrapper.n7calltojs("n7sdk.entered", data.getStringExtra("text"));
        }
    }
}
