// Stand-in for the OkSpin ad SDK: every placement loads a plain banner and a local interactive page (see OkSpin).
package com.jalvivik.ok.gp.code;

import android.app.Activity;
import android.util.Log;

/**
 * Knows the interactive activity that is showing.
 */
public class u2bbu2bcu2be {
    private static final u2bbu2bcu2be INSTANCE = new u2bbu2bcu2be();

    public static u2bbu2bcu2be ʻ() {
        return INSTANCE;
    }

    public void ʻ(Activity activity) {
        Log.i("OkSpin", "interactive activity " + activity);
    }
}
