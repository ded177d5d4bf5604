package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.List;

import log.GALog;
import log.JLog;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startJoinsTheServicesToTheActivityAndAnswersReachTheScript() {
        assertSame(activity, SDKWrapper.getAppActivity());
        assertSame(activity, JGooglePlay.getInstance().context);
        assertTrue(logs("BillingClient").contains("startConnection"));
        assertTrue(logs("TalkingDataGA").contains("init YOUR_APP_ID renov_sa"));
        assertTrue(GALog.getInstance() != null);
        List<String> app = logs("SDKWrapper");
        assertTrue(app.contains("FBLog:init:") && app.contains("ADTLog:init:"));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner sits in a wrapper added as the content view's last child.
        ViewGroup bannerWrapper = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(bannerWrapper.getChildAt(0) instanceof IronSourceBannerLayout);

        assertTrue(app.contains("Adjust onAttributionChanged"));
        assertTrue(logs("FirebaseAnalytics").contains("logEvent adjust_conversion Bundle[{network=Organic}]"));
        JLog.onLogin("1001");
        // Set at login from the network the earlier attribution gave.
        assertTrue(logs("FirebaseAnalytics").contains("setUserProperty source_network=Organic"));

        JLog.onMissionBegin("battle_12");
        assertTrue(logs("Adjust").contains("trackEvent bg1i0y revenue=null null orderId=null"));

        JGooglePlay.query("");
        assertEquals(List.of("sdk_gp.queryed(\"1,\")"), js());
    }
}
