package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.List;

import org.junit.Test;

public class GooglePlayTest extends AppTestBase {

    private static Purchase purchase(String order, String sku) throws Exception {
        // The token is "t-" plus the order, e.g. "t-GPA.2", which is what the stub's consumeAsync
        // matches; purchaseState 0 reads as PURCHASED in the stub.
        return new Purchase("{\"orderId\":\"" + order + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"t-" + order
                + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0}", "c2lnbmF0dXJl");
    }

    /** Consumes as the app does once a purchase has passed the signature check. */
    private static void consumeBehindTheCheck(Purchase purchase, String fname) throws Exception {
        // consumePurchase is not public, hence getDeclaredMethod and setAccessible; anything it
        // throws comes out of invoke wrapped in InvocationTargetException.
        Method consume = JGooglePlay.class.getDeclaredMethod("consumePurchase", Purchase.class, String.class);
        consume.setAccessible(true);
        consume.invoke(JGooglePlay.getInstance(), purchase, fname);
    }

    @Test
    public void payLaunchesTheFlowAndAPurchaseFailsTheSignatureCheck() throws Exception {
        // No flow result is set, so the stub ends this flow USER_CANCELED and the script hears
        // nothing.
        JGooglePlay.pay("{\"sku\":\"shop_diamond_22\",\"isf\":\"0\"}");
        assertEquals(List.of("startConnection", "querySkuDetailsAsync inapp [shop_diamond_22]", "launchBillingFlow shop_diamond_22"),
                logs("BillingClient"));
        assertTrue(logs("FirebaseAnalytics").contains("logEvent iap_sku_click Bundle[{product_id=shop_diamond_22}]"));
        assertEquals(List.of(), js());

        // The second pay's flow hands this purchase to the app, which logs the failed signature
        // check and neither consumes nor reports it.
        BillingClient.testFlowResult(SkuType.INAPP, new BillingResult(BillingResponseCode.OK, ""), List.of(purchase("GPA.1", "shop_diamond_22")));
        JGooglePlay.pay("{\"sku\":\"shop_diamond_22\",\"isf\":\"0\"}");
        assertTrue(logs("SDKWrapper").contains("Security:verifyPurchase: missing data"));
        assertEquals(List.of(), js());
    }

