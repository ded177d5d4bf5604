/*
 * Before each test, the JLog sink list is emptied and AJLog's singleton is dropped, so
 * SDKWrapper.init rebuilds them when setup() runs. Billing, ad fill and the Facebook token and
 * profile are reset before the activity exists. After each test the activity is paused, stopped
 * and destroyed, so every onDestroy hook runs.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.ironsource.mediationsdk.IronSource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import log.AJLog;
import log.JLog;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity as the launcher does. The app's statics outlive a test, so the sinks and the
 * stand-ins' state start clean.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        // Clearing before setup() means the list holds only the sinks that this test's init
        // registers.
        Field logs = JLog.class.getDeclaredField("logs");
        logs.setAccessible(true);
        ((List<?>) logs.get(null)).clear();
        Field adjust = AJLog.class.getDeclaredField("sInstance");
        adjust.setAccessible(true);
        adjust.set(null, null);
        BillingClient.testReset();
        // Fill starts on, so ad loads succeed unless a test turns it off.
        IronSource.setFill(true);
        AccessToken.setCurrentAccessToken(null);
        if (Profile.getCurrentProfile() != null) Profile.setCurrentProfile(null);
        // setup() creates, starts and resumes the activity, so SDKWrapper.init has run before any
        // test body.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The script calls that reached the engine's JS bridge. */
    protected static List<String> js() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    protected static void idle() {
        // Runs the tasks posted to the main looper; work that the services post there cannot be
        // seen until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
