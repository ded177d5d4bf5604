/*
 * Feeds JLog the "!"-separated strings that the script sends, then checks what each analytics
 * library logged under its tag: TalkingDataGA, FirebaseAnalytics, Adjust and the app's own
 * SDKWrapper log. Each test starts from the base class's clean state, so an earlier call such as a
 * login only matters within one test.
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;

public class AnalyticsTest extends AppTestBase {
    /**
     * A long order id, used to see how TalkingData shortens it while Adjust keeps it whole.
     */
    private static final String ORDER = "GPA.3300-1111-2222-33333-abcdefghijklmnop";

    private static boolean logged(String tag, String message) {
        return logs(tag).contains(message);
    }

    /** Whether Firebase logged the event with each of the parameters, in any order. */
    private static boolean event(String name, String... params) {
        // Matching p followed by a comma or a closing brace prevents a prefix match, so goal=goal
        // would not match goal=goals.
        return logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("logEvent " + name + " Bundle[")
                && List.of(params).stream().allMatch(p -> l.contains(p + ",") || l.contains(p + "}")));
    }

    @Test
    public void scriptCallsReachEverySink() throws Exception {
        // The login sets account 1001, and later TalkingData lines such as 1001 setLevel 5 are
        // logged against it.
        JLog.onLogin("1001!Alice!12!s3_7!1");
        JLog.onLevelUp("5");
        JLog.onReward("10!110!diamond_shop");
        JLog.onItemUse("hammer!1!battle");
        JLog.onPurchase("hammer!30");
        JLog.onMissionFailed("battle_3!steps_1_goal");
        JLog.onChargeRequest("o1!pack!100!1.99!gp");
        JLog.onChargeSuccess(ORDER + "!shop_diamond_22!0.99!100!a");
        JLog.onEvent("dlg_dialog_shop!{}");
        JLog.onGAEvent("custom", "k", "v");
        JLog.onN7gEvent("n7", new String[]{"a", "b"});
        JLog.onPayOK("x");
        JLog.onPause();
        JLog.onResume();

        assertTrue(logged("TalkingDataGA", "1001 setLevel 5"));
        assertTrue(logged("TalkingDataGA", "onReward 110.0 diamond_shop"));
        assertTrue(logged("TalkingDataGA", "item.onUse hammer 1"));
        assertTrue(logged("TalkingDataGA", "item.onPurchase hammer 1 30.0"));
        assertTrue(logged("TalkingDataGA", "mission.onFailed battle_3 steps_1_goal"));
        // The price 1.99 is parsed as a float and widened to double, which prints as
        // 1.9900000095367432; the same happens to 0.99 on Adjust.
        assertTrue(logged("TalkingDataGA", "onChargeRequest o1 pack 1.9900000095367432 USD 100.0 gp"));
        assertTrue(logged("TalkingDataGA", "onEvent dlg_dialog_shop {}"));
        // The charge success marks the user as a payer, and dlg_dialog_shop becomes the screen
        // event ui_screen_shop.
        assertTrue(logged("FirebaseAnalytics", "setUserProperty isPayUser=1"));
        assertTrue(logged("FirebaseAnalytics", "logEvent level_up_5 Bundle[{}]"));
        assertTrue(logged("FirebaseAnalytics", "logEvent ui_screen_shop Bundle[{c=1}]"));
        assertTrue(logged("FirebaseAnalytics", "logEvent custom Bundle[{k=v}]"));
        assertTrue(event("level_fail", "add_status=1", "goal=goal", "level_id=battle_3", "why=steps"));
        assertTrue(logged("FirebaseAnalytics", "logEvent Shopping_1000_success Bundle[{c=1}]"));
        // The two spaces mean this revenue event has an empty token, yet it still carries the full
        // order id.
        assertTrue(logged("Adjust", "trackEvent  revenue=0.9900000095367432 USD orderId=" + ORDER));
        assertTrue(logged("SDKWrapper", "N7gLog:n7:[a, b]"));
        assertTrue(JLog.dump().contains("|35|"));
    }

    @Test
    public void adjustTokensFollowTheMapsAndBattleLevels() throws Exception {
        // Seven calls produce only five Adjust events, because unknown_ad and the ad revenue for
        // the scene nothing send none.
        JLog.onMissionBegin("battle_12");
        JLog.onMissionCompleted("battle_12");
        JLog.onEvent("AD_buy_heart_finish!{}");
        JLog.onEvent("retry_ad!{}");
        JLog.onEvent("unknown_ad!{}");
        JLog.ads_revenue("sign", 0.5, "ironSource");
        JLog.ads_revenue("nothing", 0.5, "ironSource");
        assertEquals(List.of("trackEvent bg1i0y revenue=null null orderId=null",
                        "trackEvent o9maaj revenue=null null orderId=null",
                        "trackEvent lgqz1l revenue=null null orderId=null",
                        "trackEvent 5g3n2v revenue=null null orderId=null",
                        "trackEvent kg7y8z revenue=0.5 USD orderId=null"),
                logs("Adjust").stream().filter(l -> l.startsWith("trackEvent")).toList());
        assertTrue(logged("FirebaseAnalytics", "logEvent love_ad Bundle[{c=1}]"));

        // battle_51 logs no Level51_start check line.
        JLog.onMissionBegin("battle_51");
        assertFalse(logged("SDKWrapper", "GALog:_onEvent:CheckLog: Level51_start"));
    }

    @Test
    public void talkingDataTagsTheServerAndShortensLongOrders() {
        // The fourth login field becomes the server tag: s3_7 shows as s71.0.0 and x as x1.0.0.
        JLog.onLogin("1001!Alice!12!s3_7");
        JLog.onLogin("1002!Bob!2!x");
        JLog.onChargeSuccess(ORDER + "!shop_diamond_22!1.99!100!a");
        assertTrue(logged("TalkingDataGA", "1001 setGameServer s71.0.0"));
        assertTrue(logged("TalkingDataGA", "1002 setGameServer x1.0.0"));
        // The long order reaches TalkingData as GP-333-abcdefghijklmnop.
        assertTrue(logged("TalkingDataGA", "onChargeSuccess GP-333-abcdefghijklmnop"));

        // An empty final field is kept, which leaves a trailing space in the logged line.
        JLog.onChargeRequest("o2!pack!100!1.99!");
        assertTrue(logged("TalkingDataGA", "onChargeRequest o2 pack 1.9900000095367432 USD 100.0 "));
    }

    @Test
    public void preserveEventsCarryTheAndroidIdOrAreNotSent() throws Exception {
        // Robolectric starts with no Android id, so the first preserve event is dropped; once the
        // id is set, the event is sent with it as adid.
        JLog.onEvent("preserve_day2!{\"c\":\"1\"}");
        assertFalse(logs("TalkingDataGA").stream().anyMatch(l -> l.startsWith("onEvent preserve")));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        JLog.onEvent("preserve_day2!{\"c\":\"1\"}");
        assertTrue(logged("TalkingDataGA", "onEvent preserve {adid=a1b2}"));
    }

    @Test
    public void gaLogNamesScreensAndSplitsCurrencies() throws Exception {
        JLog.onLevelUp("12");
        // scene_game_v2 maps to levelPlay and dlg_dialog_gateEntrance on show maps to levelSelect,
        // while hiding dlg_dialog_setup logs no setting screen.
        JLog.onEvent("scene_game_v2!{}");
        JLog.onEvent("dlg_dialog_gateEntrance!show");
        JLog.onEvent("dlg_dialog_setup!hide");
        // The first recharge is located by the level reached, game_12, and the reward's amounts
        // and place become a gold currency change.
        JLog.onEvent("firstRecharge!{\"cpoint\":\"pack\"}");
        JLog.onEvent("LoginOk!{\"NU\":\"1\"}");
        JLog.onReward("10!110!shop");
        // Only the campaign is asserted, as the user property source_campain, and the pause after
        // login records firstOpenFirstExit_location as game.
        JLog.adjust_conversion("net", "camp", null, null);
        JLog.onLogin("1001");
        JLog.onPause();
        List<String> firebase = logs("FirebaseAnalytics");
        assertTrue(firebase.contains("logEvent ui_screen_levelPlay Bundle[{c=1}]"));
        assertTrue(firebase.contains("logEvent ui_screen_levelSelect Bundle[{c=1}]"));
        assertFalse(firebase.contains("logEvent ui_screen_setting Bundle[{c=1}]"));
        assertTrue(event("iap_firstPay_success", "location=game_12", "product_name=pack"));
        assertTrue(event("currency_change", "current_amount=110", "currency_amount=10", "location=shop", "currency_name=gold"));
        assertTrue(firebase.contains("setUserProperty source_campain=camp"));
        assertTrue(firebase.contains("logEvent firstOpenFirstExit_location Bundle[{location=game}]"));
    }

    @Test
    public void strToMapReadsStringsAndShortEventsAreIgnored() throws Exception {
        // Numbers come back as text, so 1 maps to "1"; null and unparsable input give an empty
        // map, and unparsable input also logs an error.
        assertEquals(Map.of("a", "1", "b", "x"), JLog.strToMap("{\"a\":1,\"b\":\"x\"}"));
        assertEquals(Map.of(), JLog.strToMap(null));
        assertEquals(Map.of(), JLog.strToMap("not json"));
        assertTrue(logged("SDKWrapper", "strToMap:error:not json"));
        // An event with no "!" has no parameter field and reaches no TalkingData onEvent.
        JLog.onEvent("single");
        assertFalse(logs("TalkingDataGA").stream().anyMatch(l -> l.startsWith("onEvent")));
    }
}