    @Test
    public void payAndSubsAnswerTheirErrors() {
        // -1 marks a request that is not valid JSON or lacks sku, with org.json's message; -2
        // marks a billing result that is not OK, with its debug message.
        JGooglePlay.pay("{\"isf\":\"0\"}");
        JGooglePlay.subs("not json");
        JGooglePlay.getInstance().onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "down"), null);
        BillingClient.testFlowResult(SkuType.SUBS, new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "bad sku"), null);
        JGooglePlay.subs("{\"sku\":\"vip\"}");
        assertEquals(List.of("sdk_gp.payed(\"-1,No value for sku\")",
                "sdk_gp.subsed(\"-1,Value not of type java.lang.String cannot be converted to JSONObject\")",
                "sdk_gp.payed(\"-2,down\")",
                "sdk_gp.subsed(\"-2,bad sku\")"), js());
        assertTrue(logs("BillingClient").contains("querySkuDetailsAsync subs [vip]"));
    }

    @Test
    public void consumedPurchasesAreReported() throws Exception {
        Purchase owned = purchase("GPA.2", "shop_gift_1");
        // The first consume finds token "t-GPA.2" and answers 0 with order, token and sku; the
        // stub has then dropped the purchase, so the second consume answers -2.
        BillingClient.testOwn(SkuType.INAPP, owned);
        JGooglePlay.pay("{\"sku\":\"shop_gift_1\",\"isf\":\"0\"}");
        consumeBehindTheCheck(owned, "payed");
        consumeBehindTheCheck(owned, "payed");
        assertEquals(List.of("sdk_gp.payed(\"0,GPA.2,t-GPA.2,shop_gift_1\")", "sdk_gp.payed(\"-2,Item not owned\")"), js());
        assertTrue(logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("logEvent iap_pay_success") && l.contains("isFirstPay=1")));
    }

    @Test
    public void repairOrderConsumesEveryCollectedPurchase() throws Exception {
        Purchase first = purchase("GPA.3", "shop_pack_1");
        Purchase second = purchase("GPA.4", "shop_pack_2");
        BillingClient.testOwn(SkuType.INAPP, first);
        BillingClient.testOwn(SkuType.INAPP, second);
        JGooglePlay play = JGooglePlay.getInstance();
        // The list is set directly so repairOrder consumes these two; once they are gone, the
        // stub's ITEM_NOT_OWNED is reported with code 1, not the -2 that payed uses.
        play.repairLen = 0;
        play.repaireOrderList = new Purchase[]{first, second};
        JGooglePlay.repairOrder("");
        JGooglePlay.repairOrder("");
        assertEquals(List.of("sdk_gp.repairOrdered(\"0,\")", "sdk_gp.repairOrdered(\"1,Item not owned\")",
                "sdk_gp.repairOrdered(\"1,Item not owned\")"), js());
    }

    @Test
    public void stuckOrdersAndSubscriptionsOnlyCountSignedPurchases() throws Exception {
        JGooglePlay.stuckOrder("");
        BillingClient.testOwn(SkuType.INAPP, purchase("GPA.5", "shop_pack_3"));
        BillingClient.testOwn(SkuType.SUBS, purchase("GPA.6", "subcribe_4.99"));
        // Still 1, because the purchases owned now fail the signature check.
        JGooglePlay.stuckOrder("");
        JGooglePlay.query("");
        // query answers from subsTime: 1 while it is 0, else 0 and the time; it is reset
        // afterwards so the singleton's field is back to 0.
        JGooglePlay.getInstance().subsTime = 1700000000000L;
        JGooglePlay.query("");
        JGooglePlay.getInstance().subsTime = 0;
        assertEquals(List.of("sdk_gp.stuckOrdered(\"1,\")", "sdk_gp.stuckOrdered(\"1,\")",
                "sdk_gp.queryed(\"1,\")", "sdk_gp.queryed(\"0,1700000000000\")"), js());
    }

    @Test
    public void billingReconnectsWithDoublingDelays() {
        JGooglePlay play = JGooglePlay.getInstance();
        BillingResult failed = new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "");
        // A failed setup schedules a retry 1000 ms out; that retry's connection succeeds, so the
        // delay restarts at 1000 for the disconnect below.
        play.onBillingSetupFinished(failed);
        assertEquals(1000, delayOfLastRetry());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One connection comes from the start and one from the retry.
        assertEquals(2, logs("BillingClient").stream().filter("startConnection"::equals).count());

        play.onBillingServiceDisconnected();
        assertEquals(1000, delayOfLastRetry());
        play.onBillingSetupFinished(failed);
        assertEquals(2000, delayOfLastRetry());
        // Failures double the delay from 2000 through 4000 up to 512000; the ninth doubling,
        // 1024000, is held at 900000, and so is the next.
        for (int i = 0; i < 9; i++) play.onBillingServiceDisconnected();
        assertEquals(15 * 60 * 1000, delayOfLastRetry());
        play.onBillingServiceDisconnected();
        assertEquals(15 * 60 * 1000, delayOfLastRetry());
    }

    private static long delayOfLastRetry() {
        // The retry is the last task posted to the main looper, so its due time minus the current
        // uptime is its delay, as long as the looper's clock has not moved since.
        return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void signatureCheckAcceptsOnlyTheSignedData() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        String data = "{\"orderId\":\"GPA.7\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes());
        // DEFAULT breaks lines, so verifyPurchase is shown to read wrapped Base64; getEncoded
        // gives the X.509 form of the public key.
        String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);

        assertTrue(Security.verifyPurchase(key, data, signature));
        // A changed byte of data, another signature, an empty key and a null signature each give
        // false without throwing.
        assertFalse(Security.verifyPurchase(key, data.replace('7', '8'), signature));
        assertFalse(Security.verifyPurchase(key, data, "bm90IGEgc2lnbmF0dXJl"));
        assertFalse(Security.verifyPurchase("", data, signature));
        assertFalse(Security.verifyPurchase(key, data, null));
    }
}
