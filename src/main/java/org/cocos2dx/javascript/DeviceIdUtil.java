/*
 * Reads the Android id from secure settings via the context's content resolver; AnalyticsTest
 * shows that preserve events are dropped while it is unset.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtil {

    /**
     * The device's Android id, or null when it has none.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
