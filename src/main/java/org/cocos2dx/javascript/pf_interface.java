/*
 * Start-up with a Context, teardown, and handling of activity results: the three calls an activity
 * forwards to a service.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;

/**
 * A platform service that the app activity starts and forwards its lifecycle to.
 */
public interface pf_interface {
    void vinit(Context context);

    void onDestroy();

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);
}
