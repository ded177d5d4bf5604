/*
 * Drives N7Ad the way the script does and checks what reaches the script bridge, the analytics
 * logs and the view tree. Providers are read from N7Ad's private statics by reflection. Views are
 * found by their position under the content view. idle() runs the main-thread work that each call
 * posts before anything is asserted. The locale qualifier decides the banner provider: vi gives
 * AdFly, while ru and pt-BR give AdOKSpin.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.jalvivik.ok.gp.activity.InteractiveActivity;
import com.jalvivik.ok.gp.code.u2bbu2bcu2bf;
import com.jalvivik.ok.gp.utils.u2bdu2bf;
import com.xb.interactivelibrary.InteractiveAdView;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class AdsTest extends AppTestBase {

    /**
     * Reads a private static of N7Ad by reflection; get(null) works because the field is static,
     * and tests pass adInterface or bannerInterface.
     */
    private static Object provider(String name) throws Exception {
        Field field = N7Ad.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * The banner's container is the last view added under the content view, and the
     * IronSourceBannerLayout is its first child; centreContainer reads the same last slot once
     * centerBanner has added its own container.
     */
    private IronSourceBannerLayout bottomBanner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (IronSourceBannerLayout) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    /**
     * The interactive page's view is the first child of the first child of its content view.
     */
    private static View pageView(ActivityController<InteractiveActivity> page) {
        ViewGroup content = page.get().findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private ViewGroup centreContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * The request, button click, show and completion are tagged with the scene retry, and the 0.01
     * revenue is named after that scene on Firebase and sent as USD on Adjust.
     */
    @Test
    public void rewardedVideoFinishesAndReportsItsRevenueByScene() {
        N7Ad.showRewardAd("retry");
        idle();
        assertEquals(List.of("n7ads.onfinish(\"0\")"), js());
        List<String> firebase = logs("FirebaseAnalytics");
        assertTrue(firebase.contains("logEvent ads_RV_request Bundle[{c=1}]"));
        assertTrue(firebase.contains("logEvent ads_RVbutton_click Bundle[{location=retry}]"));
        assertTrue(firebase.contains("logEvent ads_RV_show Bundle[{location=retry}]"));
        assertTrue(firebase.contains("logEvent ads_RV_complete Bundle[{location=retry}]"));
        assertTrue(firebase.contains("logEvent ads_revenue Bundle[{Revenue=0.01, name=retry, PlacementName=ironSource}]"));
        assertTrue(logs("Adjust").contains("trackEvent iekaiy revenue=0.01 USD orderId=null"));
    }

    @Test
    public void rewardedVideoErrorsReachTheScript() throws Exception {
        // With fill off the show fails at once, giving fail_false; the provider's failure callback
        // then formats code 520 and its message as fail_520_no internet.
        IronSource.setFill(false);
        N7Ad.showRewardAd("retry");
        idle();
        ((AdIronSource) provider("adInterface")).onRewardedVideoAdShowFailed(new IronSourceError(520, "no internet"));
        assertEquals(List.of("n7ads.onerror(\"fail_false\")", "n7ads.onerror(\"fail_520_no internet\")"), js());
    }

    @Test
    public void interstitialShowsWhenReadyAndTheNextLoadsAfterClose() {
        N7Ad.showIntersitialAd("home");
        idle();
        // Scene home is shown under the placement Main_Menu, and closing the ad starts the next
        // load, hence two loads around one show.
        assertEquals(List.of("loadInterstitial", "showInterstitial Main_Menu", "loadInterstitial"),
                logs("IronSource").stream().filter(l -> l.contains("nterstitial")).toList());
        assertTrue(IronSource.isInterstitialReady());

        // With fill off the reload fails, so the next show is skipped and the show count stays at
        // one.
        IronSource.setFill(false);
        IronSource.loadInterstitial();
        N7Ad.showIntersitialAd("home");
        idle();
        assertEquals(1, logs("IronSource").stream().filter(l -> l.startsWith("showInterstitial")).count());

        // A failed load is requested again by the next show, so a later one finds an ad ready.
        IronSource.setFill(true);
        N7Ad.showIntersitialAd("home");
        N7Ad.showIntersitialAd("home");
        idle();
        assertEquals(2, logs("IronSource").stream().filter(l -> l.startsWith("showInterstitial")).count());
    }

    @Test
    public void bottomBannerShowsOnlyForOne() {
        IronSourceBannerLayout banner = bottomBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // Only the exact text 1 shows the banner; even true hides it.
        N7Ad.shBanners("1");
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        N7Ad.shBanners("true");
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    @Config(qualifiers = "vi-w360dp-h640dp-xhdpi")
    public void centreBannerOfAdFlyIsPlacedFromDesignUnits() throws Exception {
        assertTrue(provider("bannerInterface") instanceof AdFly);
        // The fields are a show flag, design width 360 and height 640, then x 100, y 200, width 60
        // and height 50; at two pixels a unit these give 120 by 100 at 200 and 400, before the
        // shift.
        N7Ad.centerBanner("1,360,640,100,200,60,50");
        idle();
        InteractiveAdView ad = (InteractiveAdView) centreContainer();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ad.getLayoutParams();
        // 720 px wide and 1280 px high: two pixels a design unit, then AdFly's 30 px shift.
        assertEquals(List.of(120, 100, 170, 370), List.of(lp.width, lp.height, lp.leftMargin, lp.topMargin));
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());

        N7Ad.centerBanner("0,360,640,100,200,60,50");
        idle();
        assertEquals(View.GONE, ad.getVisibility());
        // A flag of 0 hides the view, and a list too short to place it leaves the view hidden.
        N7Ad.centerBanner("1,360");
        idle();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    @Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
    public void centreBannerOfOkSpinHoldsItsBannerAndAClickOpensThePlacement() throws Exception {
        assertTrue(provider("bannerInterface") instanceof AdOKSpin);
        N7Ad.centerBanner("1,360,640,100,200,60,50");
        idle();
        ViewGroup container = centreContainer();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The input is the same as for AdFly, but the margins stay at 200 and 400 with no shift.
        assertEquals(List.of(120, 100, 200, 400), List.of(lp.width, lp.height, lp.leftMargin, lp.topMargin));
        assertEquals(1, container.getChildCount());
        View banner = container.getChildAt(0);
        assertEquals(80, banner.getLayoutParams().width);

        // A click on the held banner starts InteractiveActivity with placement 7436 in the
        // PlacementId extra.
        banner.performClick();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(InteractiveActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7436", opened.getStringExtra("PlacementId"));
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void brazilianPortugueseGetsTheOkSpinBanner() throws Exception {
        // Brazilian Portuguese selects OkSpin just as Russian does, while Vietnamese selects
        // AdFly.
        assertTrue(provider("bannerInterface") instanceof AdOKSpin);
    }

    @Test
    @Config(qualifiers = "ru")
    public void interactivePageReusesThePlacementsViewOrReportsError302() {
        // The banner is placed first; the page for 7436 must then show the same object held in
        // placementView, already loaded with OkSpin HTML, and log onInteractiveOpen.
        N7Ad.centerBanner("1,360,640,100,200,60,50");
        idle();
        u2bbu2bcu2bf placementView = u2bdu2bf.ʻ().ʻʼ("7436");
        ActivityController<InteractiveActivity> page = Robolectric.buildActivity(InteractiveActivity.class,
                new Intent().putExtra("PlacementId", "7436")).setup();
        assertSame(placementView, pageView(page));
        assertTrue(shadowOf(placementView).getLastLoadedUrl().startsWith("data:text/html,OkSpin"));
        assertTrue(logs("SDKWrapper").contains("AdOKSpin: onInteractiveOpen:7436"));

        // An unknown placement finishes the page at once and logs error code 302.
        ActivityController<InteractiveActivity> missing = Robolectric.buildActivity(InteractiveActivity.class,
                new Intent().putExtra("PlacementId", "404")).setup();
        assertTrue(missing.get().isFinishing());
        assertTrue(logs("SDKWrapper").stream().anyMatch(l -> l.startsWith("AdOKSpin: onError:Error{code=302")));
    }

    @Test
    public void interactivePageLoadsItsUrlInANewView() {
        // With newWv set, Url is loaded into the page's own view, and destroying the page removes
        // that view from its container.
        ActivityController<InteractiveActivity> page = Robolectric.buildActivity(InteractiveActivity.class,
                new Intent().putExtra("PlacementId", "7436").putExtra("Url", "https://example.test/a").putExtra("newWv", true)).setup();
        u2bbu2bcu2bf view = (u2bbu2bcu2bf) pageView(page);
        ViewGroup container = (ViewGroup) view.getParent();
        assertEquals("https://example.test/a", shadowOf(view).getLastLoadedUrl());
        assertFalse(page.get().isFinishing());
        page.pause().stop().destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void lifecycleReachesTheProvider() {
        // Setup already resumed the activity once, so pausing and resuming log onResume, onPause,
        // onResume.
        controller.pause();
        controller.resume();
        assertEquals(List.of("onResume", "onPause", "onResume"),
                logs("IronSource").stream().filter(l -> l.startsWith("on")).toList());
        // After mainshowed and onDestroy, a rewarded show made straight through IronSource must no
        // longer reach AJLog's ads_revenue.
        N7Ad.mainshowed("");
        N7Ad.onDestroy();
        IronSource.showRewardedVideo();
        idle();
        assertFalse(logs("SDKWrapper").stream().anyMatch(l -> l.startsWith("AJLog:ads_revenue")));
    }
}
